/*
 * Sends one blocking GET to the API base with the game index, a platform value, the login token
 * and a 1 or 0 flag for favorite or unfavorite, and returns the reply's status code.
 * FavoriteManager calls it from a worker thread.
 */
package main.opalyer.business.flower.favorite;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.StringUtils;

public class FavoriteRequest {

    /**
     * Returns the server status, or -999 when there is no result or any exception is thrown, so
     * callers get a number in every case.
     */
    public int sendFavorite(boolean isFav, int gameIndex) {

        try {
            HashMap<String, String> params = new HashMap<>();

            params.put("action", "");
            if (isFav) {
                params.put("", "1");
            } else {
                params.put("", "0");
            }
            params.put("gindex", StringUtils.intToString(gameIndex));
            params.put("platform", "2");
            params.put("token", MyApplication.userData.login.token);

            DResult favResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).setParam(params).getResultSyn();

            if (favResult != null) {
                return favResult.getStatus();
            } else {
                return -999;
            }

        } catch (Exception e) {

            e.printStackTrace();
            return -999;
        }
    }
}
