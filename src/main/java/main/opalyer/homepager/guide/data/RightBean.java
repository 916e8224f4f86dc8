/*
 * One entry of the "right" array, with the same seven JSON fields as LeftBean. Unlike LeftBean and
 * OtherBean, it declares a constructor with arguments and so has no no-arg constructor. Gson then
 * creates instances without running any constructor, so fields absent from the JSON keep their
 * defaults, and the constructor's assignments happen only when code calls it directly.
 */
package main.opalyer.homepager.guide.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class RightBean extends DataBase {

    @SerializedName("android_hot_new")
    private int androidHotNew;
    @SerializedName("tid")
    private String tid;
    @SerializedName("tname")
    private String tname;
    @SerializedName("icon_url")
    private String iconUrl;
    /**
     * Stored as the text received, not as a number, just as in LeftBean.
     */
    @SerializedName("game_check_count")
    private String gameCheckCount;
    @SerializedName("ten_abstract")
    private String tenAbstract;
    @SerializedName("org_encode_sub_array_key")
    private String orgEncodeSubArrayKey;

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

    /**
     * The argument order differs from the field order: orgEncodeSubArrayKey comes first and
     * androidHotNew last. Positional callers must follow this signature, for example new
     * RightBean(orgEncodeSubArrayKey, tname, iconUrl, gameCheckCount, tenAbstract, tid, 0).
     */
    public RightBean(String orgEncodeSubArrayKey, String tname, String iconUrl, String gameCheckCount, String tenAbstract, String tid, int androidHotNew) {
        this.orgEncodeSubArrayKey = orgEncodeSubArrayKey;
        this.tname = tname;
        this.iconUrl = iconUrl;
        this.gameCheckCount = gameCheckCount;
        this.tenAbstract = tenAbstract;
        this.tid = tid;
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
