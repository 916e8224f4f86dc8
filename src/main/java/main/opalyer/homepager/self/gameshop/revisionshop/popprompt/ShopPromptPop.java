/*
 * Builds and shows, in its constructor, a two-button dialog that sends the user to real-name
 * setup.
 */
package main.opalyer.homepager.self.gameshop.revisionshop.popprompt;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.realname.RealNameSettingActivity;

/**
 * Shown when the order check says the user has no verified real name: baskets need one. The
 * positive button opens the real-name setting page.
 */
public class ShopPromptPop {

    /**
     * Construction shows the dialog at once; the instance itself keeps nothing.
     */
    public ShopPromptPop(final Context context) {
        // All texts and colours come from resources, so changing the wording needs no code change.
        new MaterialDialog.Builder(context)
                .title(ResourceUtil.getString2(R.string.home_self_title))
                .content(ResourceUtil.getString2(R.string.get_basket_real_info))
                .positiveText(ResourceUtil.getString2(R.string.real_tips_intentcheck))
                .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                .negativeText(ResourceUtil.getString2(R.string.cancel))
                .negativeColor(ResourceUtil.getColor2(R.color.grey_9FA1A5))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The given context starts the activity, so it has to be one that can
                        // start activities.
                        context.startActivity(new Intent(context, RealNameSettingActivity.class));
                    }
                })
                .show();
    }
}
