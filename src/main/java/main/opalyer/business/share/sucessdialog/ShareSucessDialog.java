/*
 * Builds a full-width reward popup that reports a flower amount and a score, with eight star
 * images blinking in a staggered pattern. The constructor inflates the layout, binds its views
 * into the annotated fields, fills in the counts, starts the star animations and wraps the view in
 * a Dialog whose window it resizes. show and dismiss guard against showing twice or cancelling a
 * hidden dialog. Every close path in this class goes through cancel, so the cancel listener set in
 * the constructor is where an optional DismissListener hears about it.
 */
package main.opalyer.business.share.sucessdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;

public class ShareSucessDialog {

    private Dialog  dialog;
    @BindView(R.id.iv_reward_star_one)
    ImageView       mIvStarOne;
    @BindView(R.id.iv_reward_star_two)
    ImageView       mIvStarTwo;
    @BindView(R.id.iv_reward_star_three)
    ImageView       mIvStarThere;
    @BindView(R.id.iv_reward_star_four)
    ImageView       mIvStarFour;
    @BindView(R.id.iv_reward_star_five)
    ImageView       mIvStarFive;
    @BindView(R.id.iv_reward_star_six)
    ImageView       mIvStarSix;
    @BindView(R.id.iv_reward_star_seven)
    ImageView       mIvStarSeven;
    @BindView(R.id.iv_reward_star_eight)
    ImageView       mIvStarEight;
    @BindView(R.id.message_flower_ll)
    LinearLayout    llFlower;
    @BindView(R.id.message_flower_count_txt)
    TextView    txtFlower;
    @BindView(R.id.message_score_count_txt)
    TextView    txtScore;


    /**
     * Optional, and read each time the dialog is cancelled, so it may be set after construction or
     * replaced.
     */
    private DismissListener dismissListener;

    public ShareSucessDialog(Context context, double flower, int score) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.share_sucess_dialog, null);
        // Binding must come before any use of the annotated fields below, which stay null until
        // then.
        ButterKnife.bind(this, dialogView);

        // A flower value of zero or less hides the whole flower row, though its text is still
        // filled in below.
        if (flower <= 0) {
            llFlower.setVisibility(View.GONE);
        }
        // Each star fades from opaque to transparent, and the differing offsets (0 to 150 ms) make
        // neighbouring stars start out of step.
        startStarAnimation(mIvStarOne, 0);
        startStarAnimation(mIvStarTwo, 80);
        startStarAnimation(mIvStarThere, 120);
        startStarAnimation(mIvStarFour, 50);
        startStarAnimation(mIvStarFive, 120);
        startStarAnimation(mIvStarSix, 80);
        startStarAnimation(mIvStarSeven, 0);
        startStarAnimation(mIvStarEight, 150);
        // Concatenating a double keeps its decimal part, so a flower of 3 shows as 3.0, while the
        // int score shows as a plain number.
        txtFlower.setText(flower+"");
        txtScore.setText(score+"");

        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(dialogView, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        // Tapping anywhere on the popup content closes it by cancelling, which also runs the
        // cancel listener below.
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Stretches the window to the full screen width and moves it 16 dp in the negative y
            // direction; the changed attributes take effect only when passed back through
            // setAttributes.
            layoutParams.width = ScreenUtil.getScreenWidth(context);
            layoutParams.y = -CommonUtils.dpToPx(context, 16.0F);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            window.setAttributes(layoutParams);
        }

        // The single place that forwards closing to the DismissListener. It is reached by a
        // content tap, an outside touch, the back key and dismiss().
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    private void startStarAnimation(View view, long offset) {
        // The 500 ms fade repeats Integer.MAX_VALUE times, and with the default restart mode each
        // cycle jumps back to fully opaque.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        alphaAnimation.setRepeatCount(Integer.MAX_VALUE);
        alphaAnimation.setStartOffset(offset);
        view.startAnimation(alphaAnimation);
    }

    public void show(){
        if(dialog == null){
            return;
        }

        // Calling show repeatedly is harmless, because an already visible dialog is left as it is.
        if(!dialog.isShowing()){
            dialog.show();
        }
    }

    public void dismiss(){
        if(dialog == null){
            return;
        }

        // Uses cancel rather than dismiss so that the DismissListener is notified; a hidden dialog
        // is left alone and no callback fires.
        if(dialog.isShowing()){
            dialog.cancel();
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
