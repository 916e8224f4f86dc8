// Stand-in for com.umeng.socialize.UMShareAPI (Umeng share SDK, not served by any registry). No
// share or sign-in page is ever opened by the stand-ins, so no activity result belongs to it.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
    public void getPlatformInfo(android.app.Activity activity, final com.umeng.socialize.bean.SHARE_MEDIA media, final UMAuthListener listener) { new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() { public void run() { listener.onCancel(media, 2); } }); } // no sign-in client here: cancelled
}
