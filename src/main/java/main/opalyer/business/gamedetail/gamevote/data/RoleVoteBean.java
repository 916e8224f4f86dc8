package main.opalyer.business.gamedetail.gamevote.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The role vote of a game (action show_vote): whether it has ended and when it ends, the names of
 * the like and dislike votes, what a vote costs in flowers or points, and the author's words.
 * Missing keys read as empty strings, false for alreadyEnd. roleData holds the roles with their
 * like (red) and dislike (black) tallies from "role_data".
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
    public List<RoleData> roleData = new ArrayList<>();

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
        JSONArray roles = json.optJSONArray("role_data");
        for (int i = 0; roles != null && i < roles.length(); i++) {
            JSONObject role = roles.optJSONObject(i);
            if (role != null) {
                roleData.add(new RoleData(role));
            }
        }
    }

    /**
     * One role of the vote with the tickets and share of points on each side.
     */
    public static class RoleData {
        public String roleName;
        public String roleRemark;
        public String redTickets;
        public double redPercent;
        public String blackTickets;
        public double blackPercent;

        public RoleData(JSONObject json) {
            roleName = json.optString("role_name");
            roleRemark = json.optString("role_remark");
            redTickets = json.optString("red_integral_tickets");
            redPercent = json.optDouble("red_integral_percent", 0);
            blackTickets = json.optString("black_integral_tickets");
            blackPercent = json.optDouble("black_integral_percent", 0);
        }
    }
}
