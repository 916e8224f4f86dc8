/*
 * Groups hall games into five lists that Gson reads from the JSON keys nfl_games, new_games,
 * rec_games, random_games and com_games. Each list starts empty, so a key missing from the JSON
 * leaves an empty list rather than null.
 */
package main.opalyer.homepager.first.hall.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

public class HallGamesItemData extends DataBase {

   @SerializedName("nfl_games")
    public List<GameData> nflGames = new ArrayList<>();

    @SerializedName("new_games")
    public List<GameData> newGames = new ArrayList<>();

    @SerializedName("rec_games")
    public List<GameData> recGames = new ArrayList<>();

    @SerializedName("random_games")
    public List<GameData> randomGames = new ArrayList<>();

    @SerializedName("com_games")
    public List<GameData> comGames  = new ArrayList<>();


}
