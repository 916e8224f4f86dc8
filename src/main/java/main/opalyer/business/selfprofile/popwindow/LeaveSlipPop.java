/*
 * Shows one leave slip's details from a UserCreditStatus in a full-size themed Dialog. The
 * constructor inflates the layout, fills and configures its views once through bindViews, then
 * wraps them in the dialog. The status value decides which bottom buttons and whether the
 * over-time block appear. Both close buttons only close the dialog. The cancel button first calls
 * the optional LeaveSlipCancelListener, then closes it.
 */
package main.opalyer.business.selfprofile.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.business.selfprofile.data.UserCreditStatus;

/**
 * 假条详情pop
 */

public class LeaveSlipPop {
    private Context context;
    private Dialog dialog;
    private UserCreditStatus creditStatus;
    /**
     * Optional and package-visible; it is read only when the cancel button is clicked, so it can
     * be set any time before that click.
     */
    LeaveSlipCancelListener listener;

    public LeaveSlipPop(Context context, UserCreditStatus creditStatus) {
        this.context = context;
        this.creditStatus = creditStatus;
        // Inflated without a parent, so its size comes from the LayoutParams given to
        // addContentView below; bindViews works on this detached tree before the dialog exists.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pop_user_leave,null);
        bindViews(linearLayout);
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(linearLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Touches outside the dialog are ignored, but the back key still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
    }

    private void bindViews(LinearLayout self) {
        TextView leaveTimeTxt = (TextView) self.findViewById(R.id.user_leaveslip_time_txt);
        TextView leaveUpGameTxt = (TextView) self.findViewById(R.id.user_leaveslip_upgame_txt);
        TextView leaveContentText = (TextView) self.findViewById(R.id.user_leaveslip_content_txt);
        LinearLayout chooseLayout = (LinearLayout) self.findViewById(R.id.ll_choose_btm);
        LinearLayout overTimeLayout = (LinearLayout) self.findViewById(R.id.ll_over_time_info);
        View overTimeView = self.findViewById(R.id.view_over_time_info);
        TextView leaveCloseTxt = (TextView) self.findViewById(R.id.user_leaveslip_close_txt);
        TextView leaveCancelTxt = (TextView) self.findViewById(R.id.user_leaveslip_cancle_txt);
        TextView closeTxt = (TextView) self.findViewById(R.id.close_txt);

        // Shown as one range, for example "begin - end", joined from the two time strings exactly
        // as the status object holds them.
        String timeStr = creditStatus.getBeginTime() + " - " + creditStatus.getEndTime();
        leaveTimeTxt.setText(timeStr);
        leaveUpGameTxt.setText(creditStatus.getGname());
        leaveContentText.setText(creditStatus.getReason());
        /*根据状态 判断显示情况*/
        if (creditStatus.getStatus() == 1){
            chooseLayout.setVisibility(View.VISIBLE);
            closeTxt.setVisibility(View.GONE);
        }else {
            chooseLayout.setVisibility(View.GONE);
            closeTxt.setVisibility(View.VISIBLE);
        }
        // The over-time block and its divider are shown or hidden together; only statuses 4, 5, 6
        // and 8 show them.
        if (creditStatus.getStatus() == 4 || creditStatus.getStatus() == 5 || creditStatus.getStatus() == 6 || creditStatus.getStatus() == 8){
            overTimeLayout.setVisibility(View.VISIBLE);
            overTimeView.setVisibility(View.VISIBLE);
        } else {
            overTimeLayout.setVisibility(View.GONE);
            overTimeView.setVisibility(View.GONE);
        }

        leaveCloseTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        closeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The listener runs before the dialog closes; with no listener set, this button only
        // closes the dialog.
        leaveCancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null){
                    listener.onCancel();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Uses cancel rather than dismiss; the isShowing check turns a repeat call into a no-op.
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()){
            dialog.cancel();
        }
    }

    /**
     * A second call while the dialog is already visible does nothing.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }

    public void setListener(LeaveSlipCancelListener listener) {
        this.listener = listener;
    }

    public interface LeaveSlipCancelListener{
        void onCancel();
    }
}
