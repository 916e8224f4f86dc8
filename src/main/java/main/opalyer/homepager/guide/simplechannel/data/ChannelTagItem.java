/*
 * Gson model for one entry of the "left" array in ChannelGroups. It uses the same seven JSON keys
 * as ChannelRightItem: an integer hot/new flag, tid, tname, icon URL, a count kept as a string,
 * abstract text and an encoded key. It declares no constructor, so instances start with default
 * values and are filled by Gson or the setters. displayAll and check only delegate to DataBase.
 */
package main.opalyer.homepager.guide.simplechannel.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class ChannelTagItem extends DataBase {
    /**
     * An int that stays 0 when the JSON key is absent.
     */
    @SerializedName("android_hot_new")
    private        int    hotNew;
    @SerializedName("tid")
    private        String tid;
    @SerializedName("tname")
    private        String tname;
    @SerializedName("icon_url")
    private        String iconUrl;
    @SerializedName("game_check_count")
    private        String gameCheckCount;
    @SerializedName("ten_abstract")
    private        String tenAbstract;
    /**
     * Stored exactly as the JSON string, with no decoding in this class.
     */
    @SerializedName("org_encode_sub_array_key")
    private        String orgEncodeSubArrayKey;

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
