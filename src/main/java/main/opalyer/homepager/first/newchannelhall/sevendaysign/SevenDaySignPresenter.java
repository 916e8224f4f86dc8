/*
 * Refreshes the shared sign-in flag through SevenDaySignFetcher on the io scheduler, then notifies
 * a SevenDaySignCallback on the Android main thread. The callback receives no data, so the result
 * is read from MyApplication.userData.isCanSign.
 */
package main.opalyer.homepager.first.newchannelhall.sevendaysign;

import rx.functions.Func1;
import rx.Observable;

/**
 * @FileName:
 * main/opalyer/homepager/first/newchannelhall/sevendaysign/SevenDaySignPresenter.java
 * @Description: 七天签到
 */

public class SevenDaySignPresenter {

    private SevenDaySignCallback callback;
    private SevenDaySignFetcher api;

    public SevenDaySignPresenter(SevenDaySignCallback callback1) {
        callback = callback1;
        api = new SevenDaySignFetcher();
    }

    /**
     * 加载状态
     */
    public void load() {
        // The empty string only starts the chain; fetchStatus ignores its url argument.
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchStatus((String) o);
                    }

                    public String fetchStatus(String url) {
                        if (api != null) {
                            return api.fetchSevenDayStatus();
                        }
                        return "";
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onFetched((String)o);
                    }

                    // Runs after the fetch has finished whether or not it succeeded, since the
                    // fetcher catches its errors; read isCanSign here rather than right after
                    // calling load().
                    public void onFetched(String data) {
                        if (callback != null) {
                            callback.onLoaded();
                        }
                    }
                });
    }

    public interface SevenDaySignCallback {
        void onLoaded();
    }
}
