/*
 * Sends a parameter map as a POST body with OkHttp and keeps a local cache of replies, keyed by
 * the URL plus its encoded parameters. Each entry point first checks that url and hashMap were set
 * through the inherited setters and applies the timeout. It then looks up the cache, and a hit is
 * returned without any network call. On a miss the request is built through setHttpHeaders without
 * a sign and is either executed or enqueued. A successful body is handed to ComUOfflineManager and
 * written back to the cache under the same key. Callers get a raw String, a Gson-parsed DResult or
 * the OkHttp Response.
 */
package main.opalyer.NetWork.OrgOkhttp.WebFac;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.OrgWeb;
import main.opalyer.NetWork.OrgOkhttp.OrgWebUtility;
import main.opalyer.NetWork.OrgOkhttp.impcallback.OrgWebOnListener;
import main.opalyer.util.StringUtils;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The setters only defer to OrgWebBase and return what it returns, so a request is configured by
 * chaining them before one of the result methods runs.
 */
public class OrgWebPost extends OrgWebBase {

    @Override
    public ImpOrgWebBase url(String url) {
        return super.url(url);
    }

    @Override
    public ImpOrgWebBase setParam(Map<String, String> hashMap) {
        return super.setParam(hashMap);
    }

    @Override
    public ImpOrgWebBase setTimeout(int timeout) {
        return super.setTimeout(timeout);
    }

    @Override
    public ImpOrgWebBase setExpress(String express) {
        return super.setExpress(express);
    }

