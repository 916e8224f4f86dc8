/*
 * Shows the result of a membership payment in a centred dialog that is built and shown on
 * construction. For success it shows the new expiry date from the login's qinVipTimeline. The
 * title is chosen from the shared MemberStatus state: opening when the user was not a member,
 * renewal otherwise. Because that state is read at construction time, the dialog's wording depends
 * on whether the caller creates it before or after refreshing MemberStatus.
 */
package main.opalyer.business.channeltype.fragments.channelfine.memberdialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Locale;

import main.opalyer.CustomControl.UpdateDialog;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.channeltype.fragments.channelfine.memberstatus.MemberStatus;
import main.opalyer.util.DateUtils;

public class MemberResultDialog {
    private UpdateDialog dialog;

    /**
     * Reads the shared login and member state once; later changes to them do not update an open
     * dialog.
     */
    public MemberResultDialog(boolean resultState, Activity activity){
        dialog = new UpdateDialog(activity, R.layout.dialog_qingmember_result, Gravity.CENTER);
        ImageView result = (ImageView)dialog.findViewById(R.id.imageView_title_resultDialog);
        TextView title = (TextView)dialog.findViewById(R.id.textView_title_resultDialog);
        TextView subTitle = (TextView)dialog.findViewById(R.id.textView_desc_resultDialog);
        TextView confirm = (TextView)dialog.findViewById(R.id.textView_confirm_resultDialog);

        if (resultState){
            result.setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.qing_result_success));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // qinVipTimeline is multiplied by 1000L, which forces long arithmetic, and the result
            // is formatted as year-month-day in the device locale.
            String payResultDate = DateUtils.formatMillis(MyApplication.userData.login.qinVipTimeline * 1000L, simpleDateFormat);
            // NOT_MEMBER selects the opening-success wording; any other state selects renewal.
            if (MemberStatus.memberState.equals(MemberStatus.NOT_MEMBER)){
                //开通会员支付成功
                title.setText(ResourceUtil.getString2(R.string.qing_openSuccessTitle));
                subTitle.setText(ResourceUtil.getString2(R.string.qing_openSuccess).replace("", payResultDate));
            }else {
                //续费支付成功
                title.setText(ResourceUtil.getString2(R.string.qing_renewSuccessTilte));
                subTitle.setText(ResourceUtil.getString2(R.string.qing_renewSuccess).replace("", payResultDate));
            }
        }else {
            result.setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.qing_result_fail));
            title.setText(ResourceUtil.getString2(R.string.qing_openFailTitle));
            subTitle.setText(ResourceUtil.getString2(R.string.qing_openFail));
        }

        // The confirm button only closes the dialog and tracks the click.
        confirm.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.show();
    }

    /**
     * Shows the dialog again only when it exists and is hidden; dismissDialog() below does the
     * reverse only when it is showing.
     */
    public void showDialog(){
        if (dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }

    public void dismissDialog(){
        if (dialog != null && dialog.isShowing()){
            dialog.cancel();
        }
    }
}
