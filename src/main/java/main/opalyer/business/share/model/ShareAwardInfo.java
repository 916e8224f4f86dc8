package main.opalyer.business.share.model;

import org.json.JSONObject;

import main.opalyer.Data.DataBase;

/**
 * What one share of a game earns: type 1 to 3 is a rewarded kind (0 none, below 0 no share
 * reward at all), amount the flowers in hundredths, money the coins, limit the cap in whole
 * flowers (0 no cap) and received what was already taken, as the server's decimal text.
 */
public class ShareAwardInfo extends DataBase {
    public int type;
    public int amount;
    public int money;
    public int limit;
    public String received = "0";

    public ShareAwardInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        type = json.optInt("type");
        amount = json.optInt("amount");
        money = json.optInt("money");
        limit = json.optInt("limit");
        received = json.optString("received", "0");
    }
}
