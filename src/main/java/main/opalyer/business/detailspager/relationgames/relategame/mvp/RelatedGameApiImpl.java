/*
 * Implements both fetches as synchronous HTTP GET calls, so callers must run them off the Android
 * main thread. Each call sends the game index, the page and the logged-in user's token. It
 * converts the response data to the target type through a Gson round trip, and it returns null
 * whenever the request fails or anything throws.
 */
package main.opalyer.business.detailspager.relationgames.relategame.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.detailspager.relationgames.relategame.data.RelatedAuthorList;
import main.opalyer.business.detailspager.relationgames.relategame.data.RelatedGameList;

public class RelatedGameApiImpl implements RelatedGameApi {

    @Override
    public RelatedGameList fetchRelatedGames(String gindex,int page) {
        RelatedGameList mList = null;
        try {
            String url = MyApplication.webConfig.apiApart + "game/v2/gameinfo/get_related_game_list";
            HashMap<String, String> maps = new HashMap<>();
            maps.put("gindex", gindex);
            maps.put("page", page + "");
            // If userData or login is null, this lookup throws, and the catch below turns that
            // into a null result.
            maps.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(url).setParam(maps).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                // getData is serialized back to JSON and parsed again, which turns whatever
                // generic structure the result holds into a RelatedGameList.
                mList = gson.fromJson(gson.toJson(result.getData()), RelatedGameList.class);
                // check is called only on a non-null parse; Gson yields null when the data is JSON
                // null.
                if (mList != null) {
                    mList.check();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    @Override
    public RelatedAuthorList fetchRelatedAuthors(String gindex, int page, int studio, int uid) {
        RelatedAuthorList mList = null;
        try {
            String url = MyApplication.webConfig.apiApart + "game/v2/gameinfo/get_user_other_game_more_list";
            HashMap<String, String> maps = new HashMap<>();
            maps.put("gindex", gindex);
            maps.put("page", page + "");
            // studio and uid are sent as plain decimal strings, so studio 1 and uid 0 become "1"
            // and "0".
            maps.put("studio", studio + "");
            maps.put("uid", uid + "");
            maps.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(url).setParam(maps).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                mList = gson
                        .fromJson(gson.toJson(result.getData()), RelatedAuthorList.class);
                if (mList != null) {
                    mList.check();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }


}
