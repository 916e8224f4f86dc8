/*
 * Builds a fixed information panel from a layout and shows it as a dialog docked to the bottom of
 * the screen, as wide as the screen, with a slide animation. The constructor sets everything up
 * once. After that, show and dismiss only toggle visibility, so one instance can be shown and
 * hidden repeatedly.
 */
package main.opalyer.business.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.util.ScreenUtil;

public class MxInfoDialog {
    private RelativeLayout dialogView;
    private Context context;
    private Dialog dialog;

    public MxInfoDialog(Context context) {
        this.context = context;
        // The view with this id becomes the dialog content; the close label is looked up inside
        // it.
        dialogView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_mxinfo, null).findViewById(R.id.mxinfo_rl);
        TextView close = (TextView) dialogView.findViewById(R.id.mxinfo_close_txt);
        dialog = new Dialog(context, R.style.FullScreenDialog2);
        dialog.addContentView(dialogView, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        // Both an outside touch and the back key cancel the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        try {
            // The window attributes are changed inside a try, so a failure only logs a stack trace
            // and the dialog keeps its default placement.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ScreenUtil.getScreenWidth(context);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The close label only hides the dialog, through the same guarded dismiss.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void show() {
        // Calling show while the dialog is already visible does nothing.
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }


    public void dismiss() {
        // Uses cancel rather than dismiss on the Dialog, so cancel handling also runs; it does
        // nothing when the dialog is hidden.
        if (null != dialog && dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
