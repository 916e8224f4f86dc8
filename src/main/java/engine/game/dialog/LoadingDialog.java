/*
 * Wraps one Android ProgressDialog: show() cancels any visible dialog and opens a new
 * indeterminate one with the message, and dismiss() cancels it if it is still showing. Both print
 * any exception instead of throwing it.
 */
package engine.game.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import main.opalyer.R;

public class LoadingDialog {

    ProgressDialog dialog;
    private Context context;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void show(String msg) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
            dialog = null;
            // The earlier dialog is closed before being replaced, so dismiss() cancels
            // the one shown most recently.
            dialog = new ProgressDialog(context,
                    R.style.App_Progress_dialog_Theme);
            dialog.setIndeterminate(true);
            dialog.setMessage(msg);
            // The back key and taps outside the dialog also cancel it, so dismiss() may find it
            // already gone.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
