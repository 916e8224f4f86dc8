/*
 * Holds one page of made games as Gson reads it. check passes down to every non-null game so that
 * game's flag defaults are applied; a missing games list stays null.
 */
package main.opalyer.business.friendly.pushgame.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * One page of the games a user made.
 */
public class PushGameBean extends DataBase {
    @SerializedName("count")
    public int count;
    @SerializedName("games")
    public List<PushGameListBean> games;

    @Override
    public void check() {
        super.check();
        if (games != null) {
            for (PushGameListBean game : games) {
                if (game != null) {
                    game.check();
                }
            }
        }
    }
}
