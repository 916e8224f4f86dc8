package main.opalyer.business.detailspager.detailnewinfo.data;

import org.json.JSONObject;

import main.opalyer.Data.DataBase;

/**
 * The book info object of a game detail, kept as it came; nothing reads its keys yet.
 */
public class DetailsStartBookInfoBean extends DataBase {
    public JSONObject json;

    public DetailsStartBookInfoBean(JSONObject json) {
        this.json = json;
    }
}
