package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import main.opalyer.homepager.self.gameshop.ShopConstants;

/**
 * Shows what the buyer gets on top when buying for a friend, from the shop's reward rules: mode 1
 * (one month) follows TIER_A, mode 2 (one year) TIER_B, mode 3 (tickets) TIER_C. A count below the
 * first tier hides the reward row.
 */
public class RewardDisplayHelper {

    private static RewardDisplayHelper instance;

    /** One rule line: "购买6至9份，20张充一赠一券、50个橙子；". */
    private static final Pattern TIER_LINE = Pattern.compile("购买(\\d+)至(\\d+)份，(.+?)、(.+?)；");

    public static RewardDisplayHelper getInstance() {
        if (instance == null) {
            instance = new RewardDisplayHelper();
        }
        return instance;
    }

    public void showReward(View rewardLayout, TextView oneTxt, TextView twoTxt, TextView threeTxt, int count, int mode) {
        String rules;
        if (mode == 1) {
            rules = ShopConstants.RAINBOW_RULES_TIER_A;
        } else if (mode == 2) {
            rules = ShopConstants.RAINBOW_RULES_TIER_B;
        } else if (mode == 3) {
            rules = ShopConstants.RAINBOW_RULES_TIER_C;
        } else {
            rewardLayout.setVisibility(View.GONE);
            return;
        }
        Matcher matcher = TIER_LINE.matcher(rules);
        while (matcher.find()) {
            int from = Integer.parseInt(matcher.group(1));
            int to = Integer.parseInt(matcher.group(2));
            if (count >= from && count <= to) {
                rewardLayout.setVisibility(View.VISIBLE);
                oneTxt.setText(matcher.group(3));
                twoTxt.setText(matcher.group(4));
                threeTxt.setVisibility(View.GONE);
                return;
            }
        }
        rewardLayout.setVisibility(View.GONE);
    }
}
