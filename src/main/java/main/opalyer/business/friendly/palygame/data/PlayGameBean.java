package main.opalyer.business.friendly.palygame.data;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * A game the user played. The game object gives the game itself; the user's play time, flowers,
 * shares, comments and favourite state come from a second request, and the badges won in it from
 * a third.
 */
public class PlayGameBean extends DataBase {
    public int gindex;
    public String gname = "";
    public String realThumb = "";
    public String runtime = "";
    public String flower = "";
    public String shareTime = "";
    public String commentCount = "";
    public String isFav = "";
    public boolean tongRenMark;
    public String tongrenLoveValue = "";
    public List<PlayGameBadge> badges = new ArrayList<>();

    public PlayGameBean(JSONObject json) {
        gindex = json.optInt("gindex");
        gname = json.optString("gname");
        realThumb = json.optString("real_thumb");
    }
}
