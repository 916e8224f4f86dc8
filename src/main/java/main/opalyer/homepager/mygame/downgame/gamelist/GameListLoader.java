/*
 * Fetches server details for a JSON array of game ids with a synchronous GET, turns the response
 * data back into JSON and maps it onto TempGameDataRe, then calls its check().
 */
package main.opalyer.homepager.mygame.downgame.gamelist;

import com.google.gson.Gson;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.mygame.downgame.data.TempGameDataRe;

/**
 * 远程API数据源：通过后端API加载游戏列表
 */
public class GameListLoader implements GameListSource {

    @Override
    public TempGameDataRe loadGameList(String gindexList) {
        // Request parameters: the action name, the id array exactly as given, and the logged-in
        // user's token.
        OrgHasnMap map = new OrgHasnMap()
                .put("action", "list_games_min")
                .put("gindex_list", gindexList)
                .put("token", MyApplication.userData.login.token);
        try {
            //调用服务器获取
            DResult dResult = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(map.getHashMap()).getResultSyn();
            // Converting the generic data back to JSON lets Gson map it onto TempGameDataRe;
            // check() runs only on a non-null result.
            if (dResult != null && dResult.isSuccess()) {
                Gson gson = new Gson();
                TempGameDataRe gameDataRe = gson.fromJson(
                        gson.toJson(dResult.getData()), TempGameDataRe.class);
                if (gameDataRe != null) {
                    gameDataRe.check();
                }
                return gameDataRe;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null stands for a failed request, an unsuccessful result or a thrown exception.
        return null;
    }

    @Override
    public boolean needsRefresh() {
        // Always false for this source.
        return false;
    }
}
