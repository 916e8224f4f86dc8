/*
 * Models a page of game listings as Gson-annotated fields: a count plus a list of GameInfo
 * entries. Each entry carries display text, a thumbnail address, counters kept as strings, an ad
 * flag and a list of TagInfo tags. Gson fills the fields through the @SerializedName keys, so a
 * key absent from the JSON leaves its field at the default, null for references and 0 for ints.
 * Every getter has a matching setter that stores the value as given, without checks.
 */
package main.opalyer.homepager.guide.findgame.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class FindGameData extends DataBase {
    /**
     * Total taken from the response; it is separate from data.size(), and nothing in this class
     * ties the two together.
     */
    @SerializedName(
        value = "count"
    )
    private int count;
    /**
     * Null when the key is missing, so callers must check it before using it as a list.
     */
    @SerializedName(
        value = "data"
    )
    private List<FindGameData.GameInfo> data;

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<FindGameData.GameInfo> getData() {
        return this.data;
    }

    public void setData(List<FindGameData.GameInfo> data) {
        this.data = data;
    }

    /**
     * A single tag; FindGameAdapter shows only tname, and only for the first two tags of a game.
     */
    public static class TagInfo extends DataBase {
        @SerializedName(
            value = "tid"
        )
        private String tid;
        @SerializedName(
            value = "tname"
        )
        private String tname;

        public String getTid() {
            return this.tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getTname() {
            return this.tname;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }
    }

    public static class GameInfo extends DataBase {
        @SerializedName(
            value = "gindex"
        )
        private String gindex;
        @SerializedName(
            value = "gname"
        )
        private String gname;
        /**
         * FindGameAdapter loads it into both imgGame and imgGameBack, or into imgGameAdv when ad
         * is non-zero.
         */
        @SerializedName(
            value = "real_thumb"
        )
        private String realThumb;
        /**
         * Kept as a string even though it is a count; FindGameAdapter passes it to
         * ResourceUtil.formatCountRounded for display, and does the same with flower.
         */
        @SerializedName(
            value = "release_word_sum"
        )
        private String releaseWordSum;
        @SerializedName(
            value = "flower"
        )
        private String flower;
        @SerializedName(
            value = "complete_flag"
        )
        private String completeFlag;
        @SerializedName(
            value = "recommend_language"
        )
        private String recommendLanguage;
        /**
         * 0, which is also the value when the key is missing, marks a regular game in
         * FindGameAdapter; any other number turns the row into an ad image.
         */
        @SerializedName(
            value = "ad"
        )
        private int ad;
        @SerializedName(
            value = "monthlylink"
        )
        private String monthlylink;
        /**
         * Null when absent; FindGameAdapter treats null and empty alike and hides the tag text.
         */
        @SerializedName(
            value = "tids"
        )
        private List<FindGameData.TagInfo> tids;

        public String getGindex() {
            return this.gindex;
        }

        public void setGindex(String gindex) {
            this.gindex = gindex;
        }

        public String getGname() {
            return this.gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }

        public String getRealThumb() {
            return this.realThumb;
        }

        public void setRealThumb(String realThumb) {
            this.realThumb = realThumb;
        }

        public String getReleaseWordSum() {
            return this.releaseWordSum;
        }

        public void setReleaseWordSum(String releaseWordSum) {
            this.releaseWordSum = releaseWordSum;
        }

        public String getFlower() {
            return this.flower;
        }

        public void setFlower(String flower) {
            this.flower = flower;
        }

        public String getCompleteFlag() {
            return this.completeFlag;
        }

        public void setCompleteFlag(String completeFlag) {
            this.completeFlag = completeFlag;
        }

        public String getRecommendLanguage() {
            return this.recommendLanguage;
        }

        public void setRecommendLanguage(String recommendLanguage) {
            this.recommendLanguage = recommendLanguage;
        }

        public int getAd() {
            return this.ad;
        }

        public void setAd(int ad) {
            this.ad = ad;
        }

        public String getMonthlylink() {
            return this.monthlylink;
        }

        public void setMonthlylink(String monthlylink) {
            this.monthlylink = monthlylink;
        }

        public List<FindGameData.TagInfo> getTids() {
            return this.tids;
        }

        public void setTids(List<FindGameData.TagInfo> tids) {
            this.tids = tids;
        }
    }
}
