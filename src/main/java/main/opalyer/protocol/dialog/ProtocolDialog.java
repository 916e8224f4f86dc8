/*
 * Wraps an Android Dialog that shows a title, a body text and two text buttons inflated from
 * pop_permission_dialog, and reports button taps and cancellation to an optional listener. The
 * constructor fills the views and wires the callbacks. The caller then sets a listener, calls
 * show, and closes the dialog itself with dismiss or cancel, since neither button closes it.
 * setContent can later swap the plain body for styled text with tappable links.
 */
package main.opalyer.protocol.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;

public class ProtocolDialog {


    private Dialog dialog;
    private TextView titleView;
    private TextView contentView;
    private TextView leftView;
    private TextView rightView;

    /**
     * Read when each event fires, so setListener may be called before or after show; while it is
     * null, taps and cancels are ignored.
     */
    private ProtocolDialogListener listener;

    public ProtocolDialog(Context context, String title, String content, String leftBtText, String rightBtnText, boolean canceledOnTouchOutside, boolean cancelable) {
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pop_permission_dialog, null);
        bindViews(rl);

        titleView.setText(title);
        contentView.setText(content);
        leftView.setText(leftBtText);
        rightView.setText(rightBtnText);

        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.chooseLeft();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.chooseright();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(rl, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // These flags decide whether an outside touch or the back key cancels the dialog.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);
        // Fires for back-key and outside-touch cancels and for cancel(), but not for dismiss(),
        // which closes the dialog without reaching canelEvent.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.canelEvent();
                }
            }
        });
    }

    private void bindViews(RelativeLayout rl) {
        titleView = (TextView) rl.findViewById(R.id.pop_title_txt);
        contentView = (TextView) rl.findViewById(R.id.pop_content_txt);
        leftView = (TextView) rl.findViewById(R.id.pop_choose_left_txt);
        rightView = (TextView) rl.findViewById(R.id.pop_choose_right_txt);
    }

    public void show() {
        // Repeated calls while visible do nothing; cancel and dismiss below likewise act only
        // while the dialog is showing.
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void cancel() {
        if (null != dialog && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Closes without triggering the cancel listener, unlike cancel().
     */
    public void dismiss() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setListener(ProtocolDialogListener listener) {
        this.listener = listener;
    }

    public interface ProtocolDialogListener {

        public void chooseLeft();

        public void chooseright();

        public void canelEvent();
    }

    public void setContent(SpannableStringBuilder spannableStringBuilder) {

        if (contentView != null) {
            // LinkMovementMethod lets ClickableSpans in the builder respond to taps; the body is
            // also set to left gravity.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setGravity(Gravity.LEFT);
            contentView.setText(spannableStringBuilder);
        }
    }

    public boolean isShowing() {
        // Returns false when no dialog exists; the constructor always creates one, so in practice
        // this mirrors Dialog.isShowing.
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

}
