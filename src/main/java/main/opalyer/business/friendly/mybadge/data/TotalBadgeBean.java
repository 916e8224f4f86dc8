package main.opalyer.business.friendly.mybadge.data;

import org.json.JSONObject;

import main.opalyer.Data.DataBase;

/**
 * One badge a user holds, read from the badge object the server sends: its id, name, pictures,
 * level and, for a game badge, the game it belongs to.
 */
public class TotalBadgeBean extends DataBase {
    public String id = "";
    public String bid = "";
    public String bName = "";
    public String bLevel = "";
    public String smallPic = "";
    public String bigPic = "";
    public String description = "";
    public String ctime = "";
    public int bGindex;
    public String gname = "";

    public TotalBadgeBean(JSONObject json) {
        id = json.optString("id");
        bid = json.optString("bid");
        bName = json.optString("b_name");
        bLevel = json.optString("b_level");
        smallPic = json.optString("small_pic");
        bigPic = json.optString("big_pic");
        description = json.optString("description");
        ctime = json.optString("ctime");
        bGindex = json.optInt("b_gindex");
        gname = json.optString("gname");
    }
}
