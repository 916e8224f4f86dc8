/*
 * Gson model for a floating ad and two show and claimed flag pairs, the second for the silver
 * variant, plus a jump address, device and first flags, a today value, and float image, edge, link
 * and link type settings. Every field is private and each getter or setter touches exactly one
 * field. Two extra accessor pairs reuse existing fields, so isShow and getFlag can each be reached
 * under two names.
 */
package main.opalyer.homepager.first.nicechioce.model;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * floatad data
 */
public class FloatAdConfig extends DataBase {
    //是否显示
    @SerializedName("is_show")
    private boolean isShow;
    @SerializedName("get_flag")
    private boolean getFlag;

    //银豆是否显示
    @SerializedName("silver_is_show")
    private boolean silverIsShow;
    //银豆有没有领取过
    @SerializedName("silver_get_flag")
    private boolean silverGetFlag;

    @SerializedName("jump_url")
    private String jumpUrl = "";
    @SerializedName("is_device")
    private boolean isDevice;
    @SerializedName("is_first")
    private boolean isFirst;
    /**
     * Stored as an int, so a JSON string that is not numeric makes Gson fail to parse the whole
     * object.
     */
    @SerializedName("today")
    private int today;

    @SerializedName("is_float")
    private boolean isFloat;

    @SerializedName("float_img")
    private String floatImg;

    @SerializedName("edge")
    private String edge;

    @SerializedName("float_link")
    private String floatLink;

    @SerializedName("link_type")
    private int linkType;

    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean show) {
        isShow = show;
    }

    public boolean getGetFlag() {
        return getFlag;
    }

    public void setGetFlag(boolean getFlag) {
        this.getFlag = getFlag;
    }

    /**
     * Reads and writes the same isShow field as getIsShow and setIsShow, so a change through
     * either pair shows in both.
     */
    public boolean getIsShowFlag() {
        return isShow;
    }

    public void setIsShowFlag(boolean isShowFlag) {
        this.isShow = isShowFlag;
    }

    /**
     * Writes getFlag, the very field setGetFlag writes; there is no separate copy to keep in sync.
     */
    public void setGetFlagCopy(boolean getFlagCopy) {
        this.getFlag = getFlagCopy;
    }

    public boolean getSilverIsShow() {
        return silverIsShow;
    }

    public void setSilverIsShow(boolean silverIsShow) {
        this.silverIsShow = silverIsShow;
    }

    public boolean getSilverGetFlag() {
        return silverGetFlag;
    }

    public void setSilverGetFlag(boolean silverGetFlag) {
        this.silverGetFlag = silverGetFlag;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public boolean getIsDevice() {
        return isDevice;
    }

    public void setIsDevice(boolean isDevice) {
        this.isDevice = isDevice;
    }

    public boolean getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public int getToday() {
        return today;
    }

    public void setToday(int today) {
        this.today = today;
    }

    public boolean getIsFloat() {
        return isFloat;
    }

    public void setIsFloat(boolean isFloat) {
        this.isFloat = isFloat;
    }

    public String getFloatImg() {
        return floatImg;
    }

    public void setFloatImg(String floatImg) {
        this.floatImg = floatImg;
    }

    public String getEdge() {
        return edge;
    }

    public void setEdge(String edge) {
        this.edge = edge;
    }

    public String getFloatLink() {
        return floatLink;
    }

    public void setFloatLink(String floatLink) {
        this.floatLink = floatLink;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

}
