/*
 * Performs blocking HTTP GET requests against the site's game endpoints, and each request carries
 * the logged-in user's token. The two list fetches convert the result data into HadGameData and
 * call check() on it, while the status change returns the raw DResult. Every method catches
 * exceptions and returns null instead, so callers must run these calls off the main thread and
 * treat null as failure.
 */
package main.opalyer.homepager.mygame.hadgame.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.mygame.browsegame.model.BrowseGameConstants;
import main.opalyer.homepager.mygame.hadgame.model.HadGameConstants;
import main.opalyer.homepager.mygame.hadgame.data.HadGameData;

public class HadGameModelImpl implements HadGameModel {

    public HadGameModelImpl() {
    }

    @Override
    public HadGameData getUserGiftGames(final int page, String type) {
        String url = MyApplication.webConfig.wwwUrl + "/propShop/interapi/game/v1/game/get_user_gift_game";
        HadGameData data = null;
        try {
            String gtype = "";
            // Maps the type constant to the server's numeric gtype: GAME_TYPE_1 gives "1",
            // GAME_TYPE_2 gives "2" and GAME_TYPE_3 gives "3". Any other value leaves gtype empty,
            // and the gtype parameter is then left out. A null type throws here, and the catch
            // turns that into a null result.
            if (type.equals(BrowseGameConstants.GAME_TYPE_1)) {
                gtype = "1";
            } else if (type.equals(BrowseGameConstants.GAME_TYPE_2)) {
                gtype = "2";
            } else if (type.equals(BrowseGameConstants.GAME_TYPE_3)) {
                gtype = "3";
            }

            HashMap<String, String> map = new HashMap<>();
            map.put(HadGameConstants.PAGE, "" + page);
            map.put("token", MyApplication.userData.login.token);

            if (!TextUtils.isEmpty(gtype)) {
                map.put(HadGameConstants.GTYPE, "" + gtype);
            }

            DResult result = new DefaultHttp().createGet().url(url).setParam(map).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                // Re-encodes getData() as JSON and parses that text as HadGameData, which turns
                // whatever object type it holds into the typed class.
                String jsonData = gson.toJson(result.getData());
                data = gson.fromJson(jsonData, HadGameData.class);
                if (data != null) {
                    data.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public DResult changeGameStatus(String gameId, String status){
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", MyApplication.userData.login.token);
            map.put("gindex", gameId);
            map.put("status", status);

            String url = MyApplication.webConfig.wwwUrl+"/propShop/interapi/game/v1/game/edit_user_has_game";
            return new DefaultHttp().createGet().url(url).setParam(map).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building or sending the request threw; the presenter reports a null
        // result as a failure.
        return null;
    }

    @Override
    public HadGameData getUserDeletedGames(String page) {
        String url = MyApplication.webConfig.wwwUrl + "/propShop/interapi/game/v1/game/get_user_has_del_game";
        HadGameData data = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(HadGameConstants.PAGE, page);
            // The page size is fixed at 10 here, whereas the gift-game request sends no limit.
            map.put("limit", "10");
            map.put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp().createGet().url(url).setParam(map).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                String jsonData = gson.toJson(result.getData());
                data = gson.fromJson(jsonData, HadGameData.class);
                if (data != null) {
                    data.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }
}
