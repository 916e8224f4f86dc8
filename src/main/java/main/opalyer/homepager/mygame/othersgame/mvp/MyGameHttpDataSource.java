/*
 * Fetches one page of a game list with a blocking GET to the configured API base, sending action,
 * page, a limit of 10, sort and the login token. Both methods build identical parameters and
 * differ only in the type the response data is mapped to. Each returns null when the request
 * yields no result, reports failure, or throws, and callers treat null as a failed page.
 */
package main.opalyer.homepager.mygame.othersgame.mvp;

import com.google.gson.Gson;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.mygame.othersgame.data.TempData;
import main.opalyer.homepager.mygame.othersgame.data.TempDataPaid;

public class MyGameHttpDataSource implements MyGameDataSource {

    @Override
    public TempData loadFreeGames(int page, String action) {
        OrgHasnMap org = new OrgHasnMap().put("action", action).put("page", String.valueOf(page)).put("limit", "10").put("sort", "1").put("token", MyApplication.userData.login.token);
        try {
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).setParam(org.getHashMap()).getResultSyn();
            if (result == null) {
                return null;
            }
            if (result.isSuccess()) {
                Gson gson = new Gson();
                // The untyped response data is serialised back to JSON and parsed again to turn it
                // into a TempData instance.
                TempData data = gson.fromJson(gson.toJson(result.getData()), TempData.class);
                if (data != null) {
                    // check() runs only on a successfully parsed object, before it is handed back.
                    data.check();
                }
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public TempDataPaid loadPaidGames(int page, String action) {
        OrgHasnMap org = new OrgHasnMap().put("action", action).put("page", String.valueOf(page)).put("limit", "10").put("sort", "1").put("token", MyApplication.userData.login.token);
        try {
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).setParam(org.getHashMap()).getResultSyn();
            if (result == null) {
                return null;
            }
            if (result.isSuccess()) {
                Gson gson = new Gson();
                TempDataPaid data = gson.fromJson(gson.toJson(result.getData()), TempDataPaid.class);
                if (data != null) {
                    data.check();
                }
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
