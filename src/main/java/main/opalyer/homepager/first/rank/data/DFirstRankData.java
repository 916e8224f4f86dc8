/*
 * Gson model of one rank page: a list of games, each with an index, a name, a channel id and a
 * channel name. check replaces a missing list with an empty one, so callers can loop over it
 * without a null test.
 */
package main.opalyer.homepager.first.rank.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * One page of the first page's rank (action get_rank_info): {"games":[{"gindex","gname",...}]}.
 */
public class DFirstRankData extends DataBase {

    @SerializedName("games")
    private List<GamesBean> games;

    public List<GamesBean> getGames() {
        return games;
    }

    /**
     * A page without games gets an empty list.
     */
    @Override
    public void check() {
        // Only a missing list is replaced, and a list that is present is kept as parsed.
        if (games == null) {
            games = new ArrayList<>();
        }
    }

    /**
     * A key missing from an entry leaves its field null.
     */
    public static class GamesBean {
        @SerializedName("gindex")
        private String gindex;
        @SerializedName("gname")
        private String gname;
        @SerializedName("tid")
        private String tid;
        @SerializedName("tname")
        private String tname;

        public String getGindex() {
            return gindex;
        }

        public String getGname() {
            return gname;
        }

        public String getTid() {
            return tid;
        }

        public String getTname() {
            return tname;
        }
    }
}
