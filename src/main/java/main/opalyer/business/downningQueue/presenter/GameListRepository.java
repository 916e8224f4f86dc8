/*
 * Fetches brief game records from the server for a JSON array of gindex values, and starts queued
 * downloads. In the presenter, loadGameList runs inside io-thread work because the request is
 * synchronous.
 */
package main.opalyer.business.downningQueue.presenter;

import com.google.gson.Gson;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.homepager.mygame.downgame.data.TempGameDataRe;
import main.opalyer.homepager.mygame.downgame.gamelist.GameListSource;

public class GameListRepository implements GameListSource {
    @Override
    public TempGameDataRe loadGameList(String data) {
        TempGameDataRe re = null;
        // The request carries action list_games_min, the gindex_list string and the logged-in
        // user's token.
        OrgHasnMap map = new OrgHasnMap().put("action", "list_games_min").put("gindex_list", data).put("token", MyApplication.userData.login.token);
        try {
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).setParam(map.getHashMap()).getResultSyn();
            if (result == null) {
                return null;
            }
            if (result.isSuccess()) {
                Gson gson = new Gson();
                // The reply data is serialized to JSON and parsed again as TempGameDataRe, and
                // check runs on the result.
                re = (TempGameDataRe) gson.fromJson(gson.toJson(result.getData()), TempGameDataRe.class);
                if (re != null) {
                    re.check();
                }
            }
            // Returns null on a failed, missing or unparsable reply, or on an exception.
            return re;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean needsRefresh() {
        // Asks DownManager to start downloads with argument 2 and always returns true.
        DownManager.getInstance().startDownloads(2);
        return true;
    }
}
