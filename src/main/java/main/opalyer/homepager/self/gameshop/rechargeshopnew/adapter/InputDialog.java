/*
 * Wraps a MaterialDialog with one input field and forwards the confirmed text to a listener that
 * can be attached after construction. The builder's callback reads the listener field only when it
 * fires, so setInputListener may be called after show(). With no listener set, the text is
 * discarded.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputType;

import com.afollestad.materialdialogs.MaterialDialog;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

/**
 * A one-line input dialog for the shop's counts. Type 1 takes digits only; the text is handed to
 * the listener when the user confirms.
 */
public class InputDialog {

    public interface InputDialogListener {
        void onInput(String s);
    }

    private MaterialDialog dialog;
    private InputDialogListener listener;

    public InputDialog(Context context, int type, String title, String defaultText) {
        dialog = new MaterialDialog.Builder(context)
                .title(title)
                .inputType(type == 1 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT)
                .positiveText(R.string.home_self_yes)
                .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                .negativeText(R.string.home_self_no)
                .input("", defaultText, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog materialDialog, CharSequence input) {
                        if (listener != null) {
                            // A null input is passed on as an empty string.
                            listener.onInput(input == null ? "" : input.toString());
                        }
                    }
                })
                .build();
    }

    public void show() {
        dialog.show();
    }

    public void setInputListener(InputDialogListener listener) {
        this.listener = listener;
    }
}
