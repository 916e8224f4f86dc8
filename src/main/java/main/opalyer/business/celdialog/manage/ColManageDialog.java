/*
 * Shows a bottom sheet of collection management options and reports the chosen option to an
 * OptionListener as an integer code before closing itself. The constructor inflates the layout,
 * binds the row clicks and then builds a full-width, bottom-anchored Dialog around it. The
 * listener is read at click time, so setListener may be called any time before the user taps. Code
 * 0 comes from the coledit row, 1 from the colmanage row and 3 from the delete row, which
 * hideDelete removes from view.
 */
package main.opalyer.business.celdialog.manage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

public class ColManageDialog {
    private Dialog dialog;
    View rootView;
    private Context context;
    OptionListener listener;
    boolean hideDelete;

    /**
     * hideDelete must be assigned before bindClicks, which reads it to show or hide the delete
     * row.
     */
    public ColManageDialog(Context context, boolean hideDelete){
        this.context = context;
        this.hideDelete = hideDelete;
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_colmanage_dialog,null);
        bindClicks();
        initDialog();
    }


    private void bindClicks(){
        LinearLayout coleLayout = rootView.findViewById(R.id.coledit_ll);
        LinearLayout edit= rootView.findViewById(R.id.colmanage_ll);
        LinearLayout dele = rootView.findViewById(R.id.del_ll);
        TextView cancle = rootView.findViewById(R.id.cancel_bottom_tv);
        if(hideDelete){
            dele.setVisibility(View.GONE);
        }else{
            dele.setVisibility(View.VISIBLE);
        }
        coleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no listener set, the tap only closes the sheet.
                if(listener!=null){
                    listener.onOption(0);
                }

                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(listener!=null){
                    listener.onOption(1);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dele.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(listener!=null){
                    // The delete row reports 3; no row here reports 2.
                    listener.onOption(3);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Cancel closes the sheet without calling the listener.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void initDialog(){
        dialog = new Dialog(context,R.style.Theme_dialog);

        dialog.addContentView(rootView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Zero padding, full width and a transparent background let the inflated content span the
        // screen edge to edge at the bottom.
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            window.setAttributes(lp);
            window.getDecorView().setBackgroundColor(ResourceUtil.getColor2(R.color.transparent));
            window.setWindowAnimations(R.style.dialogWindowBottomAnim);
            window.setGravity(Gravity.BOTTOM);
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Closes on the first back press and ignores auto-repeat events; returning false
                // leaves the event unconsumed, so the dialog's default back handling also runs.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    ColManageDialog.this.dialog.dismiss();
                }
                return false;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }
    public void show() {

        if(dialog!=null)
            dialog.show();
    }
    public void dismiss(){
        if(dialog!=null&&dialog.isShowing())
            dialog.cancel();
    }
    /**
     * Receives 0, 1 or 3 depending on the row tapped.
     */
    public interface OptionListener{
        void onOption(int option);
    }
    public void setListener(OptionListener listener) {
        this.listener = listener;
    }


}
