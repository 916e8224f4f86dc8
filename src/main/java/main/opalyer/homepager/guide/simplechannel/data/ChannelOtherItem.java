/*
 * Gson model for one entry of the "other" array: an integer hot/new flag, a tid, a tname and a
 * count kept as the string it arrives as. displayAll and check only delegate to DataBase.
 */
package main.opalyer.homepager.guide.simplechannel.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class ChannelOtherItem extends DataBase {
    /**
     * Stored as an int. When the JSON key is absent, the field keeps Java's default of 0.
     */
    @SerializedName("android_hot_new")
    private        int    hotNew;
    @SerializedName("tid")
    private        String tid;
    @SerializedName("tname")
    private        String tname;
    @SerializedName("game_check_count")
    private        String gameCheckCount;

    public int getHotNew() {
        return hotNew;
    }

    public void setHotNew(int hotNew) {
        this.hotNew = hotNew;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getGameCheckCount() {
        return gameCheckCount;
    }

    public void setGameCheckCount(String gameCheckCount) {
        this.gameCheckCount = gameCheckCount;
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    @Override
    public void check() {
        super.check();
    }
}
