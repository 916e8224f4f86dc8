/*
 * Holds one advertisement entry that Gson fills from JSON, binding each field to a snake_case key
 * through SerializedName. The string fields start as empty strings, so an entry whose JSON omits a
 * key still gives non-null text.
 */
package main.opalyer.homepager.first.nicechioce.model;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * a ad item data
 */
public class AdItem extends DataBase {
    @SerializedName("ad_id")
    public String adId = "";
    @SerializedName("advert_name")
    public String advertName = "";
    @SerializedName("advert_introduce")
    public String advertIntroduce = "";
    @SerializedName("link_url")
    public String linkUrl = "";
    @SerializedName("mobile_img_url")
    public String mobileImgUrl = "";
    @SerializedName("is_gindex")
    public boolean isGindex;
    @SerializedName("tag")
    public String tag = "";
    @SerializedName("ad_color")
    public String adColor = "";

    /**
     * Lists every field in declaration order, but the label and key spellings differ from the
     * field names, so anything matching this text must use them exactly as written.
     */
    @Override
    public String toString() {
        return "SAdData{" +
                "adID='" + adId + '\'' +
                ", advertname='" + advertName + '\'' +
                ", advertintroduce='" + advertIntroduce + '\'' +
                ", linkurl='" + linkUrl + '\'' +
                ", mobileImgUrl='" + mobileImgUrl + '\'' +
                ", isGindex=" + isGindex +
                ", tag=" + tag +
                ", adColor=" + adColor +
                '}';
    }
}
