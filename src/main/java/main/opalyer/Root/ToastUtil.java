/*
 * Shows short toasts built from app layouts in three forms: centered text, text near the bottom
 * with a margin, and text with a custom size and colors. From API 19 ToastCompat objects are used;
 * below that, a plain Toast. The static fields cache toasts, views and TextViews across calls, and
 * the methods share them. Below API 19 all three methods use the same toast, and showToast and
 * showToastAtBottom share toastText, so each method checks what the shared toast currently holds
 * before reusing it.
 */
package main.opalyer.Root;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rongwu.toastcompat.ToastCompat;

import main.opalyer.R;
import main.opalyer.util.CommonUtils;

public class ToastUtil {

    /**
     * The single Toast that every method uses below API 19; the view it currently holds decides
     * whether a method may reuse it.
     */
    private static Toast toast;
    /**
     * The bottom toast that showToastAtBottom caches from API 19; showToast overwrites it and then
     * clears it.
     */
    private static ToastCompat compatToast;
    private static ToastCompat compatBgToast;
    private static TextView toastText;
    private static TextView bgToastText;
    private static View toastView;
    /**
     * The colored layout. Comparing toast.getView() with it tells whether the shared toast
     * currently holds that layout.
     */
    private static View bgToastView;

    public static void showToast(Context context, String msg) {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                // From API 19 a fresh centered toast is built on every call, so the context and
                // text always come from this call.
                compatToast = (ToastCompat) ToastCompat.makeToast(context, msg, Toast.LENGTH_SHORT);
                View view = LayoutInflater.from(context).inflate(R.layout.com_toast_no_icon, null);
                toastText = (TextView) view.findViewById(R.id.toast_tv);
                compatToast.setGravityCompat(Gravity.CENTER, 0, 0);
                compatToast.setViewCompat(view);
                toastText.setText(msg);
                compatToast.showCompat();
                // Clearing compatToast makes the next showToastAtBottom build its own bottom toast
                // instead of reusing this centered one.
                compatToast = null;
            } else {
                // Below API 19 the Toast is created once (and again after showColoredToast
                // replaces it), and showToastAtBottom shares it. Later
                // calls keep the first call's context, layout and gravity and only change the
                // text.
                if (toast == null || toast.getView() == bgToastView) {
                    toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                    View view = LayoutInflater.from(context).inflate(R.layout.com_toast_no_icon, null);
                    toastText = (TextView) view.findViewById(R.id.toast_tv);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setView(view);
                }
                toastText.setText(msg);
                toast.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showToastAtBottom(Context context, String msg, int marginBottomPx) {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                     // From API 19 the first call builds the bottom toast and later calls only
                     // change its text. A new marginBottomPx therefore takes effect only after
                     // showToast has cleared compatToast.
                     if (compatToast == null) {
              compatToast = (ToastCompat) ToastCompat.makeToast(context, msg, Toast.LENGTH_SHORT);
                        View view = LayoutInflater.from(context).inflate(R.layout.com_toast_no_icon_btm, null);
                toastText = (TextView) view.findViewById(R.id.toast_tv);
              compatToast.setGravityCompat(Gravity.BOTTOM, 0, marginBottomPx);
                        compatToast.setViewCompat(view);
                        toastText.setText(msg);

                        compatToast.showCompat();
                     } else {
                         toastText.setText(msg);

                         compatToast.showCompat();
                    }
                } else {
                    // Below API 19 any existing toast is reused, including a centered one from
                    // showToast, so the margin applies only when this call creates the toast.
                    if (toast == null) {
                        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                        View view = LayoutInflater.from(context).inflate(R.layout.com_toast_no_icon, null);
                        toastText = (TextView) view.findViewById(R.id.toast_tv);
                        toast.setGravity(Gravity.BOTTOM, 0, marginBottomPx);
                        toast.setView(view);
                    }

                    toastText.setText(msg);

                    toast.show();
                }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showColoredToast(Context context, String msg, int backgroundColor, int textColor, int width, int height) {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                // From API 19 this toast is built once. Later calls reuse compatBgToast and only
                // update its size, text and colors.
                if (compatBgToast == null || bgToastView == null) {
                    compatBgToast = (ToastCompat) ToastCompat.makeToast(context, msg, Toast.LENGTH_SHORT);
                    bgToastView = LayoutInflater.from(context).inflate(R.layout.com_toast_no_icon_differentbackcolor, null);
                    bgToastText = (TextView) bgToastView.findViewById(R.id.toast_tv);
                    // A width of 0 means the text wraps, with 21 dp of padding on each side; any
                    // other width is a fixed size in pixels. Example: width 0 and height 40 give
                    // WRAP_CONTENT × 40 with 21 dp of side padding.
                    if (width==0){
                        bgToastText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
                        bgToastText.setPadding(CommonUtils.dpToPx(context,21f),0,CommonUtils.dpToPx(context,21f),0);
                    }else {
                        bgToastText.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                    }
                    compatBgToast.setGravityCompat(Gravity.CENTER, 0, 0);
                    compatBgToast.setViewCompat(bgToastView);
                    bgToastText.setText(msg);
                    // backgroundColor is passed to setBackgroundResource, so it is a resource id,
                    // while textColor is a color value.
                    bgToastView.setBackgroundResource(backgroundColor);
                    bgToastText.setTextColor(textColor);
                    compatBgToast.showCompat();
                } else {
                    if (width==0){
                        bgToastText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
                        bgToastText.setPadding(CommonUtils.dpToPx(context,21f),0,CommonUtils.dpToPx(context,21f),0);
                    }else {
                        bgToastText.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                    }
                    bgToastText.setText(msg);
                    bgToastView.setBackgroundResource(backgroundColor);
                    bgToastText.setTextColor(textColor);
                    compatBgToast.showCompat();

                }
            } else {
                // Below API 19 the toast is rebuilt whenever the shared toast does not hold the
                // colored layout, e.g. after showToast replaced it.
                if (toast == null || bgToastView == null || toast.getView() != bgToastView) {
                    toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                    bgToastView = LayoutInflater.from(context).inflate(R.layout.com_toast_no_icon_differentbackcolor, null);
                    bgToastText = (TextView) bgToastView.findViewById(R.id.toast_tv);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setView(bgToastView);
                }
                //设置宽高
                if (width==0){
                    bgToastText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
                    bgToastText.setPadding(CommonUtils.dpToPx(context,21f),0,CommonUtils.dpToPx(context,21f),0);
                }else {
                    bgToastText.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                }
                bgToastView.setBackgroundResource(backgroundColor);
                bgToastText.setTextColor(textColor);
                bgToastText.setText(msg);
                toast.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
