/*
 * One entry of the "left" array in a channel summary, filled by Gson from the JSON keys named in
 * each SerializedName annotation. It carries the same seven fields as RightBean, with plain
 * getters and setters and no logic. The getters return exactly what was parsed, with no conversion
 * or defaults applied.
 */
package main.opalyer.homepager.guide.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class LeftBean extends DataBase {

    /**
     * This is the only int field here: a missing key leaves it 0, and a value Gson cannot read as
     * a number makes the whole parse fail.
     */
    @SerializedName("android_hot_new")
    private int androidHotNew;
    @SerializedName("tid")
    private String tid;
    @SerializedName("tname")
    private String tname;
    @SerializedName("icon_url")
    private String iconUrl;
    /**
     * Kept as a String rather than a number, so callers that need arithmetic must parse it
     * themselves and handle null.
     */
    @SerializedName("game_check_count")
    private String gameCheckCount;
    @SerializedName("ten_abstract")
    private String tenAbstract;
    @SerializedName("org_encode_sub_array_key")
    private String orgEncodeSubArrayKey;

    /**
     * Passes straight through to DataBase.check, as displayAll does to its parent.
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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getGameCheckCount() {
        return gameCheckCount;
    }

    public void setGameCheckCount(String gameCheckCount) {
        this.gameCheckCount = gameCheckCount;
    }

    public String getTenAbstract() {
        return tenAbstract;
    }

    public void setTenAbstract(String tenAbstract) {
        this.tenAbstract = tenAbstract;
    }

    public String getOrgEncodeSubArrayKey() {
        return orgEncodeSubArrayKey;
    }

    public void setOrgEncodeSubArrayKey(String orgEncodeSubArrayKey) {
        this.orgEncodeSubArrayKey = orgEncodeSubArrayKey;
    }
}
