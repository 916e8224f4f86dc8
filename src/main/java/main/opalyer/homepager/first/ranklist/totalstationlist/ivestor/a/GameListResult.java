/*
 * Gson model of a game page whose list holds GameItem entries directly, unlike GameListData whose
 * list holds RankUser entries, plus the is_end flag.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.a;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameListResult {

    @SerializedName("games")
    public List<GameItem> games;
    /**
     * Stays false when is_end is missing.
     */
    @SerializedName("is_end")
    public boolean ended;

    public boolean isEnded() {
        return ended;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public List<GameItem> getGames() {
        return games;
    }

    public void setGames(List<GameItem> games) {
        this.games = games;
    }
}
