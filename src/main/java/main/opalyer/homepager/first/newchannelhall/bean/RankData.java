/*
 * Gson target for four ranked game lists, each parsed into RankGame objects, together with
 * currentType. currentType is a public int whose values are the TYPE_ONE to TYPE_FOUR constants,
 * and it starts at TYPE_ONE. The four lists are independent: a key absent from the JSON leaves its
 * list null while the others still fill.
 */
package main.opalyer.homepager.first.newchannelhall.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class RankData extends DataBase {
    /**
     * Gson skips static constants, so only currentType is stored. Nothing here restricts
     * currentType to these four values.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;

    @SerializedName(value = "endGood")
    private List<RankGame> endGood; // 编辑精选
    @SerializedName(value = "position")
    private List<RankGame> position; // 玩家周排
    @SerializedName(value = "monthData")
    private List<RankGame> monthData; // 玩家月排
    @SerializedName(value = "besthistoryData")
    private List<RankGame> besthistoryData; // 玩家总排


    /**
     * Has no annotation, so with Gson's default settings it is still mapped under its own name
     * "currentType". When that key is absent, it keeps TYPE_ONE from its initializer, which runs
     * in the implicit no-arg constructor.
     */
    public int currentType = TYPE_ONE;

    public List<RankGame> getEndGood() {
        return endGood;
    }

    public void setEndGood(List<RankGame> endGood) {
        this.endGood = endGood;
    }

    public List<RankGame> getPosition() {
        return position;
    }

    public void setPosition(List<RankGame> position) {
        this.position = position;
    }

    public List<RankGame> getMonthData() {
        return monthData;
    }

    public void setMonthData(List<RankGame> monthData) {
        this.monthData = monthData;
    }

    public List<RankGame> getBesthistoryData() {
        return besthistoryData;
    }

    public void setBesthistoryData(List<RankGame> besthistoryData) {
        this.besthistoryData = besthistoryData;
    }

    /**
     * The JSON key "position" is a list in RankData but an int here. The two never clash because
     * Gson matches keys separately for each class.
     */
    public static class RankGame extends DataBase {

        @SerializedName(value = "gindex")
        private String gindex;
        @SerializedName(value = "gname")
        private String gname;
        /**
         * Parsed as an int: a missing key leaves 0, and a value that is not a number makes Gson
         * fail the parse.
         */
        @SerializedName(value = "position")
        private int position; // 名次
        @SerializedName(value = "recommend_language")
        private String recommendLanguage;
        @SerializedName(value = "real_thumb")
        private String realThumb;
        @SerializedName(value = "role_name")
        private String roleName; // 角色名字
        /**
         * The same int rules as for position apply. role_name and role_thumb are Strings and stay
         * null when absent.
         */
        @SerializedName(value = "role_id")
        private int roleId; // 角色id
        @SerializedName(value = "role_thumb")
        private String roleThumb; // 角色图标
        @SerializedName(value = "linkhref")
        private String linkhref;

        public String getGindex() {
            return gindex;
        }

        public void setGindex(String gindex) {
            this.gindex = gindex;
        }

        public String getGname() {
            return gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getRecommendLanguage() {
            return recommendLanguage;
        }

        public void setRecommendLanguage(String recommendLanguage) {
            this.recommendLanguage = recommendLanguage;
        }

        public String getRealThumb() {
            return realThumb;
        }

        public void setRealThumb(String realThumb) {
            this.realThumb = realThumb;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public int getRoleId() {
            return roleId;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public String getRoleThumb() {
            return roleThumb;
        }

        public void setRoleThumb(String roleThumb) {
            this.roleThumb = roleThumb;
        }

        public String getLinkhref() {
            return linkhref;
        }

        public void setLinkhref(String linkhref) {
            this.linkhref = linkhref;
        }
    }


}
