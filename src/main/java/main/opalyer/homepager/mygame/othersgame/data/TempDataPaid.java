package main.opalyer.homepager.mygame.othersgame.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * One page of the bought game list: {"count":N,"games":[MyGameData...]}.
 */
public class TempDataPaid extends DataBase {
    @SerializedName("count")
    public int count;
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
