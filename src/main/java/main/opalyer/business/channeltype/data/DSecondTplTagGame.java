/*
 * Gson maps the reply's "games" array to GamesBean rows, and each row's "fine_comment" array to
 * FineCommentBean entries, so one reply carries games with their comments nested inside.
 * ChannelTypeActivity's onGetSecondTplTagGameSuccess receives the parsed object. Only the
 * disclaimer and the comment text have setters, so they are the only parsed texts that code can
 * rewrite after parsing. Every other field is read-only once Gson fills it.
 */
package main.opalyer.business.channeltype.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Games of a channel template page (actions get_second_tpl_tag_game / get_level_tpl_tag_game).
 */
public class DSecondTplTagGame extends DataBase {

    @SerializedName("games")
    private List<GamesBean> games;

    public List<GamesBean> getGames() {
        return games;
    }

    public static class GamesBean extends DataBase {
        @SerializedName("gindex")
        private String gindex;
        @SerializedName("gname")
        private String gname;
        @SerializedName("real_thumb")
        private String realThumb;
        @SerializedName("author_uname")
        private String authorUname;
        /**
         * wordSum and flower are ints, so a key missing from the reply leaves them at 0 rather
         * than null.
         */
        @SerializedName("word_sum")
        private int wordSum;
        @SerializedName("flower")
        private int flower;
        @SerializedName("disclaimer_name")
        private String disclaimerName;
        @SerializedName("disclaimer")
        private String disclaimer;
        /**
         * Null when the game has no fine_comment key, so a reader must check it before iterating
         * the comments.
         */
        @SerializedName("fine_comment")
        private List<FineCommentBean> fineComment;

        /** Shortened disclaimer the adapter shows while folded. */
        public String disclaimerSmall;

        public String getGindex() {
            return gindex;
        }

        public String getGname() {
            return gname;
        }

        public String getRealThumb() {
            return realThumb;
        }

        public String getAuthorUname() {
            return authorUname;
        }

        public int getWordSum() {
            return wordSum;
        }

        public int getFlower() {
            return flower;
        }

        public String getDisclaimerName() {
            return disclaimerName;
        }

        public String getDisclaimer() {
            return disclaimer;
        }

        /**
         * Replaces the parsed disclaimer in place, so later reads through getDisclaimer see the
         * new text, not the reply's.
         */
        public void setDisclaimer(String disclaimer) {
            this.disclaimer = disclaimer;
        }

        public List<FineCommentBean> getFineComment() {
            return fineComment;
        }
    }

    /**
     * One comment shown under a game: who wrote it (name, level kept as a string, avatar) and the
     * text.
     */
    public static class FineCommentBean extends DataBase {
        @SerializedName("username")
        private String username;
        @SerializedName("user_level")
        private String userLevel;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("comment")
        private String comment;

        /** Shortened comment the adapter shows while folded. */
        public String fineCommentSmall;

        public String getUsername() {
            return username;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getComment() {
            return comment;
        }

        /**
         * Replaces the parsed comment text in place, so later reads through getComment return the
         * new text.
         */
        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
