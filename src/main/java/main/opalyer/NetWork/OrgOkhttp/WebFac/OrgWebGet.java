/*
 * Runs GET requests. Every entry point needs both url and hashMap, calls setTimeout, turns the map
 * into a query string and builds url?params. If readUrlCache returns content (offline or timeout
 * 0), that content is the answer. Otherwise a signed request is sent, and a successful body is
 * passed to ComUOfflineManager and written to the file cache. In the synchronous methods an
 * exception falls back to readUrlOnlyCache. They return a string, a parsed DResult or null, while
 * the asynchronous methods report through the listener.
 */
package main.opalyer.NetWork.OrgOkhttp.WebFac;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.OrgWeb;
import main.opalyer.NetWork.OrgOkhttp.impcallback.OrgWebOnListener;
import main.opalyer.Root.log.Logger;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;
import main.opalyer.util.StringUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class OrgWebGet extends OrgWebBase {
    private String TAG = OrgWebGet.class.getSimpleName();
    /**
     * When true, an empty result from getResultSynBeString is replaced by a JSON object describing
     * the response or the error.
     */
    private boolean needAddResponseInfo = false;

    {

        needAddResponseInfo = false;
    }

    /**
     * These overrides only delegate to OrgWebBase.
     */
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

        // Without a URL or parameters nothing is sent and the empty string is returned.
        if (url != null && hashMap != null) {
            setTimeout();
            String params = OrgWeb.hashMap2UrlPs(hashMap, true);
            String sigb = getSign(params);
            String urlAll = String.format("%s?%s", url, params);
            // Non-empty only when offline or when timeout is 0, in which case no request is made.
            String cacheData = readUrlCache(urlAll);
            if (StringUtils.isEmpty(cacheData)) {
                String result = "";
                try {

                    // Cacheable policy, so OkHttp may answer from its disk cache within chcheTime.
                    Request.Builder builder = new Request.Builder().cacheControl(getCacheControl(true));
                    Request request = setHttpHeaders(builder.url(urlAll), sigb).build();
                    Call call = client.newCall(request);
                    Response response = call.execute();

                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it, so the body can be read
                        // only this once.
                        result = response.body().string();

                        ComUOfflineManager.getInstance().dispatchOfflineJson(result);
                        // The full URL is the key. wtiteCache strips nt, skey and ts first, and
                        // the write itself finishes later on another thread.
                        wtiteCache(urlAll, result);

                    } else {
                        // Non-success responses are closed to release the connection, and result
                        // stays empty.
                        response.close();
                    }

                    // Covers both a failed status and a successful but empty body. For example, a
                    // 404 gives JSON with responseCode 404 plus both the request and response
                    // headers.
                    if (needAddResponseInfo && result.length() <= 0) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("responseCode", response.code());
                            jsonObject.put("responseHeader", response.headers().toString());
                            jsonObject.put("responseBodyContent", result);
                            jsonObject.put("requestHeader", request.headers().toString());
                            jsonObject.put("totalURL", urlAll);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        result = jsonObject.toString();
                    }

                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.debug(TAG, "cache");
                    // Any exception, such as no connection or a timeout, falls back to the stored
                    // copy for this URL, which may be empty.
                    result = readUrlOnlyCache(urlAll);


                    // Here the diagnostic JSON carries only the exception message.
                    if (needAddResponseInfo && result.length() <= 0) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("Http error info: ", e.getMessage());
                        } catch (Exception e1) {
                            e.printStackTrace();

                        }
                        result = jsonObject.toString();
                    }
                    return result;
                }
            } else {
                return cacheData;
            }
        }

        return "";
    }

    @Override
    public String getResultSynBeString(boolean needAddResponseInfo) throws Exception {
        // The flag stays set on this builder for later calls.
        this.needAddResponseInfo = needAddResponseInfo;
        return getResultSynBeString();
    }

    @Override
    public DResult getResultSyn() throws Exception {
        if (url != null && hashMap != null) {
            setTimeout();
            String params = OrgWeb.hashMap2UrlPs(hashMap, true);
            String urlAll = String.format("%s?%s", url, params);
            String cacheData = readUrlCache(urlAll);

            if (StringUtils.isEmpty(cacheData)) {
                DResult result;

                try {
                    // Signing happens inside the try here, so a failure while signing also falls
                    // back to the file cache.
                    String sigb = getSign(params);
                    Request.Builder builder = new Request.Builder().cacheControl(getCacheControl(true));
                    Request request = setHttpHeaders(builder.url(urlAll), sigb).build();
                    Call call = client.newCall(request);
                    Response response = call.execute();

                    if (response.isSuccessful()) {
                        String info = response.body().string();
                        // Parsing comes before caching, so a body that Gson rejects is never
                        // written and instead sends control to the file-cache fallback.
                        result = new Gson().fromJson(info, DResult.class);

                        ComUOfflineManager.getInstance().dispatchOfflineJson(info);
                        wtiteCache(urlAll, info);
                        return result;
                    }

                    // Closing frees the connection. The caller receives null, not the file copy.
                    response.close();
                    return null;

                } catch (Exception e) {
                    e.printStackTrace();

                    Logger.debug(TAG, "cache");
                    String responseData = readUrlOnlyCache(urlAll);


                    if (!TextUtils.isEmpty(responseData)) {
                        // If the stored copy is not valid DResult JSON, the Gson exception leaves
                        // this method and reaches the caller.
                        return new Gson().fromJson(responseData, DResult.class);
                    }
                }


            } else {
                // A parse failure of cached data here also propagates to the caller.
                return new Gson().fromJson(cacheData, DResult.class);
            }


        }
        return null;
    }


    @Override
    public DResult getResultSyn(boolean user) throws Exception {
        if (url != null && hashMap != null) {
            setTimeout();

            String params = OrgWeb.hashMap2UrlPs(hashMap, true);
            String urlAll = String.format("%s?%s", url, params);
            String cacheData = readUrlCache(urlAll);

            if (StringUtils.isEmpty(cacheData)) {
                DResult result;

                try {
                    String sigb = getSign(params);
                    Request.Builder builder = new Request.Builder().cacheControl(getCacheControl(user));
                    Request request = setHttpHeaders(builder.url(urlAll), sigb).build();
                    Call call = client.newCall(request);
                    Response response = call.execute();

                    if (response.isSuccessful()) {
                        String info = response.body().string();
                        result = new Gson().fromJson(info, DResult.class);
                        ComUOfflineManager.getInstance().dispatchOfflineJson(info);
                        wtiteCache(urlAll, info);
                        return result;
                    } else {
                        response.close();
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.debug(TAG, "cache");
                    String responseData = readUrlOnlyCache(urlAll);

                    if (!TextUtils.isEmpty(responseData)) {
                        return new Gson().fromJson(responseData, DResult.class);
                    }

                    return null;
                }


            } else {
                return new Gson().fromJson(cacheData, DResult.class);
            }
        }

        return null;
    }

    /**
     * Asynchronous form of getResultSyn: the request is queued, and the listener gets either a
     * parsed DResult or onFailed(null).
     */
    @Override
    public void execute(final OrgWebOnListener<DResult> listener) {
        try {

            if (url != null && hashMap != null) {

                setTimeout();
                String params = OrgWeb.hashMap2UrlPs(hashMap, true);
                final String urlAll = String.format("%s?%s", url, params);
                String cacheData = readUrlCache(urlAll);

                if (StringUtils.isEmpty(cacheData)) {
                    String sigb = getSign(params);

                    Request.Builder builder = new Request.Builder().cacheControl(getCacheControl(true));
                    Request request = setHttpHeaders(builder.url(urlAll), sigb).build();
                    Call call = client.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // OkHttp runs both callbacks on its own dispatcher thread, so
                            // listeners that touch UI have to switch threads themselves. Network
                            // failures report onFailed(null) with no file-cache fallback.
                            listener.onFailed(null);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {

                                String res = response.body().string();
                                Gson gson = new Gson();

                                // As in getResultSyn, the body is parsed before it is cached.
                                DResult result;
                                try {
                                    result = gson.fromJson(res, DResult.class);
                                } catch (Exception e) {
                                    // A body that is not valid DResult JSON is reported as a
                                    // failure and is never cached.
                                    listener.onFailed(null);
                                    return;
                                }
                                ComUOfflineManager.getInstance().dispatchOfflineJson(res);
                                wtiteCache(urlAll, res);
                                listener.onSuccess(result);
                            } else {
                                response.close();
                                listener.onFailed(null);
                            }
                        }
                    });

                } else {
                    // A cached answer is delivered at once on the calling thread, not on an OkHttp
                    // thread.
                    listener.onSuccess(new Gson().fromJson(cacheData, DResult.class));
                }


            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as execute, but the raw body string goes to the listener without parsing, so any
     * successful body is cached.
     */
    @Override
    public void executeGetS(final OrgWebOnListener<String> listener) {

        try {

            if (url != null && hashMap != null) {

                setTimeout();
                String params = OrgWeb.hashMap2UrlPs(hashMap, true);
                final String urlAll = String.format("%s?%s", url, params);
                String cacheData = readUrlCache(urlAll);
                if (StringUtils.isEmpty(cacheData)) {
                    String sigb = getSign(params);

                    Request.Builder builder = new Request.Builder().cacheControl(getCacheControl(true));
                    Request request = setHttpHeaders(builder.url(urlAll), sigb).build();
                    Call call = client.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            listener.onFailed(null);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String res = response.body().string();

                                ComUOfflineManager.getInstance().dispatchOfflineJson(res);
                                wtiteCache(urlAll, res);
                                listener.onSuccess(res);
                            } else {
                                response.close();
                                listener.onFailed(null);
                            }
                        }
                    });

                } else {
                    listener.onSuccess(cacheData);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the raw Response for the caller to read and close. Nothing is dispatched to
     * ComUOfflineManager or written to the file cache here.
     */
    @Override
    public Response getOkHttpResponse() throws Exception {
        if (url != null && hashMap != null) {
            setTimeout();
            String params = OrgWeb.hashMap2UrlPs(hashMap, true);
            String urlAll = String.format("%s?%s", url, params);
            String cacheData = readUrlCache(urlAll);
            // When readUrlCache has content, that content is not returned. The method gives null,
            // just as when url or params are missing.
            if (StringUtils.isEmpty(cacheData)) {
                String sigb = getSign(params);
                Request.Builder builder = new Request.Builder().cacheControl(getCacheControl(true));
                Request request = setHttpHeaders(builder.url(urlAll), sigb).build();
                Call call = client.newCall(request);
                // Network exceptions from execute propagate to the caller.
                return call.execute();

            }

        }

        return null;

    }
}
