package main.opalyer.business.gamedetail.detail.data;

import org.json.JSONObject;

import main.opalyer.Data.DataBase;

/**
 * One entry of a game's update journal ("records"), kept as it came, with the keys the journal
 * rows show (the same keys GameInfo.Comment reads; "<br/>" in the text becomes a newline).
 */
public class GameJournalBean extends DataBase {
    public JSONObject json;
    public String id;
    public String content;
    public String mark;
    public String updateTime;

    public GameJournalBean(JSONObject json) {
        this.json = json;
        id = json.optString("id");
        content = json.optString("content").replaceAll("<br/>", "\n");
        mark = json.optString("mark");
        updateTime = json.optString("update_time");
    }
}
