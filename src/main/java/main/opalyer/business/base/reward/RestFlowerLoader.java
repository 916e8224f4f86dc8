/*
 * Fetches a user's remaining flower count on a background thread and delivers it, along with the
 * rainbow count, to a ResultCallback on the main thread. The code argument picks the source.
 * "-103" refreshes the whole user profile and reads flowers from it. Any other value asks
 * CoinFetcher for the game's coin count, which arrives as "-1" when that lookup fails. With no
 * network, the callback gets "0" for all three values at once on the calling thread, followed by a
 * toast.
 */
package main.opalyer.business.base.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import engine.game.async.NetworkUtil;

public class RestFlowerLoader {
    private Context context;
    private CoinFetcher coinFetcher = new CoinFetcher();
    /**
     * Bound to the main looper so callback results are posted to the UI thread.
     */
    private Handler handler;
    /**
     * May be null; results are then computed and discarded.
     */
    private ResultCallback listener;

    public RestFlowerLoader(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    public void loadRestFlowers(final String gindex, final String code) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String restFlowers;
                        // A null code throws here. The catch below swallows it, so no callback is
                        // made.
                        if (code.equals("-103")) {
                            // Runs on this worker thread, so the user profile is refreshed before
                            // restFlowers is read.
                            MyApplication.userData.login.getUserInfo();
                            restFlowers = MyApplication.userData.login.restFlowers;
                        } else {
                            // getCoinCount blocks on the network, so it is only called off the
                            // main thread.
                            restFlowers = String.valueOf(coinFetcher.getCoinCount(gindex));
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (listener != null) {
                                        // The rainbow count is read at delivery time from the
                                        // shared login data, not from the fetch above.
                                        listener.onResult(code, restFlowers, String.valueOf(MyApplication.userData.login.restRainbow));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        // If the fetch throws, nothing is posted, so the listener never hears back
                        // for this call.
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            if (listener != null) {
                // Unlike the network path, this runs synchronously before loadRestFlowers returns,
                // with code also replaced by "0".
                listener.onResult("0", "0", "0");
            }
            ToastUtil.showToast(context, ResourceUtil.getString3(context, R.string.network_abnormal));
        }
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public interface ResultCallback {
        void onResult(String code, String restFlowers, String restRainbows);
    }
}
