/*
 * Gson model for one entry of the "right" array: an encoded key, name, icon URL, count string,
 * abstract text, tid and an integer hot/new flag. Every field can be set in one call through the
 * seven-argument constructor or one at a time through setters. displayAll and check only delegate
 * to DataBase.
 */
package main.opalyer.homepager.guide.simplechannel.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class ChannelRightItem extends DataBase {
    @SerializedName("org_encode_sub_array_key")
    private        String orgEncodeSubArrayKey;
    @SerializedName("tname")
    private        String tname;
    @SerializedName("icon_url")
    private        String iconUrl;
    @SerializedName("game_check_count")
    private        String gameCheckCount;
    @SerializedName("ten_abstract")
    private        String tenAbstract;
    @SerializedName("tid")
    private        String tid;
    /**
     * An int that stays 0 when the JSON key is missing.
     */
    @SerializedName("android_hot_new")
    private        int    hotNew;

    public int getHotNew() {
        return hotNew;
    }

    public void setHotNew(int hotNew) {
        this.hotNew = hotNew;
    }

    /**
     * The parameters follow the field declaration order. Six of them are Strings, so passing two
     * of them in swapped order still compiles and silently stores the values in the wrong fields.
     */
    public ChannelRightItem(String orgEncodeSubArrayKey, String tname, String iconUrl, String gameCheckCount, String tenAbstract, String tid, int hotNew) {
        this.orgEncodeSubArrayKey = orgEncodeSubArrayKey;
        this.tname = tname;
        this.iconUrl = iconUrl;
        this.gameCheckCount = gameCheckCount;
        this.tenAbstract = tenAbstract;
        this.tid = tid;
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

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    @Override
    public void check() {
        super.check();
    }
}
