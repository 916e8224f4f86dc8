/*
 * Gson reads the "game" array into a list of GameListItem, each of which keeps six strings under
 * the keys given in its annotations. The outer class adds nothing beyond that list, which stays
 * null when the key is absent. Items are read and changed only through plain getters and setters.
 */
package main.opalyer.homepager.first.newchannelhall.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * 瀑布流大集合
 */

public class GameList extends DataBase {

    /**
     * The JSON key is the singular "game" although it holds an array. The field can be renamed
     * freely, but the annotation value must stay as the JSON has it.
     */
    @SerializedName(value = "game")
    private List<GameListItem> game;

    public List<GameListItem> getGame() {
        return game;
    }

    public void setGame(List<GameListItem> game) {
        this.game = game;
    }

    /**
     * All six fields are Strings. Gson accepts a JSON number for a String field and stores its
     * text.
     */
    public static class GameListItem extends DataBase{
        @SerializedName(value = "recommend_language")
        private String recommendLanguage;
        @SerializedName(value = "gindex")
        private String gindex;
        @SerializedName(value = "real_thumb")
        private String realThumb;
        @SerializedName(value = "author_uname")
        private String authorUname;
        @SerializedName(value = "author_uid")
        private String authorUid;
        @SerializedName(value = "gname")
        private String gname;

        public String getRecommendLanguage() {
            return recommendLanguage;
        }

        public void setRecommendLanguage(String recommendLanguage) {
            this.recommendLanguage = recommendLanguage;
        }

        public String getGindex() {
            return gindex;
        }

        public void setGindex(String gindex) {
            this.gindex = gindex;
        }

        public String getRealThumb() {
            return realThumb;
        }

        public void setRealThumb(String realThumb) {
            this.realThumb = realThumb;
        }

        public String getAuthorUname() {
            return authorUname;
        }

        public void setAuthorUname(String authorUname) {
            this.authorUname = authorUname;
        }

        public String getAuthorUid() {
            return authorUid;
        }

        public void setAuthorUid(String authorUid) {
            this.authorUid = authorUid;
        }

        public String getGname() {
            return gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }
    }
}