    @Override
    public String getResultSynBeString() throws Exception {
        // Without a url or a parameter map nothing is sent, and null comes back instead of an
        // exception.
        if (url == null || hashMap == null) {
            return null;
        }

        setTimeout();
        String UrlParams = OrgWeb.hashMap2UrlPs(hashMap, true);
        String allUrl = String.format("%s?%s", url, UrlParams);

        String resultCache = readUrlCache(allUrl);
        // A non-empty cached reply skips the network entirely; an empty or missing entry counts as
        // a miss.
        if (!StringUtils.isEmpty(resultCache)) {
            return resultCache;
        }

        // The body carries the same parameters, encoded per isUrlEncode and labelled with
        // OrgWebUtility.MEDIA_TYPE_JSON, while the request targets the bare url, not allUrl.
        RequestBody mBody = RequestBody.create(OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs(hashMap, isUrlEncode));

        Request request = setHttpHeaders(new Request.Builder().cacheControl(getCacheControl(true)).url(url).post(mBody), "")
                .build();

        // Blocking call; an IOException from execute propagates to the caller.
        Response response = client.newCall(request).execute();

        String result = null;

        // Only a 2xx reply is read, dispatched and cached; any other status closes the response
        // and leaves result null.
        if (response.isSuccessful()) {
            // OkHttp's string() reads the whole body and closes it, so no separate close is needed
            // on this branch.
            result = response.body().string();
            ComUOfflineManager.getInstance().dispatchOfflineJson(result);
            // After this write, later calls with the same url and parameters get this text back
            // from readUrlCache.
            wtiteCache(allUrl, result);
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
        if (url == null || hashMap == null) {
            return null;
        }

        setTimeout();


        String UrlParams = OrgWeb.hashMap2UrlPs(hashMap, true);
        String allUrl = String.format("%s?%s", url, UrlParams);

        String resultCache = readUrlCache(allUrl);
        if (!StringUtils.isEmpty(resultCache)) {
            // Cached text goes through the same Gson parse and check() as a fresh reply, so
            // callers get the same kind of DResult either way.
            DResult dResult = new Gson().fromJson(resultCache, DResult.class);
            if (dResult != null) {
                dResult.check();
            }
            return dResult;
        }

        RequestBody mBody = RequestBody.create(OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs(hashMap, isUrlEncode));

        Request request = setHttpHeaders(new Request.Builder().url(url).cacheControl(getCacheControl(true)).post(mBody), "")
                .build();

        Response response = client.newCall(request).execute();

        String result = null;
        DResult dResult = null;
        if (response.isSuccessful()) {
            result = response.body().string();
            // Parsing comes before dispatch and caching, so a JsonSyntaxException from Gson
            // propagates and neither of those steps runs.
            dResult = new Gson().fromJson(result, DResult.class);

            if (dResult != null) {
                dResult.check();
            }
            ComUOfflineManager.getInstance().dispatchOfflineJson(result);
            wtiteCache(allUrl, result);
        } else {
            response.close();
        }

        // Stays null when the status was not 2xx.
        return dResult;
    }


    @Override
    public void execute(final OrgWebOnListener<DResult> orgWebOnListener) {
        // Any exception before enqueue, including one from parsing cached text, is printed and
        // swallowed, and the listener then receives no callback; a missing url or map also returns
        // silently.
        try {
            if (url == null || hashMap == null) {
                return;
            }

            setTimeout();


            String UrlParams = OrgWeb.hashMap2UrlPs(hashMap, true);
            final String allUrl = String.format("%s?%s", url, UrlParams);

            String resultCache = readUrlCache(allUrl);

            if (!StringUtils.isEmpty(resultCache)) {
                DResult dResult = new Gson().fromJson(resultCache, DResult.class);

                if (dResult != null) {
                    dResult.check();
                }

                // On a cache hit, onSuccess runs synchronously on the caller's thread.
                orgWebOnListener.onSuccess(dResult);
                return;
            }

            RequestBody mBody = RequestBody.create(OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs(hashMap, isUrlEncode));

            Request request = setHttpHeaders(new Request.Builder().cacheControl(getCacheControl(true)).url(url).post(mBody), "")
                    .build();

            //异步请求
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The IOException is dropped; the listener only learns that the call failed.
                    orgWebOnListener.onFailed(null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx reply is closed and reported as a failure, and it is not cached.
                    if (!response.isSuccessful()) {
                        response.close();
                        orgWebOnListener.onFailed(null);
                        return;
                    }
                    //获取返回数据
                    Gson gson = new Gson();
                    // This callback runs on an OkHttp dispatcher thread, so the listener is called
                    // off the caller's thread here.
                    String result = response.body().string();
                    DResult info = gson.fromJson(result, DResult.class);
                    if (info != null) {
                        info.check();
                    }
                    ComUOfflineManager.getInstance().dispatchOfflineJson(result);
                    // The reply is cached before onSuccess, so a request repeated from inside the
                    // listener already finds it.
                    wtiteCache(allUrl, result);
                    orgWebOnListener.onSuccess(info);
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


            String UrlParams = OrgWeb.hashMap2UrlPs(hashMap, true);
            final String allUrl = String.format("%s?%s", url, UrlParams);

            String resultCache = readUrlCache(allUrl);

            if (!StringUtils.isEmpty(resultCache)) {
                // Cached text is handed over as-is.
                orgWebOnListener.onSuccess(resultCache);
                return;
            }

            RequestBody mBody = RequestBody.create(OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs(hashMap, isUrlEncode));

            Request request = setHttpHeaders(new Request.Builder().cacheControl(getCacheControl(true)).url(url).post(mBody), "")
                    .build();

            //异步请求
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    orgWebOnListener.onFailed(null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        response.close();
                        orgWebOnListener.onFailed(null);
                        return;
                    }
                    //获取返回数据
                    String result = response.body().string();
                    ComUOfflineManager.getInstance().dispatchOfflineJson(result);
                    wtiteCache(allUrl, result);
                    orgWebOnListener.onSuccess(result);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Response getOkHttpResponse() throws Exception {
        if (url == null || hashMap == null) {
            return null;
        }

        setTimeout();


        String UrlParams = OrgWeb.hashMap2UrlPs(hashMap, true);
        String allUrl = String.format("%s?%s", url, UrlParams);

        String resultCache = readUrlCache(allUrl);
        // A cache hit yields null, because cached text has no Response to return.
        if (!StringUtils.isEmpty(resultCache)) {
            return null;
        }

        RequestBody mBody = RequestBody.create(OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs(hashMap, isUrlEncode));

        Request request = setHttpHeaders(new Request.Builder().cacheControl(getCacheControl(true)).url(url).post(mBody), "")
                .build();

        return client.newCall(request).execute();
    }

    @Override
    public DResult getResultSyn(boolean cookie) throws Exception {
        return null;
    }
}
