package main.poplayout;

import android.content.Context;

/**
 * A short message shown as the app's tip toast.
 */
public class PopToast {

    public static void show(Context context, String text) {
        APopToastTip.showTextToast(context, text);
    }
}
