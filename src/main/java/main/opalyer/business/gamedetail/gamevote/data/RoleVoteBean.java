package main.opalyer.business.gamedetail.gamevote.data;

import org.json.JSONObject;

import main.opalyer.Data.DataBase;

/**
 * The role vote of a game (action show_vote): whether it has ended and when it ends, the names of
 * the like and dislike votes, what a vote costs in flowers or points, and the author's words.
 * Missing keys read as empty strings, false for alreadyEnd.
 */
public class RoleVoteBean extends DataBase {
    public boolean alreadyEnd;
    public String endDay;
    public String redName;
    public String blackName;
    public String allowBlack;
    public String allowIntegral;
    public String minFlower;
    public String minIntegral;
    public String authorId;
    public String intro;

    public RoleVoteBean(JSONObject json) {
        alreadyEnd = json.optBoolean("already_end");
        endDay = json.optString("end_day");
        redName = json.optString("red_name");
        blackName = json.optString("black_name");
        allowBlack = json.optString("allow_black");
        allowIntegral = json.optString("allow_integral");
        minFlower = json.optString("min_flower");
        minIntegral = json.optString("min_integral");
        authorId = json.optString("author_id");
        intro = json.optString("intro");
    }
}
