/*
 * Lazily creates one process-wide holder for an OkHttpClient. Builders in OrgWebBase start from
 * this client and derive their own configured clients from it.
 */
package main.opalyer.NetWork.OrgOkhttp.WebFac;

import main.opalyer.Root.log.Logger;

import okhttp3.OkHttpClient;

public class OKHttpGet {

    private String TAG = OKHttpGet.class.getSimpleName();
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private volatile static OKHttpGet instance;
    private OkHttpClient okHttpClient;

    private OKHttpGet() {
        Logger.debug(TAG, "OKHttpGet new ");
        okHttpClient = new OkHttpClient();
    }


    public  synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }


    public static OKHttpGet getInstance() {
        if (instance == null) {
            synchronized (OKHttpGet.class) {
                if (instance == null) {
                    instance = new OKHttpGet();
                }
            }
        }
        return instance;
    }

}
