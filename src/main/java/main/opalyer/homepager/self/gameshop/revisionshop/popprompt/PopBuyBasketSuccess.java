/*
 * Shows a dismissable, screen-wide dialog after a flower basket purchase, with a tip that puts the
 * logged-in user's basket timeline date into a prompt string. The constructor inflates the layout,
 * binds it, fills the tip, and then wraps the view in a dialog. Both clickable views lead to
 * onClicked, which closes the dialog. show and dismiss check the dialog's state first, so repeated
 * calls do nothing.
 */
package main.opalyer.homepager.self.gameshop.revisionshop.popprompt;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Locale;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.util.ScreenUtil;

/**
 * 花篮购买成功弹出框
 */
public class PopBuyBasketSuccess {
    private Dialog dialog;

    @BindView(R.id.tv_basket_tips)
    TextView mTvTips;

    public PopBuyBasketSuccess(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.pop_buy_basket_prompt, null);
        // Binding must come before updateTips, because updateTips writes through mTvTips, which is
        // null until it is bound.
        ButterKnife.bind(this, view);
        this.updateTips();
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(view, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT));

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // This widens the window to the full screen width, overriding the wrap-content width
            // passed to addContentView.
            lp.width = ScreenUtil.getScreenWidth(context);

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            dialogWindow.setAttributes(lp);
        }
    }

    private void updateTips() {
        // With no login the text view keeps whatever text the layout gives it.
        if (MyApplication.userData.login != null) {
            // the timeline is given in seconds
            long times = MyApplication.userData.login.flowerBasketTimeline * 1000L;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // The formatter uses the device's default time zone, so the day shown can differ by
            // zone.
            String dateStr = simpleDateFormat.format(times);

            String tipsTargets = ResourceUtil.getString2(R.string.revision_shop_buy_basket_prompt);

            // the "xx" placeholders of the prompt take year, month and day in turn
            String[] tipsSplit = dateStr.split("-");
            // The prompt needs three "xx" markers with text after the last one, because split
            // drops trailing empty pieces and index 3 must exist.
            String[] splitTips = tipsTargets.split("xx");

            // For example, pieces A,B,C,D and date parts Y,M,N give A+Y+B+M+C+N+D.
            String tipsFinish = splitTips[0] + tipsSplit[0] + splitTips[1] + tipsSplit[1] + splitTips[2] + tipsSplit[2] + splitTips[3];
            mTvTips.setText(tipsFinish);
        }
    }


    @OnClick({R.id.iv_close_down, R.id.tv_i_know})
    public void onClicked(View view) {
        // Both cases are empty, so a click on either view reaches the dismiss call below.
        switch (view.getId()) {
            case R.id.iv_close_down:

                break;

            case R.id.tv_i_know:

                break;
        }

        this.dismiss();
    }


    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            // cancel also fires any cancel listener before the dialog is dismissed.
            dialog.cancel();
        }
    }
}
