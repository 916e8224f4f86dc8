package main.opalyer.business.detailspager.relationgames.relategame.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.business.detailspager.detailnewinfo.data.RelateGamesBean;

/**
 * One page of the games related to a game (get_related_game_list).
 */
public class RelatedGameList extends DataBase {
    @SerializedName("list")
    public List<RelateGamesBean> mList = new ArrayList<>();
}
