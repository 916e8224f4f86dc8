package main.opalyer.business.aigift.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * Answer of get_gift_pack_entrance: the AI gift row of the self page. nextTime is a timestamp in
 * seconds of when the next gifts arrive.
 */
public class AiGiftData extends DataBase {
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("red_point")
    private String redPoint;
    @SerializedName("gift_count")
    private int giftCount;
    @SerializedName("next_time")
    private long nextTime;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRedPoint() {
        return redPoint;
    }

    public void setRedPoint(String redPoint) {
        this.redPoint = redPoint;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public long getNextTime() {
        return nextTime;
    }
}
