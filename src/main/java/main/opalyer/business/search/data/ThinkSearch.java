package main.opalyer.business.search.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Suggestions for a typed word (action think_search): the games whose names match.
 */
public class ThinkSearch extends DataBase {

    @SerializedName("games")
    public List<GameBean> games;

    public static class GameBean extends DataBase {
        @SerializedName("gindex")
        public String gindex;
        @SerializedName("gname")
        public String gname;
    }
}
