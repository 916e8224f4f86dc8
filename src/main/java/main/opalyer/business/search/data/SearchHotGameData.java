package main.opalyer.business.search.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Hot games shown before a search (search/v1/search/search_game_list).
 */
public class SearchHotGameData extends DataBase {

    @SerializedName("list")
    public List<GamesData> list;
}
