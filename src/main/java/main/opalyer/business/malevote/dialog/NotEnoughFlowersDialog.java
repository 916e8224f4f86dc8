/*
 * Wraps a two-button dialog saying the flowers are too few. The left button only closes it, and
 * the right one closes it and opens the recharge shop from the given context.
 */
package main.opalyer.business.malevote.dialog;

import android.content.Context;
import android.content.Intent;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.dialog.TwoButtonDialog;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;

/**
 * Tells the user the flowers do not cover the gift and offers the recharge shop.
 */
public class NotEnoughFlowersDialog {
    private TwoButtonDialog dialog;

    public NotEnoughFlowersDialog(final Context context, int type) {
        dialog = new TwoButtonDialog(context, ResourceUtil.getString2(R.string.have_flower_not_enough),
                ResourceUtil.getString2(R.string.send_flower_flower_not_enough_tip),
                ResourceUtil.getString2(R.string.cancel), ResourceUtil.getString2(R.string.forlove_go_recharge), true, true);
        dialog.setListener(new TwoButtonDialog.ChoiceListener() {
            // Left empty, so cancelling the dialog starts nothing.
            @Override
            public void canelEvent() {
            }

            @Override
            public void chooseLeft() {
                dialog.dismiss();
            }

            @Override
            public void chooseright() {
                // Dismissed before the shop starts, so the dialog is gone when the user comes back
                // from the shop.
                dialog.dismiss();
                context.startActivity(new Intent(context, RechargeShopActivity.class));
            }
        });
    }

    /**
     * Shows the dialog built in the constructor, whose listener is already set.
     */
    public void show() {
        dialog.show();
    }
}
