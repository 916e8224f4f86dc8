// Stand-in for cn.immob.sdk.AdUtility (immob offer-wall SDK, not served by any registry). There is
// no offer wall to hold points, so a score query fails, reported on the main looper.
package cn.immob.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

import cn.immob.sdk.listener.AdUtilityListener;

public class AdUtility {

    public static void getScore(String adUnitId, Context context, final AdUtilityListener listener,
                                Hashtable<String, String> userInfo) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Type 1 is a score query; -1: no offer-wall service.
                listener.onReceiveScoreFailed(1, -1);
            }
        });
    }
}
