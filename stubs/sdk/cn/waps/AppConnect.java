// Stand-in for cn.waps.AppConnect (waps offer-wall SDK, not served by any registry). There is no
// offer wall in this build: showOffers opens nothing.
package cn.waps;

import android.content.Context;

public class AppConnect {

    private static AppConnect instance;

    public static synchronized AppConnect getInstance(String appId, String channel, Context context) {
        if (instance == null) {
            instance = new AppConnect();
        }
        return instance;
    }

    public void showOffers(Context context, String userId) {
        // No ad: the offers wall is not available.
    }
}
