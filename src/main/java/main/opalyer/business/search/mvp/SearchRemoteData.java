/*
 * Implements SearchDataSource with synchronous HTTP GETs through DefaultHttp. The presenter calls
 * these methods on the io scheduler. Each method sends the login token with its other parameters
 * and waits for getResultSyn. On success it turns result.getData() into the target type by writing
 * it back to JSON with Gson and parsing that JSON. A null result, an unsuccessful result or any
 * exception makes the method return null.
 */
package main.opalyer.business.search.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.search.data.SearchHotGameData;
import main.opalyer.business.search.data.ThinkSearch;

public class SearchRemoteData implements SearchDataSource {
    @Override
    public String[] fetchHotWords() {
        // Hot words go to apiBase, suggestions to apiBaseNew, and hot games to a path under
        // apiApart.
        OrgHasnMap hasnMap = new OrgHasnMap()
                .put("action","hot_words")
                .put("token", MyApplication.userData.login.token);
        try {
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase)
                    .setParam(hasnMap.getHashMap()).getResultSyn();
            if (result == null){
                return null;
            }
            if (result.isSuccess()){
                Gson gson = new Gson();
                // Writing the data back to JSON and parsing it again lets Gson build the requested
                // type without knowing the runtime shape that getData returns.
                return gson.fromJson(gson.toJson(result.getData()),String[].class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ThinkSearch fetchThinkSearch(String key) {
        OrgHasnMap hasnMap = new OrgHasnMap()
                .put("action","think_search")
                .put("word",key)
                .put("token", MyApplication.userData.login.token);
        try {
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew)
                    .setParam(hasnMap.getHashMap()).getResultSyn();
            if (result == null){
                return null;
            }
            if (result.isSuccess()){
                Gson gson = new Gson();
                ThinkSearch src = gson.fromJson(gson.toJson(result.getData()),ThinkSearch.class);
                if (src != null){
                    // The parsed object runs its own check before it is returned; a null parse
                    // skips the check and returns null.
                    src.check();
                }
                return src;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public SearchHotGameData fetchHotGame() {
        // Starting from null means both an unsuccessful result and an exception fall through to
        // return null.
        SearchHotGameData gameData = null;
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            // The endpoint is a fixed path appended to apiApart, unlike the other two calls, which
            // use an action parameter on a base URL.
            String url = MyApplication.webConfig.apiApart + "search/v1/search/search_game_list";
            DResult result = new DefaultHttp().createGet().url(url).setParam(param).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                gameData =  gson.fromJson(gson.toJson(result.getData()),SearchHotGameData.class);
                if (gameData != null){
                    gameData.check();
                }
                return gameData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gameData;
    }
}
