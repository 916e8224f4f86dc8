/*
 * Gson fills this from the role list reply: each field takes the value under its SerializedName
 * key, and a key missing from the reply leaves the Java default (0, null or false). Only the mod
 * fields of a role (recommend_wmod, wmod_name, author_name, use_type, buy_flower, is_own) have
 * setters, while role_id and name stay as the server sent them.
 */
package main.opalyer.business.gamedetail.record.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The roles of a game that can be dubbed (get_game_role_list), each with the voice mod chosen for
 * it. The page changes a role's mod fields as the user picks or drops a mod.
 */
public class DDubGameRecommed extends DataBase {
    /**
     * The count the server reports, read as sent; nothing here ties it to the size of roleList.
     */
    @SerializedName("count")
    private int count;
    /**
     * Null when the reply has no role_list key, so callers must check it before iterating.
     */
    @SerializedName("role_list")
    private List<RoleListBean> roleList;

    public int getCount() {
        return count;
    }

    public List<RoleListBean> getRoleList() {
        return roleList;
    }

    public static class RoleListBean extends DataBase {
        /**
         * role_id is text here, while DDubModData.ListBean keeps role_id as an int, so matching a
         * role across the two needs a conversion.
         */
        @SerializedName("role_id")
        private String roleId;
        @SerializedName("name")
        private String name;
        @SerializedName("recommend_wmod")
        private int recommendWmod;
        @SerializedName("wmod_name")
        private String wmodName;
        @SerializedName("author_name")
        private String authorName;
        @SerializedName("use_type")
        private int useType;
        @SerializedName("buy_flower")
        private String buyFlower;
        @SerializedName("is_own")
        private int isOwn;
        /**
         * Gson writes this field directly, so the flag is whatever is_empty held in the reply;
         * there is no setter.
         */
        @SerializedName("is_empty")
        private boolean isEmpty;

        public String getRoleId() {
            return roleId;
        }

        public String getName() {
            return name;
        }

        public int getRecommendWmod() {
            return recommendWmod;
        }

        public void setRecommendWmod(int recommendWmod) {
            this.recommendWmod = recommendWmod;
        }

        public String getWmodName() {
            return wmodName;
        }

        public void setWmodName(String wmodName) {
            this.wmodName = wmodName;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public int getUseType() {
            return useType;
        }

        public void setUseType(int useType) {
            this.useType = useType;
        }

        public String getBuyFlower() {
            return buyFlower;
        }

        public void setBuyFlower(String buyFlower) {
            this.buyFlower = buyFlower;
        }

        public int getIsOwn() {
            return isOwn;
        }

        public void setIsOwn(int isOwn) {
            this.isOwn = isOwn;
        }

        /**
         * True when the role has no voice recorded for it at all.
         */
        public boolean isEmpty() {
            return isEmpty;
        }
    }
}
