/*
 * Sends a POST whose query string carries a signature, with the parameter map in the body. The
 * express string gets the app version appended, and its pairs are parsed and sorted by UrlParam.
 * The lowercase MD5 of their joined values plus UrlParam.getAndroidSalt() is appended as sign, and
 * the signed express is appended to url. The same sign is also passed to setHttpHeaders. No reply
 * cache is read or written, so every call reaches the network, and reply text is handed to
 * ComUOfflineManager. Express and url are extended in place on each call.
 */
package main.opalyer.NetWork.OrgOkhttp.WebFac;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.OrgWeb;
import main.opalyer.NetWork.OrgOkhttp.OrgWebUtility;
import main.opalyer.NetWork.OrgOkhttp.impcallback.OrgWebOnListener;
import main.opalyer.util.Md5Util;
import main.opalyer.util.StringUtils;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The setters defer to OrgWebBase; express must be set through setExpress before a result method
 * runs, since it is the string that gets signed.
 */
public class OrgWebPostEncrypt extends OrgWebBase {

    @Override
    public ImpOrgWebBase url(String url) {
        return super.url(url);
    }

    @Override
    public ImpOrgWebBase setParam(Map<String, String> hashMap) {
        return super.setParam(hashMap);
    }

    @Override
    public ImpOrgWebBase setExpress(String express) {
        return super.setExpress(express);
    }

    @Override
    public ImpOrgWebBase setTimeout(int timeout) {
        return super.setTimeout(timeout);
    }

    @Override
    public String getResultSynBeString() throws Exception {
        // With no express there is nothing to sign, so the synchronous paths return null before
        // anything else is checked.
        if (StringUtils.isEmpty(express)) {
            return null;
        }

        if (url == null || hashMap == null) {
            return null;
        }

        setTimeout();

        // The version is added before signing, so it becomes part of the signed pairs.
        express += "&android_cur_ver=" + MyApplication.appInfo.getVersionName();
        List params = UrlParam.ValuseToHash(express);
        UrlParam.sorthash(params);
        // For example, express "a=1" becomes "a=1&android_cur_ver=V"; ValuseToHash splits it,
        // sorthash orders the pairs, and getHashValues joins their values; the salt is appended,
        // and the MD5 of those bytes, lowercased, becomes sign.
        String sign = Md5Util.md5((UrlParam.getHashValues(params) + UrlParam.getAndroidSalt()).getBytes()).toLowerCase();
        express += "&sign=" + sign;
        // Both fields are changed in place, so a later call on the same instance starts from the
        // already extended strings.
        url += "?" + express;


        // The map is encoded per isUrlEncode and is not covered by the signature.
        RequestBody mBody = RequestBody.create(OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs(hashMap, isUrlEncode));

        Request request = setHttpHeaders(new Request.Builder().cacheControl(getCacheControl(true)).url(url).post(mBody), sign)
                .build();

        Response response = client.newCall(request).execute();

        String result = null;

        // Only a 2xx body is read and dispatched; otherwise the response is closed and null
        // returned.
        if (response.isSuccessful()) {
            result = response.body().string();
            ComUOfflineManager.getInstance().dispatchOfflineJson(result);
        } else {
            response.close();
        }

        return result;
    }

    @Override
    public String getResultSynBeString(boolean cookie) throws Exception {
        return getResultSynBeString();
    }

    @Override
    public DResult getResultSyn() throws Exception {
        if (StringUtils.isEmpty(express)) {
            return null;
        }

        if (url == null || hashMap == null) {
            return null;
        }

        setTimeout();

        express += "&android_cur_ver=" + MyApplication.appInfo.getVersionName();

        List params = UrlParam.ValuseToHash(express);
        UrlParam.sorthash(params);
        String sign = Md5Util.md5((UrlParam.getHashValues(params) + UrlParam.getAndroidSalt()).getBytes()).toLowerCase();

        express += "&sign=" + sign;
        url += "?" + express;

        RequestBody mBody = RequestBody.create(OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs(hashMap, isUrlEncode));

        Request request = setHttpHeaders(new Request.Builder().cacheControl(getCacheControl(true)).url(url).post(mBody), sign)
                .build();

        Response response = client.newCall(request).execute();

        String result = null;
        DResult dResult = null;
        if (response.isSuccessful()) {
            result = response.body().string();
            // A JsonSyntaxException from Gson propagates here, and then the reply is not
            // dispatched.
            dResult = new Gson().fromJson(result, DResult.class);

            if (dResult != null) {
                dResult.check();
            }
            ComUOfflineManager.getInstance().dispatchOfflineJson(result);
        } else {
            response.close();
        }

        return dResult;
    }


