/*
 * Makes a blocking HTTP GET for the logged-in user's coin balance in a given game and converts it
 * to whole units. It must not be called on the main thread. Any failure gives -1.
 */
package main.opalyer.business.base.reward;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

import org.json.JSONObject;

public class CoinFetcher {
    public int getCoinCount(String gindex) {
        // -1 is returned for a null response, a status other than 1, a missing data object or any
        // exception.
        int rc = -1;
        try {
            HashMap<String, String> httpParamsMap = new HashMap<String, String>();
            httpParamsMap.put("token", MyApplication.userData.login.token);
            httpParamsMap.put("gindex", gindex);
            // Synchronous request with a 3000 ms timeout and caching disabled, sending the session
            // token and the game index.
            String content = new DefaultHttp().createGet().url(MyApplication.webConfig.urlAccountMoney).setTimeout(3000).setCache(0).setParam(httpParamsMap).getResultSynBeString();
            if (content == null) return rc;
            JSONObject obj = new JSONObject(content);
            if (obj == null) return rc;
            if (obj.optInt("status") != 1) return rc;
            JSONObject data = obj.optJSONObject("data");
            if (data == null) return rc;
            // A missing coin_count gives 0. Integer division drops the remainder, so 250 becomes 2
            // and 99 becomes 0.
            rc = data.optInt("coin_count", 0) / 100;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rc;
    }
}
