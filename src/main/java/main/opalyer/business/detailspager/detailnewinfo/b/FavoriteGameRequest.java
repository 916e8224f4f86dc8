/*
 * Builds and sends the favorite request for one game and reduces the reply to an integer status,
 * with -999 returned when there is no reply or when any exception is thrown.
 */
package main.opalyer.business.detailspager.detailnewinfo.b;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

public class FavoriteGameRequest {

    public int requestFavorite(boolean fav, int gameIndex) {
        try {
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("action", "fav_game");
            if (fav) {
                // The server receives fav_type "1" to favorite and "0" to unfavorite, plus the
                // game index as text, so 123 becomes "123".
                paramMap.put("fav_type", "1");
            } else {
                paramMap.put("fav_type", "0");
            }
            paramMap.put("gindex", gameIndex + "");
            paramMap.put("platform", "2");
            paramMap.put("token", MyApplication.userData.login.token);
            // The manager calls this from its worker thread.
            DResult dResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).setParam(paramMap).getResultSyn();
            if (dResult == null) {
                return -999;
            } else {
                return dResult.getStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -999;
        }
    }
}
