/*
 * Holds one game label built directly from an org.json object rather than by Gson.
 */
package main.opalyer.business.gamedetail.detail.data;

import main.opalyer.Data.DataBase;

import org.json.JSONObject;

public class GameLabelBean extends DataBase{
    public String tid;
    public String tname;
    public String ttheme;
    public String gindex;

    /**
     * Each optString yields an empty string for a missing key, so no field ends up null, but
     * category itself must not be null.
     */
    public GameLabelBean(JSONObject category) {
        tid=category.optString("tid");
        tname=category.optString("tname");
        ttheme=category.optString("ttheme");
        gindex=category.optString("gindex");
    }

    @Override
    public void check() {
        super.check();
    }

}
