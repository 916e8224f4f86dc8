package main.opalyer.homepager.mygame.downgame.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.business.localgame.data.DGameDataRe;

/**
 * The data of a list_games_min reply: the games asked for by gindex.
 */
public class TempGameDataRe extends DataBase {
    @SerializedName("games")
    public List<DGameDataRe> games;
}
