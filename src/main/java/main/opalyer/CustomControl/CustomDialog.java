package main.opalyer.CustomControl;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;

/**
 * A title, a message and a confirm button, with a cancel button unless isSingle. Building it shows
 * it. The cancel button closes it; after confirm the listener decides.
 */
public class CustomDialog {
    private Dialog dialog;
    private CustomDialogListener listener;

    public CustomDialog(boolean isSingle, Activity activity, String title, String msg, String confirmText,
                        String cancelText, CustomDialogListener listener) {
        this.listener = listener;
        View view = LayoutInflater.from(activity).inflate(R.layout.custom_dialog_layout, null);
        ((TextView) view.findViewById(R.id.custom_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.custom_dialog_msg)).setText(msg);
        TextView confirmView = (TextView) view.findViewById(R.id.custom_dialog_confirm);
        TextView cancelView = (TextView) view.findViewById(R.id.custom_dialog_cancel);
        confirmView.setText(confirmText);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (CustomDialog.this.listener != null) {
                    CustomDialog.this.listener.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (isSingle || TextUtils.isEmpty(cancelText)) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setText(cancelText);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dismiss();
                    if (CustomDialog.this.listener != null) {
                        CustomDialog.this.listener.onCancel();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(view);
        dialog.setCancelable(!isSingle);
        show();
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public interface CustomDialogListener {
        void onConfirm();

        void onCancel();
    }
}
