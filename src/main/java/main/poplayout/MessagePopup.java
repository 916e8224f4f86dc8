package main.poplayout;

import android.content.Context;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.R;

/**
 * The old detail page's "working..." message: the app's progress dialog with the given text,
 * closed by cancel() when the request has answered.
 */
public class MessagePopup extends ProgressDialogHelper {

    public MessagePopup(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, R.style.App_Progress_dialog_Theme);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void show(String message) {
        setMessage(message);
        show();
    }
}
