/*
 * Wraps one ProgressDialog created in the constructor and forwards settings to it behind null
 * checks. show, cancel and dismiss act only when the dialog's showing state calls for it. It also
 * remembers the last message so the message can be hidden and restored, and it adapts the platform
 * dismiss and cancel callbacks to one DismissListener.
 */
package main.opalyer.CustomControl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

/**
 * ProgressDialog的简单封装
 */

public class ProgressDialogHelper {

    private ProgressDialog dialog;

    public ProgressDialogHelper(Context context, int theme) {

        // The theme is applied only from API 21; on older versions it is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new ProgressDialog(context, theme);
        } else {
            dialog = new ProgressDialog(context);
        }

    }


    public void setCancelable(boolean flag) {
        if (dialog != null) {
            dialog.setCancelable(flag);
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    public void setMessage(String msg) {
        message = msg;
        if (dialog != null) {
            dialog.setMessage(msg);
        }
    }

    /**
     * Last text passed to setMessage. It is null until then, so making the message visible
     * beforehand clears it.
     */
    private String message;

    /**
     * Hides the message text, or shows the last one set again.
     */
    public void setMessageVisible(boolean visible) {
        if (dialog != null) {
            dialog.setMessage(visible ? message : null);
        }
    }

    public void setShowProgress(boolean show) {
        // Only toggles indeterminate mode.
        setIndeterminate(show);
    }

    public void show() {
        // Any exception thrown while showing is printed and swallowed, so callers never see it. A
        // dialog that is already showing is left alone.
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        boolean isShow = false;
        if (dialog != null) {
            isShow = dialog.isShowing();
        }
        return isShow;
    }

    public void setProgressStyle(int style) {
        if (dialog != null) {
            dialog.setProgressStyle(style);
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        if (dialog != null) {
            dialog.setIndeterminate(indeterminate);
        }

    }

    public void setTitle(String title) {
        if (dialog != null) {
            dialog.setTitle(title);
        }

    }

    public void setTitleRes(int titleRes) {

        if (dialog != null) {
            dialog.setTitle(titleRes);
        }
    }

    DismissListener dismissListener;

    public void setOnDismissListener(DismissListener listener) {
        // Both platform callbacks read this field when they fire, so a later call with another
        // listener, or null, takes effect without registering again.
        this.dismissListener = listener;
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            });

            // A cancel goes to the same onDismiss callback as a dismiss.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            });
        }

    }

    public void setMax(int max) {
        if (dialog != null) {
            dialog.setMax(max);
        }
    }

    public void setProgress(int progress) {
        if (dialog != null) {
            dialog.setProgress(progress);
        }
    }

    public interface DismissListener {

        void onDismiss();
    }

}