    @Override
    public void execute(final OrgWebOnListener<DResult> orgWebOnListener) {
        try {
            if (url == null || hashMap == null) {
                return;
            }

            setTimeout();

            express += "&android_cur_ver=" + MyApplication.appInfo.getVersionName();

            List params = UrlParam.ValuseToHash(express);
            UrlParam.sorthash(params);
            String sign = Md5Util.md5((UrlParam.getHashValues(params) + UrlParam.getAndroidSalt()).getBytes()).toLowerCase();

            express += "&sign=" + sign;
            url += "?" + express;

            RequestBody mBody = RequestBody.create(OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs(hashMap, isUrlEncode));

            Request request = setHttpHeaders(new Request.Builder().cacheControl(getCacheControl(true)).url(url).post(mBody), sign)
                    .build();

            //异步请求
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The IOException is dropped, and the listener is only told that the call
                    // failed.
                    orgWebOnListener.onFailed(null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    //获取返回数据
                    String result = response.body().string();
                    DResult dResult;
                    try {
                        dResult = new Gson().fromJson(result, DResult.class);
                    } catch (JsonParseException e) {
                        orgWebOnListener.onFailed(null);
                        return;
                    }

                    if (dResult != null) {
                        dResult.check();
                    }
                    ComUOfflineManager.getInstance().dispatchOfflineJson(result);
                    // Called on an OkHttp dispatcher thread; dispatch happens before the listener
                    // runs.
                    orgWebOnListener.onSuccess(dResult);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void executeGetS(final OrgWebOnListener<String> orgWebOnListener) {
        try {
            if (url == null || hashMap == null) {
                return;
            }

            setTimeout();

            express += "&android_cur_ver=" + MyApplication.appInfo.getVersionName();

            List params = UrlParam.ValuseToHash(express);
            UrlParam.sorthash(params);
            String sign = Md5Util.md5((UrlParam.getHashValues(params) + UrlParam.getAndroidSalt()).getBytes()).toLowerCase();
            express += "&sign=" + sign;

            url += "?" + express;

            RequestBody mBody = RequestBody.create(OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs(hashMap, isUrlEncode));

            Request request = setHttpHeaders(new Request.Builder().cacheControl(getCacheControl(true)).url(url).post(mBody), sign)
                    .build();

            //异步请求
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    orgWebOnListener.onFailed(null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    //获取返回数据
                    String result = response.body().string();
                    ComUOfflineManager.getInstance().dispatchOfflineJson(result);
                    orgWebOnListener.onSuccess(result);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Response getOkHttpResponse() throws Exception {
        if (StringUtils.isEmpty(express)) {
            return null;
        }

        if (url == null || hashMap == null) {
            return null;
        }

        setTimeout();

        express += "&android_cur_ver=" + MyApplication.appInfo.getVersionName();
        List params = UrlParam.ValuseToHash(express);
        UrlParam.sorthash(params);
        String sign = Md5Util.md5((UrlParam.getHashValues(params) + UrlParam.getAndroidSalt()).getBytes()).toLowerCase();
        express += "&sign=" + sign;
        url += "?" + express;


        RequestBody mBody = RequestBody.create(OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs(hashMap, isUrlEncode));

        Request request = setHttpHeaders(new Request.Builder().cacheControl(getCacheControl(true)).url(url).post(mBody), sign)
                .build();

        return client.newCall(request).execute();
    }

    @Override
    public DResult getResultSyn(boolean cookie) throws Exception {
        return null;
    }
}
