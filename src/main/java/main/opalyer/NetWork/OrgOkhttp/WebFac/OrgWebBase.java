/*
 * Shared base for request builders. It keeps the URL, parameter map, timeout and cache age set
 * through the chained setters, and gives subclasses the helpers each request needs. A subclass
 * calls setTimeout to derive a configured client, builds the full URL and asks readUrlCache
 * whether the file cache should answer. Otherwise it signs the query with getSign, adds headers
 * with setHttpHeaders and stores a good body with wtiteCache. The file cache in OkHttpCache is
 * keyed by the URL with its nt, skey and ts parameters stripped, while getCacheControl governs
 * OkHttp's own disk cache.
 */
package main.opalyer.NetWork.OrgOkhttp.WebFac;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.TimeUnit;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgCacheControlInterceptor;
import main.opalyer.NetWork.OrgOkhttp.Cache.OkHttpCache;
import main.opalyer.NetWork.OrgOkhttp.impcallback.OrgWebOnListener;
import main.opalyer.util.Md5Util;
import engine.game.async.NetworkUtil;
import main.opalyer.util.PhoneUtils;
import main.opalyer.util.StringUtils;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class OrgWebBase implements ImpOrgWebBase {
    private String TAG = OrgWebBase.class.getSimpleName();
    private static Cache sharedCache; // OkHttp allows one Cache per directory: a second one corrupts its journal
    protected Map<String, String> hashMap;
    protected String url;
    protected OkHttpClient client;
    public String express;

    /**
     * While true, each setTimeout call replaces client with a reconfigured copy.
     */
    protected boolean needSetTimeOut = true;
    protected boolean isUrlEncode = true;

    /**
     * Connect timeout in milliseconds. The value 0 also makes readUrlCache answer from the file
     * cache without any network request.
     */
    protected int timeout = 10000;
    /**
     * Cache age in milliseconds, used as max-age for cacheable GETs: 1000 * 60 * 60 * 24 * 15 =
     * 1,296,000,000, or fifteen days, which still fits in an int.
     */
    protected int chcheTime = 1000 * 60 * 60 * 24 * 15;


    {
        // Runs for every new builder, so each one starts from the singleton's client before
        // setTimeout derives its own.
        client = OKHttpGet.getInstance().getOkHttpClient();
    }

    @Override
    public ImpOrgWebBase url(String url) {

        this.url = url;
        return this;
    }

    @Override
    public ImpOrgWebBase setNeedSetTimeOut(boolean need) {
        needSetTimeOut = need;

        return this;
    }

    @Override
    public ImpOrgWebBase setParam(Map<String, String> hashMap) {
        this.hashMap = hashMap;
        // The caller's map object is stored and passed on as is, so whatever getBaseUrlInfo puts
        // into it also appears in the caller's map.
        UrlParam.getBaseUrlInfo("", this.hashMap);
        return this;
    }

    @Override
    public ImpOrgWebBase setParam(Map<String, String> hashMap, boolean isUrlEncode) {
        this.hashMap = hashMap;
        this.isUrlEncode = isUrlEncode;
        UrlParam.getBaseUrlInfo("", this.hashMap);
        return this;
    }

    @Override
    public ImpOrgWebBase setExpress(String express) {
        // Only OrgWebPostEncrypt builders keep the value. On any other builder the call changes
        // nothing.
        if (this instanceof OrgWebPostEncrypt) {
            this.express = express;
        }


        return this;
    }

    @Override
    public ImpOrgWebBase setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    @Override
    public ImpOrgWebBase setCache(int time) {
        chcheTime = time;
        return this;
    }

    /**
     * Derives a client from the current one with the chosen connect timeout, fixed 60-second read
     * and write timeouts, the shared disk cache and a cache-control interceptor. It does nothing
     * when needSetTimeOut is false or client is null.
     */
    protected void setTimeout() {
        if (needSetTimeOut) {
            if (client != null) {
                // At most 10 * 1024 * 1024 = 10,485,760 bytes on disk.
                int cacheSize = 10 * 1024 * 1024;
                File cacheDir = new File(OrgConfigPath.PathBase, "httpcache");
                Cache cache;
                // Locking on the class means concurrent builders create the shared Cache once and
                // all reuse it.
                synchronized (OrgWebBase.class) {
                    if (sharedCache == null) sharedCache = new Cache(cacheDir, cacheSize);
                    cache = sharedCache;
                }

                client = client.newBuilder()
                        .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .cache(cache)
                        .addInterceptor(new OrgCacheControlInterceptor())
                        .build();
            }
        }
    }

    protected CacheControl getCacheControl(boolean useCache) {

        // Only a GET that asks for caching may be served from OkHttp's cache within chcheTime.
        // Every other case sends max-age 0 with no-cache and no-store.
        if (this instanceof OrgWebGet && useCache) {

            return new CacheControl.Builder()
                    .maxAge(chcheTime, TimeUnit.MILLISECONDS)
                    .build();
        } else {
            return new CacheControl.Builder()
                    .maxAge(0, TimeUnit.MILLISECONDS)
                    .noCache()//不使用缓存
                    .noStore()//不缓存
                    .build();
        }

    }

    protected void wtiteCache(String key, String json) {
        // Drops nt, skey and ts parameters that start right after ? or &, so requests that differ
        // only in those values share one file. For example, a?id=3&ts=170&x=1 becomes a?id=3&&x=1.
        String finalKey = StringUtils.removeMatches(key, "(?<![^?&])(nt=|skey=|ts=)+(\\w|\\s|)+");
        OkHttpCache.setCache(finalKey, json);
    }

    private String readCache(String key) {

        // Must use the same pattern as wtiteCache, or reads would look for a different file name.
        String finalKey = StringUtils.removeMatches(key, "(?<![^?&])(nt=|skey=|ts=)+(\\w|\\s|)+");
        return OkHttpCache.getCache(finalKey);

    }

    /**
     * Returns cached content only when the device is offline or timeout is 0. Otherwise the empty
     * string tells the caller to go to the network.
     */
    protected String readUrlCache(String key) {
        if (!NetworkUtil.isNetworkAvailable(MyApplication.AppContext)) {
            return readCache(key);
        }

        if (timeout == 0) {
            return readCache(key);
        }

        return "";
    }

    /**
     * Reads the file cache unconditionally. Subclasses use it as the fallback after a request
     * throws.
     */
    protected String readUrlOnlyCache(String key) {

        return readCache(key);
    }

    /**
     * Signed header set: x-ts is the current time in whole seconds, x-sign is the caller's
     * signature and x-skey is the logged-in user's key or the empty string.
     */
    protected Request.Builder setHttpHeaders(Request.Builder builder, String sign) {

        builder.header("User-Agent", getUserAgent());
        builder.addHeader("x-env", MyApplication.appDevEnvironment.environmentName);
        builder.addHeader("x-ts", String.valueOf(System.currentTimeMillis() / 1000));
        builder.addHeader("x-sign", sign);
        builder.addHeader("x-skey", getSKey());
        return builder;
    }

    /**
     * Any exception while reading the user data is swallowed and yields the empty string.
     */
    private String getSKey() {
        try {
            if (MyApplication.userData != null && MyApplication.userData.login != null && !TextUtils.isEmpty(MyApplication.userData.login.skey)) {
                return MyApplication.userData.login.skey;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Unsigned variant with a fixed x-env value and no x-sign or x-skey headers.
     */
    protected Request.Builder setHttpHeaders(Request.Builder builder) {

        builder.header("User-Agent", getUserAgent());
        builder.addHeader("x-env", "android");
        builder.addHeader("x-ts", String.valueOf(System.currentTimeMillis() / 1000));
        return builder;
    }


    /**
     * Parses the query with UrlParam.ValuseToHash and sorts the result. It then appends the
     * Android salt to the output of getHashValues and returns the lowercase MD5 of that string.
     */
    protected String getSign(String params) {

        List hash1 = UrlParam.ValuseToHash(params);
        UrlParam.sorthash(hash1);
        String md5Src = UrlParam.getHashValues(hash1) + UrlParam.getAndroidSalt();
        String md5Result = Md5Util.md5(md5Src.getBytes());
        md5Result = md5Result.toLowerCase();
        return md5Result;
    }

    /**
     * Takes the WebView default agent where the API level allows, falling back to the http.agent
     * system property. It normalizes the value if PhoneUtils flags it, then escapes characters.
     */
    protected String getUserAgent() {
        String userAgent = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    userAgent = WebSettings.getDefaultUserAgent(MyApplication.AppContext);
                } catch (Exception e) {
                    userAgent = System.getProperty("http.agent");
                }
            } else {
                userAgent = System.getProperty("http.agent");
            }

            if (PhoneUtils.isMalformed(userAgent)) {
                userAgent = StringUtils.normalize(userAgent);
            }

            // escape non-printable characters so the header value stays ASCII
            StringBuffer sb = new StringBuffer();
            // Only printable ASCII from 0x20 to 0x7e is kept. Any other character is written as a
            // backslash, the letter u and its code in four lowercase hex digits, for example 00e9
            // for é.
            for (int i = 0, length = userAgent.length(); i < length; i++) {
                char c = userAgent.charAt(i);
                if (c > '\u001f' && c < '\u007f') {
                    sb.append(c);
                } else {
                    sb.append(String.format("\\u%04x", (int) c));
                }
            }
            userAgent = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the agent is just the version name and channel id joined by a hyphen.
            return MyApplication.appInfo.getVersionName() + "-" + MyApplication.appInfo.getChannelId();

        }
        return userAgent;
    }

    @Override
    abstract public String getResultSynBeString() throws Exception;

    @Override
    public abstract void execute(final OrgWebOnListener<DResult> listener);

    @Override
    public abstract void executeGetS(final OrgWebOnListener<String> listener);

    @Override
    public abstract Response getOkHttpResponse() throws Exception;

    @Override
    public abstract DResult getResultSyn() throws Exception;
}
