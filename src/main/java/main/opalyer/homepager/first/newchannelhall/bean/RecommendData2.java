/*
 * Gson target for a titled list of recommended games, where the "data" array becomes RecommendGame
 * objects that mix strings, ints and booleans. Here gindex is an int, while every other bean in
 * this package that has a gindex holds it as a String, so values passed between them need
 * converting. Primitive fields fall back to 0 or false when their key is absent, while strings and
 * the list fall back to null.
 */
package main.opalyer.homepager.first.newchannelhall.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class RecommendData2 extends DataBase {

    @SerializedName(value = "data")
    private List<RecommendGame> data;
    @SerializedName(value = "title")
    private String title;

    public List<RecommendGame> getData() {
        return data;
    }

    public void setData(List<RecommendGame> data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class RecommendGame extends DataBase {

        @SerializedName(value = "poster_img")
        private String posterImg;
        @SerializedName(value = "synopsis")
        private String synopsis;
        /**
         * A quoted numeric string in the JSON is still accepted by Gson for this int. Text that is
         * not a number fails the whole parse, and a missing key gives 0.
         */
        @SerializedName(value = "gindex")
        private int gindex;
        @SerializedName(value = "gname")
        private String gname;
        @SerializedName(value = "author_uid")
        private String authorUid;
        @SerializedName(value = "author_uname")
        private String authorUname;
        @SerializedName(value = "pub_date")
        private String pubDate;
        /**
         * Booleans default to false when the key is missing. So a false from isSameDay or
         * isFavGame cannot tell an explicit false from an absent key.
         */
        @SerializedName(value = "same_day")
        private boolean sameDay;
        @SerializedName(value = "fav_game")
        private boolean favGame;
        @SerializedName(value = "author_avatar")
        private String authorAvatar;
        /**
         * pubTime is a separate int beside the pubDate string. The two are parsed independently,
         * and nothing keeps them consistent.
         */
        @SerializedName(value = "pub_time")
        private int pubTime;
        @SerializedName(value = "tag_pic")
        private String tagPic; // 题头标签
        /**
         * Held as a String, so callers must parse it before any arithmetic.
         */
        @SerializedName(value = "fv_times")
        private String fvTimes; // 开心狗数

        /**
         * The accessors are ordered differently from the field declarations. This has no effect on
         * Gson, which works on fields directly.
         */
        public int getGindex() {
            return gindex;
        }

        public void setGindex(int gindex) {
            this.gindex = gindex;
        }

        public int getPubTime() {
            return pubTime;
        }

        public void setPubTime(int pubTime) {
            this.pubTime = pubTime;
        }

        public String getPosterImg() {
            return posterImg;
        }

        public void setPosterImg(String posterImg) {
            this.posterImg = posterImg;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public void setSynopsis(String synopsis) {
            this.synopsis = synopsis;
        }

        public String getGname() {
            return gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }

        public String getAuthorUid() {
            return authorUid;
        }

        public void setAuthorUid(String authorUid) {
            this.authorUid = authorUid;
        }

        public String getAuthorUname() {
            return authorUname;
        }

        public void setAuthorUname(String authorUname) {
            this.authorUname = authorUname;
        }

        public String getFvTimes() {
            return fvTimes;
        }

        public void setFvTimes(String fvTimes) {
            this.fvTimes = fvTimes;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public boolean isFavGame() {
            return favGame;
        }

        public void setFavGame(boolean favGame) {
            this.favGame = favGame;
        }

        public boolean isSameDay() {
            return sameDay;
        }

        public void setSameDay(boolean sameDay) {
            this.sameDay = sameDay;
        }

        public String getAuthorAvatar() {
            return authorAvatar;
        }

        public void setAuthorAvatar(String authorAvatar) {
            this.authorAvatar = authorAvatar;
        }

        public String getTagPic() {
            return tagPic;
        }

        public void setTagPic(String tagPic) {
            this.tagPic = tagPic;
        }
    }
}
