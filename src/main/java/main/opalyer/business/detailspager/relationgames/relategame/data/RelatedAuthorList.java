package main.opalyer.business.detailspager.relationgames.relategame.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.business.detailspager.detailnewinfo.data.RelateGamesBean;

/**
 * One page of an author's (or studio's) other games (get_user_other_game_more_list), with the
 * games of the collection the game belongs to and that collection's title.
 */
public class RelatedAuthorList extends DataBase {
    @SerializedName("list")
    public List<RelateGamesBean> mList = new ArrayList<>();
    @SerializedName("collection_game_list")
    public List<RelateGamesBean> collectionGameList = new ArrayList<>();
    @SerializedName("collection_title")
    public String collectionTitle;
}
