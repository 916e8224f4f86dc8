/*
 * Models the topic module as Gson-mapped beans: ActiveData holds the list under the "activeData"
 * key, and each ActiveItem carries the strings for one topic plus its games as GameItem objects.
 * Every field here is a reference type with no initializer, so any key missing from the JSON
 * leaves null after parsing. Callers must check lists and strings before use.
 */
package main.opalyer.homepager.first.newchannelhall.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.homepager.first.nicechioce.model.GameItem;

public class ActiveData extends DataBase {

    @SerializedName(value = "activeData")
    private List<ActiveItem> activeData; // 专题模块
    /**
     * Returns the very list Gson assigned, so changes made through it are seen by every holder of
     * this object.
     */
    public List<ActiveItem> getActiveData() {
        return activeData;
    }

    /**
     * Replaces the list reference outright; the previous list is not merged into the new one.
     */
    public void setActiveData(List<ActiveItem> activeData) {
        this.activeData = activeData;
    }

    /**
     * 专题模块数据
     */

    public static class ActiveItem extends DataBase {

        /**
         * Each getter hands back whatever was parsed, including null for an absent key.
         */
        @SerializedName(value = "link_url")
        private String linkUrl;
        @SerializedName(value = "mobile_img_url")
        private String mobileImgUrl;
        @SerializedName(value = "unId")
        private String unId;
        @SerializedName(value = "flag")
        private String flag;
        @SerializedName(value = "active_name")
        private String activeName;
        @SerializedName(value = "subhead_name")
        private String subheadName;
        @SerializedName(value = "subhead_url")
        private String subheadUrl;
        @SerializedName(value = "gindexArr")
        private String gindexArr;
        /**
         * Gson uses the generic type declared on this field to build each element as a GameItem.
         */
        @SerializedName(value = "gameData")
        private List<GameItem> gameData; //这里用的是nice的数据类型

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getMobileImgUrl() {
            return mobileImgUrl;
        }

        public void setMobileImgUrl(String mobileImgUrl) {
            this.mobileImgUrl = mobileImgUrl;
        }

        public String getUnId() {
            return unId;
        }

        public void setUnId(String unId) {
            this.unId = unId;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getActiveName() {
            return activeName;
        }

        public void setActiveName(String activeName) {
            this.activeName = activeName;
        }

        public String getSubheadName() {
            return subheadName;
        }

        public void setSubheadName(String subheadName) {
            this.subheadName = subheadName;
        }

        public String getSubheadUrl() {
            return subheadUrl;
        }

        public void setSubheadUrl(String subheadUrl) {
            this.subheadUrl = subheadUrl;
        }

        public String getGindexArr() {
            return gindexArr;
        }

        public void setGindexArr(String gindexArr) {
            this.gindexArr = gindexArr;
        }

        public List<GameItem> getGameData() {
            return gameData;
        }

        public void setGameData(List<GameItem> gameData) {
            this.gameData = gameData;
        }
    }
}
