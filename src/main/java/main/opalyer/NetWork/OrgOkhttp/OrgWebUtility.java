/*
 * Holds shared HTTP settings and builds a network interceptor that rewrites each response's cache
 * and identity headers. init() must run before REWRITE_CACHE_CONTROL_INTERCEPTOR is read, because
 * the field starts null.
 */
package main.opalyer.NetWork.OrgOkhttp;

import java.io.IOException;

import main.opalyer.MyApplication;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class OrgWebUtility {
    public static final String USER_AGENT = "User-Agent";//	User-Agent
    public static final MediaType MEDIA_TYPE_JSON = MediaType
            .parse("application/x-www-form-urlencoded; charset=utf-8");
    /**
     * 10 × 1024 × 1024 = 10485760 bytes.
     */
    public static final int OK_HTTP_CACHE_MAX_SIZE = 10 * 1024 * 1024;
    public static Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = null;
    /**
     * Ten seconds in milliseconds.
     */
    public static final int maxTimeOut = 1000 * 10;

    public static void init() {
        REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {

            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response response = null;
                try {
                    Request request = chain.request();
                    String cacheControl = String.format("max-age=%d", 60);

                    response = chain.proceed(request);
                    return response.newBuilder().removeHeader("Pragma").header("Cache-Control", cacheControl)
                            .header(USER_AGENT, "examplegame " + MyApplication.appInfo.getVersionCode())
                            .addHeader("ver-name", MyApplication.appInfo.getVersionName()).build();
                } catch (Throwable tx) {
                    tx.printStackTrace();
                    // Closes the body of a response already obtained before rethrowing. Non-IO
                    // throwables, such as a NullPointerException when appInfo is null, are wrapped
                    // so the chain sees only IOException.
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                    if (tx instanceof IOException) {
                        throw (IOException) tx;
                    }
                    throw new IOException(tx);
                }
            }
        };
    }

}
