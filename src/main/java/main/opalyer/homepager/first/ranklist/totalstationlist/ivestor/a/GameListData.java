/*
 * Gson model of a ranking page: an is_end flag, a bestman_match_url flag and a list of RankUser
 * entries, each carrying its own games.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.a;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameListData {
    @SerializedName("is_end")
    public boolean ended;
    @SerializedName("bestman_match_url")
    public boolean bestmanMatchUrl;

    /**
     * Null when the key is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("games")
    public List<RankUser> games;

    public boolean isEnded() {
        return ended;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public List<RankUser> getGames() {
        return games;
    }

    public void setGames(List<RankUser> games) {
        this.games = games;
    }
}
