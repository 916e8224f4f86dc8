/*
 * Runs blocking HTTP calls on the shared client from OKHttpGet and turns JSON replies into
 * DResult. Each getSyn or postSyn builds a request and executes it on the calling thread. On a 2xx
 * reply it parses the body with Gson and calls check() on a non-null result; any other status
 * returns null, and I/O errors propagate to the caller. hashMap2UrlPs renders a map as key=value
 * pairs for both query strings and form bodies. downFile and uploadFile move raw bytes and report
 * failure as null or false.
 */
package main.opalyer.NetWork.OrgOkhttp;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.OKHttpGet;
import main.opalyer.Root.log.Logger;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OrgWeb {
    private static String TAG = "OrgWeb";
    /**
     * Despite the name, this is the form-urlencoded UTF-8 type, which matches the key=value bodies
     * built by hashMap2UrlPs.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType
            .parse("application/x-www-form-urlencoded; charset=utf-8");

    //-------------Get同步
    public static DResult getSyn(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        Response response = OKHttpGet.getInstance().getOkHttpClient().newCall(request).execute();
        if (response.isSuccessful()) {
            // Gson reads straight from the body's character stream. An empty body or a JSON null
            // makes fromJson return null, which is returned as is without check().
            DResult result = new Gson().fromJson(response.body().charStream(), DResult.class);
            if (result != null) {
                result.check();
            }
            return result;
        }
        return null;
    }

    //-------------Url get同步,带参数
    public static DResult getSyn(String url, HashMap<String, String> params) throws Exception {
        // URL "u" with {a: "x y"} becomes "u?a=x+y", since URLEncoder encodes a space as +. A null
        // map leaves the URL ending in a bare ?.
        String url2 = String.format("%s?%s", url, hashMap2UrlPs(params, true));
        Request request = new Request.Builder().url(url2).build();
        Response response = OKHttpGet.getInstance().getOkHttpClient().newCall(request).execute();
        if (response.isSuccessful()) {
            DResult result = new Gson().fromJson(response.body().charStream(), DResult.class);
            if (result != null) {
                result.check();
            }
            return result;
        }
        return null;
    }

    //-------------post同步
    public static DResult postSyn(String url, HashMap<String, String> params) throws Exception {
        // The body is the encoded pair string; a null map posts an empty body.
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, hashMap2UrlPs(params, true));
        Request request = new Request.Builder().url(url).post(body).build();
        Response response = OKHttpGet.getInstance().getOkHttpClient().newCall(request).execute();
        if (response.isSuccessful()) {
            DResult result = new Gson().fromJson(response.body().charStream(), DResult.class);
            if (result != null) {
                result.check();
            }
            return result;
        }
        return null;
    }

    //-------------post同步,带参数
    public static DResult postSyn(String url, String params) throws IOException {
        // The string is posted verbatim, so the caller must already have encoded it.
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, params);
        Request request = new Request.Builder().url(url).post(body).build();
        Response response = OKHttpGet.getInstance().getOkHttpClient().newCall(request).execute();
        if (response.isSuccessful()) {
            DResult result = new Gson().fromJson(response.body().charStream(), DResult.class);
            if (result != null) {
                result.check();
            }
            return result;
        }
        return null;
    }

    public static String hashMap2UrlPs(Map<String, String> h, boolean encode) throws Exception {
        StringBuilder sbBuilder = new StringBuilder();
        if (h == null) {
            return "";
        }
        int i = 0;
        // Pairs follow the map's key iteration order, which a HashMap leaves unspecified, so the
        // output is not sorted.
        for (String key : h.keySet()) {
            if (i > 0) {
                sbBuilder.append("&");
            }
            String value = h.get(key);
            // A null value becomes "k=". Keys are never encoded; values are encoded only when
            // encode is true.
            if (value == null) {
                value = "";
            }
            if (encode) {
                sbBuilder.append(String.format("%s=%s", key, URLEncoder.encode(value, "utf-8")));
            } else {
                sbBuilder.append(String.format("%s=%s", key, value));
            }
            i++;
        }
        return new String(sbBuilder);
    }

    //--------------download file----------------//
    public static byte[] downFile(final String url) throws Exception {
        Request request = new Request.Builder().url(url).build();
        InputStream is = null;
        try {
            Response response = OKHttpGet.getInstance().getOkHttpClient().newCall(request).execute();
            if (response.isSuccessful()) {
                // The array is sized from the declared Content-Length, and each read of up to 1 KB
                // is copied in at offset count. The server's length must match the body for the
                // copies to fit.
                byte[] tempByte = new byte[(int) response.body().contentLength()];
                is = response.body().byteStream();
                int numRead;
                int count = 0;
                byte[] buffer = new byte[1024];
                while ((numRead = is.read(buffer)) != -1) {
                    System.arraycopy(buffer, 0, tempByte, count, numRead);
                    count += numRead;
                }
                is.close();
                return tempByte;
            } else {
                // On a non-2xx reply the body is closed and control falls through to return null.
                response.body().close();
            }

        } catch (Exception e) {
            // Exceptions are logged and swallowed, so callers get null both for HTTP failure and
            // for errors.
            e.printStackTrace();
            Logger.error(TAG, "downFile:" + e.toString());
        } finally {
            if (is != null) {
                is.close();
            }
        }
        return null;
    }

    public static boolean uploadFile(String url, byte[] content) {
        try {
            // Sends the raw bytes with the form content type and an explicit Content-Length. It
            // returns true for any 2xx reply whatever DResult.check() finds, and false on a
            // non-2xx status or an IOException.
            RequestBody reqBody = RequestBody.create(OrgWebUtility.MEDIA_TYPE_JSON, content);
            Request request = new Request.Builder().addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .addHeader("Content-Length", String.valueOf(content.length))
                    .url(url).post(reqBody).build();
            Response response = OKHttpGet.getInstance().getOkHttpClient().newCall(request).execute();
            if (response.isSuccessful()) {
                DResult result = new Gson().fromJson(response.body().charStream(), DResult.class);
                if (result != null) {
                    result.check();
                }
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
