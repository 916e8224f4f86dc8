/*
 * Builds a two-button confirmation dialog from an inflated layout and forwards each button press
 * to one listener. The constructor fills every view and creates the Dialog up front, so show and
 * dismiss only toggle it. The click handlers read the listener field at press time, so setListener
 * works whether it is called before or after show.
 */
package main.opalyer.business.liveness.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;

/**
 * A title, a message and cancel/confirm buttons. A styled message, when given, replaces the plain
 * one. The buttons only report to the listener, which dismisses the pop itself.
 */
public class ConfirmPopWindow {
    /**
     * Created once in the constructor and never replaced; show and dismiss both check isShowing,
     * so repeated calls do nothing.
     */
    private Dialog dialog;
    private LeaveConfirmListener listener;

    public ConfirmPopWindow(Context context, String title, String content, String cancelText, String confirmText,
                            SpannableStringBuilder spannableContent) {
        // Inflated with a null parent, so the inflater does not apply the root's layout_
        // parameters; the dialog's theme and the content view decide its size.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_confirm_window, null);
        ((TextView) view.findViewById(R.id.confirm_pop_title)).setText(title);
        TextView contentView = (TextView) view.findViewById(R.id.confirm_pop_content);
        if (spannableContent != null) {
            contentView.setText(spannableContent);
        } else {
            contentView.setText(content);
        }
        TextView cancelView = (TextView) view.findViewById(R.id.confirm_pop_cancel);
        cancelView.setText(cancelText);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no listener set, a press is only tracked and the dialog stays open.
                if (listener != null) {
                    listener.onCancel();
                }
                // The tracking call runs after the listener returns, so it still runs when the
                // listener dismisses the dialog.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView confirmView = (TextView) view.findViewById(R.id.confirm_pop_confirm);
        confirmView.setText(confirmText);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The confirm press is handled like cancel: the listener decides whether to close
                // the dialog.
                if (listener != null) {
                    listener.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setContentView(view);
    }

    public void setListener(LeaveConfirmListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The isShowing guard keeps a second show from re-showing a window that is already open.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface LeaveConfirmListener {
        void onCancel();

        void onConfirm();
    }
}
