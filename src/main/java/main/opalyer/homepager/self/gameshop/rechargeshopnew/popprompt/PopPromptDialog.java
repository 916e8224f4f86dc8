/*
 * Shows a full-width tip dialog for the shop, either with text the caller already has or with text
 * loaded for a tip type. When only the type is given, the request runs on a new thread, and the
 * answer is posted back to the main looper before any view is built. Both paths end in show, which
 * owns the single dialog field that the close buttons dismiss.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.popprompt;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import main.opalyer.R;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.FlowerResponse;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model2.RechargeShopApiImpl;
import main.opalyer.util.ScreenUtil;

/**
 * The shop's prompt pop-up: shows the given tip text (the type says which tip: 0 rainbow/other,
 * 1 flower, 2 basket) at once, and closes on the close or "I know" view. Given only the type, it
 * first loads the shop's tips (get_mall_tips); a type without a tip shows nothing.
 */
public class PopPromptDialog {
    /**
     * Assigned in show and read by the close listener; each show on the same instance replaces it.
     */
    private Dialog dialog;

    public PopPromptDialog(final Context context, final int type) {
        // Views and dialogs must be created on the UI thread, while the tips request runs on the
        // background thread below, so the result is handed back through this main-looper handler.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                FlowerResponse response = new RechargeShopApiImpl().getMallTips();
                String tips = null;
                if (response != null && response.getData() != null) {
                    // Only types 0, 1 and 2 pick a tip; any other type, a null response or null
                    // data leaves tips null, and no dialog appears.
                    if (type == 0) {
                        tips = response.getData().getRainbow();
                    } else if (type == 1) {
                        tips = response.getData().getFlower();
                    } else if (type == 2) {
                        tips = response.getData().getNewFlowerBasket();
                    }
                }
                // Copied into a final local so the posted Runnable can capture it.
                final String text = tips;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty tip shows nothing, so a server with no text for this
                        // type gives no pop-up.
                        if (!TextUtils.isEmpty(text)) {
                            show(context, text);
                        }
                    }
                });
            }
        }).start();
    }

    public PopPromptDialog(Context context, int type, String tips) {
        // No request here: the dialog is built at once on the calling thread, which must therefore
        // be the UI thread.
        show(context, tips);
    }

    private void show(Context context, String tips) {
        // Inflated with no parent, so the root's own layout params are dropped; addContentView
        // below gives it WRAP_CONTENT instead.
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
            // Run after addContentView so the window's width is forced to the full screen width;
            // without it the dialog would keep the theme's narrower default.
            lp.width = ScreenUtil.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
        }
        // The back key and a tap outside close it as well.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
