/*
 * Runs QsnConfigFetcher.fetchShowDate on the RxJava io scheduler and passes the returned date
 * string to OnDateLoadedListener on the Android main thread. Each loadConfig call starts a new,
 * independent fetch.
 */
package main.opalyer.yongset.qsn;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

/**
 * 异步读取青少年模式开关配置，并回调当天日期
 */
public class QsnPresenter {

    private OnDateLoadedListener listener;
    private QsnConfigFetcher fetcher = new QsnConfigFetcher();

    public void loadConfig() {
        // The emitted "" only triggers the chain; the map ignores it.
        Observable.just("")
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        if (fetcher != null) {
                            return fetcher.fetchShowDate();
                        }

                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String date) {
                        // The listener field is read when the result arrives, so a listener set
                        // after loadConfig but before delivery still receives the date.
                        if (listener != null) {
                            listener.onDateLoaded(date);
                        }
                    }
                });
    }

    public void setListener(OnDateLoadedListener listener) {
        this.listener = listener;
    }

    public interface OnDateLoadedListener {
        void onDateLoaded(String date);
    }
}
