/*
 * Gson fills a GameGroup from JSON with title and subtitle strings plus the "gamedata" array,
 * whose elements become GroupGame objects holding five strings. No field has a default, so any key
 * absent from the JSON leaves null. The getters return these references directly.
 */
package main.opalyer.homepager.first.newchannelhall.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class GameGroup extends DataBase{

    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "subtitle")
    private String subtitle;
    /**
     * Gson uses the generic type declared here to build each array element as a GroupGame. Keys
     * are matched exactly: this one is lower case "gamedata", while GroupGame's keys mix styles
     * such as "imgLink" and "author_uname".
     */
    @SerializedName(value = "gamedata")
    private List<GroupGame> gamedata;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public List<GroupGame> getGamedata() {
        return gamedata;
    }

    public void setGamedata(List<GroupGame> gamedata) {
        this.gamedata = gamedata;
    }

    /**
     * Every value is held as a String, so no number parsing happens during deserialization.
     */
    public static class GroupGame extends DataBase{

        @SerializedName(value = "gindex")
        private String gindex;
        @SerializedName(value = "gamehref")
        private String gamehref;
        @SerializedName(value = "imgLink")
        private String imgLink;
        @SerializedName(value = "gamename")
        private String gamename;
        @SerializedName(value = "author_uname")
        private String authorUname;

        public String getGindex() {
            return gindex;
        }

        public void setGindex(String gindex) {
            this.gindex = gindex;
        }

        public String getGamehref() {
            return gamehref;
        }

        public void setGamehref(String gamehref) {
            this.gamehref = gamehref;
        }

        public String getImgLink() {
            return imgLink;
        }

        public void setImgLink(String imgLink) {
            this.imgLink = imgLink;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getAuthorUname() {
            return authorUname;
        }

        public void setAuthorUname(String authorUname) {
            this.authorUname = authorUname;
        }
    }
}
