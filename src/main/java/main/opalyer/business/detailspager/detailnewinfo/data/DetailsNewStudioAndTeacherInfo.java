/*
 * Builds this object by hand from an org.json object rather than through annotations. The outer
 * constructor reads type and the two badge strings. It then turns each element of list into a
 * DetailsNewStudioInfo, calls check on it and appends it. Missing keys read as 0 or an empty
 * string through optInt and optString.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailsNewStudioAndTeacherInfo extends DataBase{
    public int type;
    public String mentorBadge;
    public String apprenticeBadge;
    public List<DetailsNewStudioInfo> list = new ArrayList<>();

    public DetailsNewStudioAndTeacherInfo(JSONObject json) {
        try {
            type = json.optInt("type");
            mentorBadge = json.optString("mentor_badge");
            apprenticeBadge = json.optString("apprentice_badge");
            JSONArray jsonArray = json.optJSONArray("list");
            // optJSONArray returns null when list is absent or not an array, and calling length on
            // null throws. The catch below then leaves list empty, while type and both badges keep
            // the values already read.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                DetailsNewStudioInfo info = new DetailsNewStudioInfo(jsonObject);
                info.check();
                list.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A non-static inner class, so each entry holds a reference to the
     * DetailsNewStudioAndTeacherInfo that created it.
     */
    public class DetailsNewStudioInfo extends DataBase {

        public String uid;
        public int roleNum;
        public String role;
        public String userImg;
        public String uname;
        public String authorLevel;
        public String user_level;

        /**
         * A null element from optJSONObject makes the first read throw. The catch absorbs it, so
         * every field stays null or 0, and the outer loop still checks and adds that entry.
         */
        public DetailsNewStudioInfo(JSONObject json) {
            try {
                uid = json.optString("uid");
                roleNum = json.optInt("role_num");
                role = json.optString("role");
                userImg = json.optString("user_img");
                uname = json.optString("uname");
                authorLevel = json.optString("author_level");
                user_level = json.optString("user_level");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
