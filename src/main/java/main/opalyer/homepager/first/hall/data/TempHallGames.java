/*
 * Wraps the games array of a response as GameData items; the list stays null when the key is
 * absent.
 */
package main.opalyer.homepager.first.hall.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class TempHallGames extends DataBase {

    @SerializedName("games")
    public List<GameData> games ;
}
