/*
 * Models the played-games response that Gson reads: a count and a list of games. For each game,
 * the values come from the JSON keys named in the @SerializedName annotations. Most of these
 * arrive as strings, counts included, while channelId, engineId and completeFlag are ints. Fields
 * without an annotation, such as selected, state, visible, the page counters and the detail
 * fields, use Gson's default mapping by field name; otherwise they keep their initial values. The
 * adapter reads a subset of these through the getters.
 */
package main.opalyer.homepager.mygame.browsegame.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class PlayedGameList extends DataBase {

    /**
     * Read from the "count" key; nothing here ties it to the size of games.
     */
    @SerializedName("count")
    private int count;
    /**
     * Stays null when the JSON has no "games" key, unlike the adapter's own list, which is never
     * null.
     */
    @SerializedName("games")
    private List<PlayedGame> games;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<PlayedGame> getGames() {
        return games;
    }

    public void setGames(List<PlayedGame> games) {
        this.games = games;
    }

    /**
     * One game entry. The list row reads its name, thumbnail, runtime with unit, flower and
     * wild-flower counts, comment count, badge image and completeFlag.
     */
    public static class PlayedGame extends DataBase {
        @SerializedName("gindex")
        private String gIndex;
        @SerializedName("uname")
        private String uname;
        @SerializedName("badge_img")
        private String badgeImg;

        @SerializedName("guid")
        private String guid;
        @SerializedName("runtime")
        private String runtime;
        /**
         * flower_num and flower_count are separate keys; the list row displays flowerCount, not
         * flowerNum.
         */
        @SerializedName("flower_num")
        private String flowerNum;
        @SerializedName("share_num")
        private String shareNum;
        @SerializedName("comment_num")
        private String commentNum;
        @SerializedName("is_fav")
        private String isFav;
        /**
         * Shown directly after runtime, with no separator, to form the play-time text.
         */
        @SerializedName("runtime_unit")
        private String runtimeUnit;
        @SerializedName("f_release_time")
        private String releaseTime;
        @SerializedName("real_thumb")
        private String realThumb;
        @SerializedName("gname")
        private String gName;
        /**
         * channelId and engineId are public and also have accessors, so both routes read and write
         * the same field.
         */
        @SerializedName("channel_id")
        public int channelId;
        @SerializedName("engine_id")
        public int engineId;
        /**
         * The list row treats an empty value or "0" as no wild flowers and then shows only the
         * flower count.
         */
        @SerializedName("wild_flower")
        private String wildFlower;
        /**
         * Kept as a string and passed to formatCountRounded for display.
         */
        @SerializedName("flower_count")
        private String flowerCount;
        @SerializedName("cur_version")
        private String curVersion;
        /**
         * These client-side fields have no annotation: selected and state start as false and 0,
         * visible starts as true, and pageIndex starts at 0 unless the JSON has a key with the
         * same name.
         */
        public boolean selected;
        public int state;
        public boolean visible = true;
        public int pageIndex = 0;
        @SerializedName("is_editor_love")
        private String isEditorLove;
        /**
         * 1 shows the completed mark on the list row; any other value, including a missing key
         * read as 0, shows none.
         */
        @SerializedName("complete_flag")
        public int completeFlag;
        /**
         * Starts at 0 and is not annotated, so Gson only sets it from a JSON key literally named
         * pageCount.
         */
        public int pageCount = 0;
        /**
         * Filled from the game's details before a start: orientation, size, flowers to unlock and
         * the old favourite flag.
         */
        public boolean isHorizontal;
        public int width;
        public int height;
        public int flowerUnlockNum;
        public boolean isFavoriteOld;

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getCurVersion() {
            return curVersion;
        }

        public void setCurVersion(String curVersion) {
            this.curVersion = curVersion;
        }

        public String getGIndex() {
            return gIndex;
        }

        public void setGIndex(String gIndex) {
            this.gIndex = gIndex;
        }

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getRuntime() {
            return runtime;
        }

        public void setRuntime(String runtime) {
            this.runtime = runtime;
        }

        public String getFlowerNum() {
            return flowerNum;
        }

        public void setFlowerNum(String flowerNum) {
            this.flowerNum = flowerNum;
        }

        public String getShareNum() {
            return shareNum;
        }

        public void setShareNum(String shareNum) {
            this.shareNum = shareNum;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getIsFav() {
            return isFav;
        }

        public void setIsFav(String isFav) {
            this.isFav = isFav;
        }

        public String getRuntimeUnit() {
            return runtimeUnit;
        }

        public void setRuntimeUnit(String runtimeUnit) {
            this.runtimeUnit = runtimeUnit;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        public String getGName() {
            return gName;
        }

        public void setGName(String gName) {
            this.gName = gName;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public int getEngineId() {
            return engineId;
        }

        public void setEngineId(int engineId) {
            this.engineId = engineId;
        }

        public String getRealThumb() {
            return realThumb;
        }

        public void setRealThumb(String realThumb) {
            this.realThumb = realThumb;
        }

        public String getIsEditorLove() {
            return isEditorLove;
        }

        public void setIsEditorLove(String isEditorLove) {
            this.isEditorLove = isEditorLove;
        }

        /**
         * A null or empty value makes the list row hide the badge view while keeping its space.
         */
        public String getBadgeImg() {
            return badgeImg;
        }

        public void setBadgeImg(String badgeImg) {
            this.badgeImg = badgeImg;
        }

        /**
         * Returned as received, so "0", an empty value and null are all possible here.
         */
        public String getWildFlower() {
            return wildFlower;
        }

        public void setWildFlower(String wildFlower) {
            this.wildFlower = wildFlower;
        }

        public String getFlowerCount() {
            return flowerCount;
        }

        public void setFlowerCount(String flowerCount) {
            this.flowerCount = flowerCount;
        }
    }
}
