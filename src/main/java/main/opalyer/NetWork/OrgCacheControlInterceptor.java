package main.opalyer.NetWork;

import java.io.IOException;

import main.opalyer.MyApplication;

import okhttp3.Interceptor;
import okhttp3.Response;

public class OrgCacheControlInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", String.format("max-age=%d", 60))
                    .header("User-Agent", "opalyer"+ " " + MyApplication.appInfo.getAppVersion())
                    .addHeader("ver-name", MyApplication.appInfo.getVersionName())
                    .build();
        } catch (IOException e) {
            // I/O failures from the network call are passed back to OkHttp unchanged, while any
            // other exception is printed and the method falls through to return null.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
