/*
 * Runs NewUserSignFetcher off the main thread and hands its result to a NewUserSignCallback on the
 * Android main thread. Each call to load() builds its own independent chain, so repeated calls
 * each fetch and deliver once.
 */
package main.opalyer.homepager.first.newchannelhall.newusersign;

import rx.functions.Func1;
import rx.Observable;

/**
 * @FileName:
 * main/opalyer/homepager/first/newchannelhall/newusersign/NewUserSignPresenter.java
 * @Description: presenter 处理新手礼包加载
 */

public class NewUserSignPresenter {
    private NewUserSignCallback data;
    private NewUserSignFetcher api;

    public NewUserSignPresenter(NewUserSignCallback newDate) {
        data = newDate;
        api = new NewUserSignFetcher();
    }

    /**
     * 加载新手礼包 和 签到
     */
    public void load() {
        // The empty string only starts the chain; fetchData ignores its url argument.
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchData((String) o);
                    }

                    public NewUserSignData fetchData(String url) {
                        if (api != null) {
                            return api.fetchNewUserSign();
                        }
                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        deliver((NewUserSignData)o);
                    }

                    // data3 is null when the fetch failed, since RxJava 1 lets map emit null;
                    // onLoaded receives it as it is.
                    public void deliver(NewUserSignData data3) {
                        if (data != null) {
                            data.onLoaded(data3);
                        }
                    }
                });
    }

    public interface NewUserSignCallback {
        void onLoaded(NewUserSignData data);
    }
}
