/*
 * Gson model of the start-up ad. Each @SerializedName field takes the server key of the same name,
 * every server value is kept as a string, and the getters and setters only read and write fields.
 * isGif has no @SerializedName, so Gson can only match it by its field name. AdvFragment reads
 * isGif to choose GIF decoding, stime as the countdown in seconds, and acurl as the click target.
 */
package main.opalyer.homepager.advertising.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * Start-up ad (ad/v2/ad/get_box_ad_info). AdvStartLoader keeps it on disk beside the ad image.
 */
public class DAdvSummary extends DataBase {
    @SerializedName("unid")
    private String unid;
    @SerializedName("aname")
    private String aname;
    /**
     * When this is empty, AdvFragment ignores taps on the ad image.
     */
    @SerializedName("acurl")
    private String acurl;
    @SerializedName("img")
    private String img;
    /**
     * Seconds as text. AdvFragment parses it and falls back to 3 when it is empty, not a number,
     * or not above 0.
     */
    @SerializedName("stime")
    private String stime;
    @SerializedName("sdate")
    private String sdate;
    @SerializedName("edate")
    private String edate;
    @SerializedName("linktype")
    private String linktype;
    private boolean isGif;

    public String getUnid() {
        return unid;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }

    public String getAname() {
        return aname;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }

    public String getAcurl() {
        return acurl;
    }

    public void setAcurl(String acurl) {
        this.acurl = acurl;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getSdate() {
        return sdate;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public String getEdate() {
        return edate;
    }

    public void setEdate(String edate) {
        this.edate = edate;
    }

    public String getLinktype() {
        return linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public boolean isGif() {
        return isGif;
    }

    public void setGif(boolean gif) {
        isGif = gif;
    }
}
