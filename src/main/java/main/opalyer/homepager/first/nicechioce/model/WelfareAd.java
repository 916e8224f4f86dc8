/*
 * Gson model for a welfare ad with image and ad addresses, a title, a message and a game list;
 * only the list starts non-null, so the strings are null when their keys are absent.
 */
package main.opalyer.homepager.first.nicechioce.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * welfare ad data
 */
public class WelfareAd extends DataBase {
    @SerializedName("imgurl")
    public String imgUrl;
    @SerializedName("adurl")
    public String adUrl;
    @SerializedName("title")
    public String title;
    @SerializedName("message")
    public String message;
    @SerializedName("game_list")
    public List<GameItem> gameList = new ArrayList<>();
}
