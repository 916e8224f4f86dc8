package main.opalyer.homepager.self.gameshop.rechargeshopnew.popprompt;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import main.opalyer.R;
import main.opalyer.util.ScreenUtil;

/**
 * The shop's prompt pop-up: shows the given tip text (the type says which tip: 0 other, 1 flower,
 * 2 basket) at once, and closes on the close or "I know" view.
 */
public class PopPromptDialog {
    private Dialog dialog;

    public PopPromptDialog(Context context, int type, String tips) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_buy_basket_prompt, null);
        TextView tvTips = (TextView) view.findViewById(R.id.tv_basket_tips);
        tvTips.setText(tips);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        view.findViewById(R.id.tv_i_know).setOnClickListener(close);
        view.findViewById(R.id.iv_close_down).setOnClickListener(close);
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(view, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtil.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
