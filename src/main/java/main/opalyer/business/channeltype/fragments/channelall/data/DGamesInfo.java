/*
 * Models the reply of one page of games, which Gson fills from the reply data by field names given
 * in the annotations.
 */
package main.opalyer.business.channeltype.fragments.channelall.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Games of one page of a channel's full list (action list_games_min).
 */
public class DGamesInfo extends DataBase {

    /**
     * Stays null when the reply has no games key, and ChannelAllPresenter then reports a failed
     * load rather than an empty page.
     */
    @SerializedName("games")
    private List<GamesBean> games;

    public List<GamesBean> getGames() {
        return games;
    }

    /**
     * Numeric fields stay 0 when Gson finds no key for them.
     */
    public static class GamesBean extends DataBase {
        @SerializedName("gindex")
        private int gindex;
        @SerializedName("name")
        private String name;
        /** Cover picture address. */
        @SerializedName("title")
        private String title;
        @SerializedName("author_name")
        private String authorName;
        @SerializedName("flower")
        private int flower;
        @SerializedName("word_num")
        private int wordNum;

        public int getGindex() {
            return gindex;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthorName() {
            return authorName;
        }

        public int getFlower() {
            return flower;
        }

        public int getWordNum() {
            return wordNum;
        }
    }
}
