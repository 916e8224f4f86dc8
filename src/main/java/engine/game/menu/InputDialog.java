/*
 * Shows a full-screen Android dialog with one text field and a confirm button; the constructor
 * opens it immediately. The entered text reaches the callback only through onCancel. The confirm
 * button and the keyboard's Done action both close the dialog with cancel, and a system cancel
 * reaches onCancel the same way, so each of these paths delivers the text. GameConfig.context must
 * be an OrgPlayerActivity, or the field initialisers throw ClassCastException.
 */
package engine.game.menu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import engine.oplayer.OrgPlayerActivity;

import app.view.GameConfig;

import main.opalyer.R;

/**
 * 自定义dialog
 */

public class InputDialog implements DialogInterface.OnCancelListener, View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Built when the object is created, using the full-screen style and the current game context.
     */
    private Dialog dialog = new Dialog(GameConfig.context, R.style.FullScreenDialog);
    private LayoutInflater inflater = ((OrgPlayerActivity) GameConfig.context).getLayoutInflater();
    private InputDialog.InputCallback callback;
    private Button sureButton;
    private EditText inputField;

    public InputDialog(String hint, int inputType) {
        View view = inflater.inflate(R.layout.xs_dialog_edittext, null);
        inputField = (EditText) view.findViewById(R.id.input);
        // The hint is put into the field as editable text, not as a placeholder, so it is returned
        // unchanged if the user edits nothing.
        inputField.setText(hint);
        sureButton = (Button) view.findViewById(R.id.sure);
        sureButton.setOnClickListener(this);
        inputField.setOnEditorActionListener(this);
        // A value of 0 keeps the layout's input type. A negative value makes a masked password
        // field. A positive value allows only numbers, with that value as the maximum length; for
        // example, 4 allows up to four digits.
        if(inputType!=0){
            if(inputType<0){
                inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }else{
                inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(inputType) });
                inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
        dialog.setOnCancelListener(this);
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width and height are taken from the surface width and the screen height in
        // GameConfig.
        lp.width = GameConfig.surfaceWidth;
        lp.height = GameConfig.screenHeight;
        // Showing from the constructor means the callback can be set only after the dialog is
        // already up. That still works, because the text is read only when the dialog is
        // cancelled.
        show();
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
            // Waits 250 ms after showing before forcing the soft keyboard, so the request comes
            // after the dialog window is up.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    InputMethodManager imm = (InputMethodManager) GameConfig.context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.showSoftInput(inputField, InputMethodManager.SHOW_FORCED);
                }
            }, 250);
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            // cancel rather than dismiss triggers onCancel, which is where the callback gets the
            // text.
            dialog.cancel();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (callback != null) {
            // With no callback set, the entered text is dropped.
            callback.onInput(inputField.getEditableText().toString());
        }
    }

    /**
     * Despite the parameter name, this is the input callback; it replaces any earlier one.
     */
    public void setCallback(InputDialog.InputCallback button) {
        this.callback = button;
    }

    public interface InputCallback {
        void onInput(String text);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure:
                dismiss();
                break;
            default:
                break;
        }
        // Reports the click to the Sensors Data SDK after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is handled: it hides the keyboard and closes the dialog. Other
        // actions return false so the system handles them as usual.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            dismiss();
            return true;
        }
        return false;
    }
}
