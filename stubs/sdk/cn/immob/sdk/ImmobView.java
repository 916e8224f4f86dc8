// Stand-in for cn.immob.sdk.ImmobView (immob offer-wall SDK, not served by any registry). There is
// no ad service here: the view stays empty and the listener hears, on the main looper, that no ad
// was received.
package cn.immob.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Hashtable;

public class ImmobView extends View {

    public ImmobView(Context context, String adUnitId) {
        super(context);
    }

    public void setUserInfo(Hashtable<String, String> userInfo) {
        // The targeting values would go with an ad request; no request is made.
    }

    public void setAdListener(final LMAdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // -1: no ad, as no ad service is reachable from this build.
                listener.onFailedToReceiveAd(ImmobView.this, -1);
            }
        });
    }

    public void display() {
        // Only called after onAdReceived, which never comes.
    }

    public void destroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
