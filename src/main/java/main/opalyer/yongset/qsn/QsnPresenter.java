package main.opalyer.yongset.qsn;

import rx.c.c_2;
import rx.c.o;
import rx.e_2;

/**
 * 异步读取青少年模式开关配置，并回调当天日期
 */
public class QsnPresenter {

    private OnDateLoadedListener listener;
    private QsnConfigFetcher fetcher = new QsnConfigFetcher();

    /**
     * The listener receives today's yyyy-MM-dd date, or an empty string if the fetch threw first.
     * The fetch also sets userData.isShowQSNPop as a side effect. The listener is called only if
     * it is set when the result arrives.
     */
    public void loadConfig() {
        e_2.a("")
                .r(new o<String, String>() {
                    @Override
                    public String call(String s) {
                        if (fetcher != null) {
                            return fetcher.fetchShowDate();
                        }

                        return null;
                    }
                })
                .d(rx.h.c_2.e())
                .a(rx.android.b.a_2.a())
                .g(new c_2<String>() {
                    @Override
                    public void call(String date) {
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
