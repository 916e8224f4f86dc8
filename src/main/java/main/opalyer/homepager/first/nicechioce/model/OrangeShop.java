/*
 * Gson model with a message and a game list; both start empty, so missing keys leave usable
 * defaults.
 */
package main.opalyer.homepager.first.nicechioce.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * orange shop data
 */
public class OrangeShop extends DataBase {
    @SerializedName("message")
    public String message = "";
    @SerializedName("game_list")
    public List<GameItem> gameList = new ArrayList<>();
}
