/*
 * Shows a dialog listing up to three score entries and a message taken from a UserScoreBean. The
 * constructor inflates the layout, fills it in bindViews and builds the dialog without showing it,
 * so the caller must call show(). Tapping the close text dismisses it.
 */
package main.opalyer.homepager.self.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.homepager.self.data.UserScoreBean;

/**
 * 用户评分历史弹框
 */
public class UserScoreDialog {
    private Context context;
    private Dialog dialog;
    private UserScoreBean userScoreBean;

    /**
     * userScoreBean must be non-null, because bindViews reads its fields straight away.
     */
    public UserScoreDialog(Context context, UserScoreBean userScoreBean) {
        this.context = context;
        this.userScoreBean = userScoreBean;
        // The layout's root is cast to LinearLayout, so bindViews depends on that root type.
        LinearLayout view = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.pop_userscore_history, null);
        bindViews(view);
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside taps do not close the dialog, but a back press still cancels it because it stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
    }

    private void bindViews(LinearLayout view) {
        LinearLayout ll_score1 = (LinearLayout) view.findViewById(R.id.ll_score1);
        LinearLayout ll_score2 = (LinearLayout) view.findViewById(R.id.ll_score2);
        LinearLayout ll_score3 = (LinearLayout) view.findViewById(R.id.ll_score3);
        TextView score1_txt = (TextView) view.findViewById(R.id.score1_txt);
        TextView score2_txt = (TextView) view.findViewById(R.id.score2_txt);
        TextView score3_txt = (TextView) view.findViewById(R.id.score3_txt);
        TextView scoreinfop1_txt = (TextView) view.findViewById(R.id.scoreinfop1_txt);
        TextView scoreinfop2_txt = (TextView) view.findViewById(R.id.scoreinfop2_txt);
        TextView scoreinfop3_txt = (TextView) view.findViewById(R.id.scoreinfop3_txt);
        TextView score_content_txt = (TextView) view.findViewById(R.id.score_content_txt);
        TextView close_txt = (TextView) view.findViewById(R.id.close_txt);

        // Each score row is filled in only when its info text is non-empty; empty or null info
        // hides the row, whatever its score holds.
        if (!TextUtils.isEmpty(userScoreBean.scoreInfo1)) {
            score1_txt.setText(userScoreBean.Score1);
            scoreinfop1_txt.setText(userScoreBean.scoreInfo1);
        } else {
            ll_score1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(userScoreBean.scoreInfo2)) {
            ll_score2.setVisibility(View.VISIBLE);
            score2_txt.setText(userScoreBean.Score2);
            scoreinfop2_txt.setText(userScoreBean.scoreInfo2);
        } else {
            ll_score2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(userScoreBean.scoreInfo3)) {
            ll_score3.setVisibility(View.VISIBLE);
            score3_txt.setText(userScoreBean.Score3);
            scoreinfop3_txt.setText(userScoreBean.scoreInfo3);
        } else {
            ll_score3.setVisibility(View.GONE);
        }
        // The message line is likewise hidden when msgInfo is empty.
        if (!TextUtils.isEmpty(userScoreBean.msgInfo)) {
            score_content_txt.setVisibility(View.VISIBLE);
            score_content_txt.setText(userScoreBean.msgInfo);
        } else {
            score_content_txt.setVisibility(View.GONE);
        }

        // As well as dismissing the dialog, the tap is reported to the Sensors Data tracker.
        close_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Does nothing if the dialog is not showing.
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * The guard stops a second show call from re-showing a dialog that is already visible.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
