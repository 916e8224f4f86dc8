/*
 * Gson model for a recommendation section: classic and complete channel groups, an orange shop
 * block, recommended games, ads, a title and a message. Every field starts non-null, so a missing
 * key leaves an empty object, list or string.
 */
package main.opalyer.homepager.first.nicechioce.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * recommend data 2
 */
public class RecommendData2 extends DataBase {
    @SerializedName("classic")
    public ChannelGroup classicGroup = new ChannelGroup();
    @SerializedName("complete")
    public ChannelGroup completeGroup = new ChannelGroup();
    @SerializedName("orange_shop")
    public OrangeShop orangeShop = new OrangeShop();
    @SerializedName("recommend_game_list")
    public List<GameItem> recommendGames = new ArrayList<>();
    @SerializedName("a_ad")
    public List<AdItem> adItems = new ArrayList<>();
    @SerializedName("recommend_title")
    public String recommendTitle = "";
    @SerializedName("recommend_message")
    public String recommendMessage = "";
}
