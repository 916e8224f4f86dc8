// Stand-in for cn.sharesdk.framework.ShareSDK (not served by any registry): hands out a Platform
// per name; see Platform for what sharing answers.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
