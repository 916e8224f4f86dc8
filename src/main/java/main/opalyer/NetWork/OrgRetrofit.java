/*
 * Builds Retrofit services for the OrglHttpServer interface and subscribes to their observables on
 * behalf of callers. getInstance returns one lazily created instance. GetOrgServer makes a fresh
 * client and service for a given base URL and connect timeout. callBack runs an observable on an
 * io thread and forwards its events to an OnNetCallBack on the main thread.
 */
package main.opalyer.NetWork;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrgRetrofit {

    private static OrgRetrofit orgRetrofit = null;

    private OrgRetrofit(){
    }

    public static OrgRetrofit getInstance() {
        if (orgRetrofit == null) {
            orgRetrofit = new OrgRetrofit();
        }
        return orgRetrofit;
    }

    /**
     * Each call builds a new OkHttpClient, and timeout is in seconds and only limits connecting.
     * Retrofit requires url to end with a slash.
     */
    public OrglHttpServer GetOrgServer(String url,int timeout){
        OkHttpClient.Builder okHttpClient = new OkHttpClient().newBuilder();
        okHttpClient.connectTimeout(timeout, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder().baseUrl(url)
                .client(okHttpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
      return retrofit.create(OrglHttpServer.class);
    }

    /**
     * Each emitted item reaches onSuccess, completion reaches onCompleted, and an error reaches
     * onFailed without the Throwable; after an error, onCompleted is not called.
     */
    public void callBack(Observable observable, final OnNetCallBack callBack){
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                callBack.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                callBack.onFailed();
            }

            @Override
            public void onNext(Object s) {
                callBack.onSuccess(s);
            }
        });
    }
}
