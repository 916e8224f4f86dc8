package main.opalyer.business.friendly.home.data;

import org.json.JSONObject;

import main.opalyer.Data.DataBase;

/**
 * One badge a user wears, an entry of get_friend_adorn_badge_list's adorn_list: its name,
 * pictures, kind (b_type) and, for a game badge, the game.
 */
public class AdornBadgeEntrty extends DataBase {
    public String id = "";
    public String bid = "";
    public String bName = "";
    public String smallPic = "";
    public String bigPic = "";
    public int bType;
    public int gindex;
    public String gname = "";

    public AdornBadgeEntrty(JSONObject json) {
        id = json.optString("id");
        bid = json.optString("bid");
        bName = json.optString("b_name");
        smallPic = json.optString("small_pic");
        bigPic = json.optString("big_pic");
        bType = json.optInt("b_type");
        gindex = json.optInt("b_gindex");
        gname = json.optString("gname");
    }
}
