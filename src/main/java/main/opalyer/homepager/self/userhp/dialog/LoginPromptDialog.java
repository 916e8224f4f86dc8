/*
 * Shows a login reward card with score, flower and HP entries from
 * MyApplication.userData.login.loginRewardData, and uses each entry's enabled flag to hide columns
 * and pick the dialog width. The constructor binds the views and runs applyRewardLayout, which
 * must come before the Dialog is built because it fills layoutParams. show opens the card and
 * starts a four-second auto-dismiss through a Handler. The know button, an outside touch and that
 * timer all close it.
 */
package main.opalyer.homepager.self.userhp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.util.CommonUtils;
import main.opalyer.homepager.self.userhp.reward.FlowerInfo;
import main.opalyer.homepager.self.userhp.reward.HpInfo;
import main.opalyer.homepager.self.userhp.reward.IntegralInfo;

public class LoginPromptDialog {
    @BindView(R.id.tv_login_reward_title)
    TextView mTvTitle;
    @BindView(R.id.tv_login_score)
    TextView mTvLoginScore;
    @BindView(R.id.tv_login_flower)
    TextView mTvLoginFlower;
    @BindView(R.id.tv_know)
    TextView mTvKnow;
    @BindView(R.id.basket_flower_layout)
    LinearLayout mBasketFlowerLayout;
    @BindView(R.id.view_vertical_one)
    View mViewVerticalOne;
    @BindView(R.id.view_vertical)
    View mViewVertical;
    @BindView(R.id.tv_login_hp)
    TextView mTvLoginHp;
    @BindView(R.id.integral_layout)
    LinearLayout mIntegralLayout;
    @BindView(R.id.hp_layout)
    LinearLayout mHpLayout;
    private Dialog dialog;
    /**
     * Set only by applyRewardLayout, where every branch assigns it, so it is non-null by the time
     * addContentView reads it.
     */
    private ViewGroup.LayoutParams layoutParams;
    private Handler dismissHandler;


    public LoginPromptDialog(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.login_prompt_dialog_layout, null);
        ButterKnife.bind(this, contentView);
        applyRewardLayout(context);
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(contentView, layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    // Collapses the reward columns that are flagged and sizes the dialog width accordingly
    private void applyRewardLayout(Context context) {
        FlowerInfo flowerInfo = MyApplication.userData.login.loginRewardData.data.flower;

        IntegralInfo integralInfo = MyApplication.userData.login.loginRewardData.data.integral;
        HpInfo hpInfo = MyApplication.userData.login.loginRewardData.data.hp;

        // The title is replaced only when both the flower and integral flags are true; otherwise
        // the layout's own title text stays.
        if (flowerInfo.enabled && integralInfo.enabled) {
            mTvTitle.setText(ResourceUtil.getString2(R.string.login_reward));
        }

        if (flowerInfo.enabled) {
            mViewVertical.setVisibility(View.GONE);
            // Width 0 with weight 0 gives the column no space, so a true flag hides that column
            // rather than showing it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0F);
            mBasketFlowerLayout.setLayoutParams(params);
            layoutParams = new ViewGroup.LayoutParams(CommonUtils.dpToPx(context,230.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            if (integralInfo.enabled) {
                mViewVerticalOne.setVisibility(View.GONE);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0F);
                mIntegralLayout.setLayoutParams(p);
                layoutParams = new ViewGroup.LayoutParams(CommonUtils.dpToPx(context,190.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (hpInfo.enabled){
                mViewVerticalOne.setVisibility(View.GONE);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0F);
                mHpLayout.setLayoutParams(p);
                layoutParams =  new ViewGroup.LayoutParams(CommonUtils.dpToPx(context,190.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            }else {
                layoutParams = new ViewGroup.LayoutParams(CommonUtils.dpToPx(context,230.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            }

        } else {
            // Without the flower flag the width starts at 250dp and shrinks as each other flag
            // collapses a column. With integral and hp both true it goes 250, then 230, then 190,
            // both columns collapse and both dividers are hidden.
            layoutParams = new ViewGroup.LayoutParams(CommonUtils.dpToPx(context,250.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            if (integralInfo.enabled) {
                mViewVertical.setVisibility(View.GONE);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0F);
                mIntegralLayout.setLayoutParams(p);

                layoutParams = new ViewGroup.LayoutParams(CommonUtils.dpToPx(context,230.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            if (hpInfo.enabled){
                mViewVerticalOne.setVisibility(View.GONE);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0F);
                mHpLayout.setLayoutParams(p);
                layoutParams = new ViewGroup.LayoutParams(CommonUtils.dpToPx(context,190.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        // Each text view keeps its layout default when the server text is null or empty, since
        // TextUtils.isEmpty covers both.
        if (!TextUtils.isEmpty(integralInfo.text)){
            mTvLoginScore.setText(integralInfo.text);

        }
        if (!TextUtils.isEmpty(flowerInfo.text)){
            mTvLoginFlower.setText(flowerInfo.text);
        }

        if (!TextUtils.isEmpty(hpInfo.text)){
            mTvLoginHp.setText(hpInfo.text);
        }
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            // The timer starts only when show actually opened the dialog; a call while it is
            // already showing neither reshows it nor resets the timer.
            scheduleDismiss();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    @OnClick(R.id.tv_know)
    public void onViewClicked() {
        dismiss();
    }

    public void scheduleDismiss() {
        if (dismissHandler == null) {
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, normally the UI thread.
            dismissHandler = new Handler();
        }
        // Clearing pending callbacks restarts the four seconds instead of stacking a second
        // delayed dismiss.
        dismissHandler.removeCallbacksAndMessages(null);
        dismissHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // dismiss checks isShowing, so the timer firing after the user has already closed
                // the dialog does nothing.
                dismiss();
            }
        }, 4000);
    }
}
