package main.opalyer.business.detailspager.detailnewinfo.data;

import org.json.JSONObject;

import main.opalyer.Data.DataBase;

/**
 * The book info object of a game detail, kept as it came; nothing reads its keys yet.
 */
public class DetailsBookInfoBean extends DataBase {
    public JSONObject json;

    public DetailsBookInfoBean(JSONObject json) {
        this.json = json;
    }
}
