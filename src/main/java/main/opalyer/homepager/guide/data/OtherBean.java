/*
 * One entry of the "other" array, a reduced form of LeftBean and RightBean with only four fields.
 * It has no icon URL, abstract or sub-array key, so code reading these entries cannot rely on
 * them.
 */
package main.opalyer.homepager.guide.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class OtherBean extends DataBase {

    /**
     * A missing key leaves 0 here, while the String fields below stay null.
     */
    @SerializedName("android_hot_new")
    private int androidHotNew;
    @SerializedName("tid")
    private String tid;
    @SerializedName("tname")
    private String tname;
    @SerializedName("game_check_count")
    private String gameCheckCount;

    /**
     * Both overrides only pass through to DataBase.
     */
    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    public int getAndroidHotNew() {
        return androidHotNew;
    }

    public void setAndroidHotNew(int androidHotNew) {
        this.androidHotNew = androidHotNew;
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
}
