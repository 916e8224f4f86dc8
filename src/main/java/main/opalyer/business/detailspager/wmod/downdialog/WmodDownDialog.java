/*
 * Builds and immediately shows a centred two-button confirmation dialog from a layout, filling its
 * title, message and button labels from the constructor arguments. Either button closes the dialog
 * first and then reports the choice to an optional listener. showDialog and dismissDialog only act
 * when the dialog is currently in the opposite visibility state.
 */
package main.opalyer.business.detailspager.wmod.downdialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.CustomControl.UpdateDialog;
import main.opalyer.R;

public class WmodDownDialog {

    private UpdateDialog dialog;


    /**
     * isMySource only makes the second information line visible and gives it no text here. The
     * positive label goes on the keep button, which fires onPrimaryClick. The negative label goes
     * on the exit button, which fires onSecondaryClick.
     */
    public WmodDownDialog(boolean isMySource, Activity activity, String title, String msg, String positive, String negative, WmodDownDialogListener listener) {
        this.listener = listener;
        dialog = new UpdateDialog(activity, R.layout.wmod_down_dialog, Gravity.CENTER);

        TextView titleTxt = (TextView) dialog.findViewById(R.id.activity_dialog_title);
        TextView infoTxt = (TextView) dialog.findViewById(R.id.textView_dialog_information);
        TextView infoTxt1 = (TextView) dialog.findViewById(R.id.textView_dialog_information1);
        if (isMySource) {
            infoTxt1.setVisibility(View.VISIBLE);
        }
        TextView cancelTxt = (TextView) dialog.findViewById(R.id.keep_button);
        TextView downloadTxt = (TextView) dialog.findViewById(R.id.exit_button);

        titleTxt.setText(title);
        infoTxt.setText(msg);
        cancelTxt.setText(positive);
        downloadTxt.setText(negative);

        dialog.show();

        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog is closed before the callback runs, so a listener that opens another
                // dialog or finishes the activity does so with this one already cancelled.
                dismissDialog();
                if (listener != null) {
                    listener.onPrimaryClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        downloadTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissDialog();
                if (listener != null) {
                    listener.onSecondaryClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public interface WmodDownDialogListener {
        public void onPrimaryClick();

        public void onSecondaryClick();
    }

    private WmodDownDialogListener listener;

}
