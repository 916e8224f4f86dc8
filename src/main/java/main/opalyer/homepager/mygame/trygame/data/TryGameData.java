package main.opalyer.homepager.mygame.trygame.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Answer of user_curpon_list: the games the user may play on a trial coupon.
 */
public class TryGameData extends DataBase {
    @SerializedName("list")
    private List<TryGame> tryGames;

    public List<TryGame> getTryGames() {
        return tryGames;
    }

    /**
     * One trial game. endTime is a timestamp in seconds when the trial ends; isOver marks a trial
     * already used up.
     */
    public static class TryGame {
        @SerializedName("gindex")
        private String gindex;
        @SerializedName("gname")
        private String gname;
        @SerializedName("author_name")
        private String authorName;
        @SerializedName("img_url")
        private String imgUrl;
        @SerializedName("end_time")
        private long endTime;
        @SerializedName("is_over")
        private int isOver;
        /**
         * The trial time left in milliseconds and its text, counted down by TryGamePresenter.
         */
        private long remainTime;
        private String remainTimeText;

        public String getGindex() {
            return gindex;
        }

        public String getGname() {
            return gname;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public long getEndTime() {
            return endTime;
        }

        public boolean isOver() {
            return isOver == 1;
        }

        public long getRemainTime() {
            return remainTime;
        }

        public void setRemainTime(long remainTime) {
            this.remainTime = remainTime;
        }

        public void setRemainTimeText(String remainTimeText) {
            this.remainTimeText = remainTimeText;
        }
    }
}
