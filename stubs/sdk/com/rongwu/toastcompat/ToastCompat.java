// Stand-in for com.rongwu.toastcompat.ToastCompat (a Toast wrapper, not served by any registry): a
// plain Toast whose *Compat methods set gravity, set the view and show it.
package com.rongwu.toastcompat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastCompat extends Toast {

    private ToastCompat(Context context) {
        super(context);
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        ToastCompat toast = new ToastCompat(context);
        TextView view = new TextView(context);
        view.setText(text);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }

    public void setGravityCompat(int gravity, int xOffset, int yOffset) {
        setGravity(gravity, xOffset, yOffset);
    }

    public void setViewCompat(View view) {
        setView(view);
    }

    public void showCompat() {
        show();
    }
}
