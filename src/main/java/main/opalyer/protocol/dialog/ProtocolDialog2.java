/*
 * Two-button dialog with a title and no body text, inflated from pop_permission_explain_dialog,
 * whose taps and cancellation go to an optional listener. Build it, set the listener, then show
 * it. The buttons only notify the listener, so the caller closes the dialog through cancel, the
 * only closing method here.
 */
package main.opalyer.protocol.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;

public class ProtocolDialog2 {


    private Dialog dialog;
    private TextView titleView;
    private TextView leftView;
    private TextView rightView;

    /**
     * Checked when each event fires, so it can be set after construction; while it is null, events
     * are dropped.
     */
    private ProtocolDialog2Listener listener;

    public ProtocolDialog2(Context context, String title, String leftBtText, String rightBtnText, boolean canceledOnTouchOutside, boolean cancelable) {
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pop_permission_explain_dialog, null);
        bindViews(rl);

        titleView.setText(title);
        leftView.setText(leftBtText);
        rightView.setText(rightBtnText);

        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    // The dialog stays open after a tap; the listener decides whether to cancel
                    // it.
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
        // These flags decide whether an outside touch or the back key may cancel the dialog.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);
        // Runs for every cancel, including the cancel() method below, so closing the dialog from
        // code also calls onCancel.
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
        leftView = (TextView) rl.findViewById(R.id.pop_choose_left_txt);
        rightView = (TextView) rl.findViewById(R.id.pop_choose_right_txt);
    }

    public void show() {
        // Showing twice is a no-op, and cancel acts only on a visible dialog.
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void cancel() {
        if (null != dialog && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public void setListener(ProtocolDialog2Listener listener) {
        this.listener = listener;
    }

    public interface ProtocolDialog2Listener {
        void onLeftClick();

        void onRightClick();

        void onCancel();
    }

    public boolean isShowing() {
        // Returns false only before a dialog exists, which the constructor rules out.
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

}
