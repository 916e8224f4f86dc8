/*
 * Wraps a MaterialDialog with one input line, built once in the constructor and titled and hinted
 * with the row's label. Confirming passes the typed text to the listener. The listener is read at
 * that moment, so it can be set after construction; with no listener, the input is dropped.
 */
package main.opalyer.business.selfprofile.popwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputType;

import com.afollestad.materialdialogs.MaterialDialog;

import main.opalyer.R;

/**
 * Edits one text item of the profile (signature, place, QQ, QQ group, Weibo, WeChat) under its
 * label. isSelectMa marks the QQ rows, whose value is a number.
 */
public class PopOtherProfile {
    private final MaterialDialog dialog;
    private OtherProfileListener listener;

    public PopOtherProfile(Context context, String profileLabel, boolean isSelectMa) {
        dialog = new MaterialDialog.Builder(context)
                .title(profileLabel)
                .inputType(isSelectMa ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT)
                .input(profileLabel, "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        if (listener != null) {
                            listener.onProfileSelected(input.toString());
                        }
                    }
                })
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .build();
    }

    public void setListener(OtherProfileListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Skips show while the dialog is already open, so repeated taps do not open it again.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface OtherProfileListener {
        void onProfileSelected(String profileStr);
    }
}
