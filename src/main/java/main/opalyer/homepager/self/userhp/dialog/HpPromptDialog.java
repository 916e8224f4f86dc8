/*
 * Builds a modal card with the logged-in user's current and maximum HP, three tip strings joined
 * by newlines, and a wave progress bar. All of these are read from MyApplication.userData.login
 * once, in the constructor, so the card shows the values from that moment. The wave is green at or
 * above 90% of max, red below 10%, and otherwise a red-to-green blend from computeWaveColor. show
 * and dismiss check isShowing first, and both the cancel icon and an outside touch close the card.
 */
package main.opalyer.homepager.self.userhp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.self.userhp.widget.WaveProgressView;

public class HpPromptDialog {
    @BindView(R.id.tv_current_hp)
    TextView mTvCurrentHp;
    @BindView(R.id.tv_max_hp)
    TextView mTvMaxHp;
    @BindView(R.id.tv_hp_content)
    TextView mTvHpContent;
    @BindView(R.id.wave_pb)
    WaveProgressView mWavePb;
    private Dialog dialog;

    public HpPromptDialog(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.hp_prompt_layout,null);
        ButterKnife.bind(this,contentView);
        mTvCurrentHp.setText(ResourceUtil.formatCountRounded(MyApplication.userData.login.userHp));
        mTvMaxHp.setText(ResourceUtil.formatCountRounded(MyApplication.userData.login.userMaxHp));
        String first = ResourceUtil.getString2(R.string.hp_tips_one);
        String sec = ResourceUtil.getString2(R.string.hp_tips_two);
        String third = ResourceUtil.getString2(R.string.hp_tips_three);

        String content = first + "\n" +sec +"\n"+third;
        mTvHpContent.setText(content);
        mWavePb.setMaxProgress(MyApplication.userData.login.userMaxHp);
        mWavePb.setProgress(MyApplication.userData.login.userHp);
        // Both thresholds are truncated to int: with userMaxHp 15, 13.5 becomes 13 and 1.5 becomes
        // 1, so HP 13 is already green and only HP 0 is red.
        int ninetetyner = (int) (0.9 * MyApplication.userData.login.userMaxHp);
        int one = (int)(0.1 * MyApplication.userData.login.userMaxHp);
        if (MyApplication.userData.login.userHp >= ninetetyner){
            mWavePb.setWaveColor(ResourceUtil.getColor2(R.color.material_green));
        }else {
            if (MyApplication.userData.login.userHp < one){
                mWavePb.setWaveColor(ResourceUtil.getColor2(R.color.red));
            }else {
                mWavePb.setWaveColor(computeWaveColor());
            }

        }

        dialog = new Dialog(context,R.style.Theme_dialog);
        dialog.addContentView(contentView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }


    public void show(){
        if (dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }

    public void dismiss(){
        if (dialog != null && dialog.isShowing()){
            // cancel also dismisses the dialog, after notifying any cancel listener.
            dialog.cancel();
        }
    }


    public static int computeWaveColor(){
        // The ratio is the missing share of max HP. With max 100 and HP 50 it is 0.5, giving red
        // 127 and green 127, a dark yellow; fuller HP shifts the color toward green.
        float ratio = 1.0F * (MyApplication.userData.login.userMaxHp - MyApplication.userData.login.userHp) / MyApplication.userData.login.userMaxHp;
        int red = (int) (255.0F * ratio);
        int green = (int) (255.0F * (1.0F - ratio));
        return Color.rgb(red, green, 0);
    }

    @OnClick(R.id.iv_cancel_hp_tips)
    public void onViewClicked() {
        dismiss();
    }
}
