/*
 * Gson fills the private fields from the server keys named in the annotations. The app gets only
 * getters, so a pack cannot be changed after parsing.
 */
package main.opalyer.business.aigift.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * One AI gift pack: its text, prices, the end of its offer (seconds) and its games.
 */
public class AiGiftBean extends DataBase {

    @SerializedName("id")
    private String id;
    @SerializedName("desc")
    private String desc;
    /**
     * The prices and the discount stay as the server's text, so they are shown exactly as sent.
     */
    @SerializedName("original_price")
    private String originalPrice;
    @SerializedName("current_price")
    private String currentPrice;
    @SerializedName("discount")
    private String discount;
    @SerializedName("end_time")
    private long endTime;
    /**
     * Starts as an empty list, so a pack built in code without games has no null list.
     */
    @SerializedName("games")
    private List<Game> games = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<Game> getGames() {
        return games;
    }
}
