package main.opalyer.homepager.mygame.othersgame.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * One page of a free game list: {"count_all":N,"games":[MyGameData...]}.
 */
public class TempData extends DataBase {
    @SerializedName("count_all")
    public int countAll;
    @SerializedName("games")
    public List<MyGameData> games;

    /**
     * A page without games gets an empty list.
     */
    @Override
    public void check() {
        if (games == null) {
            games = new ArrayList<>();
        }
    }
}
