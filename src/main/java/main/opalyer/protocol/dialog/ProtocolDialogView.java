/*
 * Two-button dialog with a title and a body, inflated from pop_twoline_btm_dialog, that reports
 * taps and cancellation through its own nested listener interface. After construction the caller
 * sets the listener and calls show. Taps only notify the listener, and cancel() is the way to
 * close the dialog from code, which also fires onCancel. setContent can replace the body with
 * spanned text whose links respond to taps.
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

public class ProtocolDialogView {


    private Dialog dialog;
    private TextView titleView;
    private TextView contentView;
    private TextView leftView;
    private TextView rightView;

    /**
     * Null-checked inside every callback and read when the event fires, so it may be attached
     * after show.
     */
    private ProtocolDialogListener listener;

    public ProtocolDialogView(Context context, String title, String content, String leftBtText, String rightBtnText, boolean canceledOnTouchOutside, boolean cancelable) {
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pop_twoline_btm_dialog, null);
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
                    listener.onLeftClick();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRightClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(rl, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // These flags decide whether an outside touch or the back key cancels the dialog; any
        // cancel, whether from the user or from cancel(), reaches onCancel.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onCancel();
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
        // Skips the call when the dialog is already visible; cancel below skips it when the dialog
        // is not visible.
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void cancel() {
        if (null != dialog && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public void setListener(ProtocolDialogListener listener) {
        this.listener = listener;
    }

    public interface ProtocolDialogListener {
        void onLeftClick();

        void onRightClick();

        void onCancel();
    }

    public void setContent(SpannableStringBuilder spannableStringBuilder) {

        // bindViews sets contentView in the constructor, so this guard passes unless the layout
        // lacks pop_content_txt.
        if (contentView != null) {
            // Without LinkMovementMethod, ClickableSpans in the builder would render but ignore
            // taps; gravity switches to left for the spanned body.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setGravity(Gravity.LEFT);
            contentView.setText(spannableStringBuilder);
        }
    }

    public boolean isShowing() {
        // Reports false only when no dialog exists.
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

}
