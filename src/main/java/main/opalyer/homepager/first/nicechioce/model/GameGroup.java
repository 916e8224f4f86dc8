package main.opalyer.homepager.first.nicechioce.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * game group data
 */
public class GameGroup extends DataBase {
    /**
     * tid is an int here, while CategoryTag keeps tid as a String.
     */
    @SerializedName("tid")
    public int groupId;
    @SerializedName("game_list")
    public List<GameItem> games = new ArrayList<>();
}
