/*
 * Gson model for one advertising channel reply, with each field filled from the JSON key named in
 * its annotation. FinishDataSourceImpl reads only the ads list and the title from it.
 */
package main.opalyer.homepager.self.gameshop.finishpage.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class AdChannelResponse extends DataBase {

    @SerializedName("channelid")
    private String channelId;

    @SerializedName("channelname")
    private String channelName;

    @SerializedName("chnnetype")
    private int channelType;

    @SerializedName("adtitle")
    private String adTitle;

    /**
     * Stays null when the reply has no data key, so callers check for null and for size before
     * using it.
     */
    @SerializedName("data")
    private List<AdItem> ads;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public List<AdItem> getAds() {
        return ads;
    }

    public void setAds(List<AdItem> ads) {
        this.ads = ads;
    }
}
