/*
 * Builds a reward popup: the constructor inflates the layout, binds its views, starts each star
 * blinking, writes the reward amount into the tip text and wraps the view in a full-width dialog.
 * The dialog can be cancelled by back press or by touching outside it. show and dismiss only act
 * when the dialog's showing state calls for it.
 */
package main.opalyer.business.liveness.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.liveness.data.LivenessReward;
import main.opalyer.util.ScreenUtil;

public class PopLivenessReward {


    @BindView(R.id.iv_reward_star_one)
    ImageView mIvStarOne;
    @BindView(R.id.iv_reward_star_two)
    ImageView mIvStarTwo;
    @BindView(R.id.iv_reward_star_three)
    ImageView mIvStarThere;
    @BindView(R.id.iv_reward_star_four)
    ImageView mIvStarFour;
    @BindView(R.id.iv_reward_star_five)
    ImageView mIvStarFive;
    @BindView(R.id.iv_reward_star_six)
    ImageView mIvStarSix;
    @BindView(R.id.iv_reward_star_seven)
    ImageView mIvStarSeven;
    @BindView(R.id.iv_reward_star_eight)
    ImageView mIvStarEight;

    @BindView(R.id.tv_liveness_reward)
    TextView mTvTips;

    private Dialog dialog;


    public PopLivenessReward(Context mContext, LivenessReward data) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_liveness_task_reward, null);

        ButterKnife.bind(this, view);

        // The start offsets (0 to 150 ms) differ, so the stars blink out of step.
        startBlink(mIvStarOne, 0);
        startBlink(mIvStarTwo, 80);
        startBlink(mIvStarThere, 120);
        startBlink(mIvStarFour, 50);
        startBlink(mIvStarFive, 120);
        startBlink(mIvStarSix, 80);
        startBlink(mIvStarSeven, 0);
        startBlink(mIvStarEight, 150);


        int active = data.active;
        //此地取绝对值。
        try {
            active = Math.abs(data.active);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The text is the absolute amount followed by the liveness_title string, so an active of
        // -20 starts with "20".
        mTvTips.setText(active + ResourceUtil.getString3(mContext,R.string.liveness_title));


        dialog = new Dialog(mContext, R.style.Theme_dialog);
        dialog.addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Widens the window to the full screen width, while the content itself stays
            // wrap-content.
            lp.width = ScreenUtil.getScreenWidth(mContext);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Fades from opaque to transparent over 500 ms and repeats Integer.MAX_VALUE times; with the
     * default restart mode, each cycle jumps back to fully opaque. The offset delays only the
     * first run.
     */
    private void startBlink(View view, long time) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        alphaAnimation.setRepeatCount(Integer.MAX_VALUE);
        alphaAnimation.setStartOffset(time);
        view.startAnimation(alphaAnimation);
    }


    public void show() {
        // Skips the call when the dialog is already showing, so repeated calls are harmless.
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

    public void dismiss() {
        // Uses cancel, so any cancel listener on the dialog also runs.
        if (dialog != null && dialog.isShowing())
            dialog.cancel();
    }
}
