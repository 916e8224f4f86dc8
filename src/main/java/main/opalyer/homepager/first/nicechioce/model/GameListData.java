/*
 * Gson model for two game lists, all and editor favourites, each with its own integer over flag;
 * the lists start empty and the flags start at 0.
 */
package main.opalyer.homepager.first.nicechioce.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GameListData {
    @SerializedName("all")
    public List<GameItem> allItems = new ArrayList<>();
    @SerializedName("editor_fav")
    public List<GameItem> editorFavItems = new ArrayList<>();
    @SerializedName("all_over_flag")
    public int allOverFlag;
    @SerializedName("editor_over_flag")
    public int editorOverFlag;
}
