package main.opalyer.business.gamedetail.detail.data;

import org.json.JSONObject;

import main.opalyer.Data.DataBase;

/**
 * One entry of a game's update journal ("records"), kept as it came; nothing reads its keys yet.
 */
public class GameJournalBean extends DataBase {
    public JSONObject json;

    public GameJournalBean(JSONObject json) {
        this.json = json;
    }
}
