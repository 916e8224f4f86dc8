/*
 * Fetches the played-games data with blocking GET requests to the app's new API base URL, sending
 * the logged-in token with each one. Run time and game pages return null on failure. The actions
 * and badges calls write into the `PlayGameBean` objects they are given and always return that
 * same list, so a failed request still yields rows. Each response's data is turned back into JSON
 * through Gson so it can be read as a bean or with `org.json`.
 */
package main.opalyer.business.friendly.palygame.mvp;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.friendly.palygame.data.PlayGameBadge;
import main.opalyer.business.friendly.palygame.data.PlayGameBean;
import main.opalyer.business.friendly.palygame.data.TotalRunTimeBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayGameRemoteModel implements PlayGameDataSource {
    @Override
    public TotalRunTimeBean fetchRunTime(String uid) {
        try {
            HashMap<String,String> param = new HashMap<>();
            param.put("action", "get_user_runtime_count");
            param.put("uid",uid);
            // If there is no login token, the exception is caught below and the method returns
            // null.
            param.put("token", MyApplication.userData.login.token);

                DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew)
                        .setParam(param).getResultSyn();

                // A null result throws on `isSuccess`, which the catch block also turns into null.
                if (result.isSuccess()){
                    Gson gson = new Gson();
                    // The data is round-tripped through Gson to map a generic object onto
                    // `TotalRunTimeBean`. The bean's `check()` then runs before it is returned.
                    TotalRunTimeBean runTimeBean = gson.fromJson(gson.toJson(result.getData()),TotalRunTimeBean.class);
                    if (runTimeBean != null)
                        runTimeBean.check();
                    return runTimeBean ;
                }else
                    return null ;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<PlayGameBean> fetchGames(int page, String uid, String type) {
        // This stays null until a successful reply is parsed, so the catch block returns null for
        // an error before that point.
        List<PlayGameBean> games = null ;
        try {
            HashMap<String,String> param = new HashMap<>();
            param.put("action", "get_play_gameinfo");
            param.put("uid",uid);
            param.put("type",type);
            // The page is sent as a decimal string, for example 2 becomes "2".
            param.put("page",""+page);
            param.put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew)
                    .setParam(param).getResultSyn();
            if (result == null){
                return null ;
            }else if (result.isSuccess()){
                games = new ArrayList<>();

                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject(gson.toJson(result.getData()));
                // A missing "games" key makes `gamesArray` null. `length()` then throws, and the
                // catch returns the empty list allocated above, which the fragment reads as the
                // end of the list.
                JSONArray gamesArray = jsonObject.optJSONArray("games") ;
                for (int i = 0; i < gamesArray.length();i++){
                    JSONObject gameObject = gamesArray.optJSONObject(i);
                    PlayGameBean game = new PlayGameBean(gameObject) ;
                    game.check();
                    games.add(game);
                }
                return games ;
            }else {
                return null ;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This returns null if the failure came before parsing, or the games parsed so far if
            // an entry failed mid-loop.
            return games ;
        }
    }

    @Override
    public List<PlayGameBean> fetchGameActions(String uid, String gindexes, List<PlayGameBean> games) {
        try {
            HashMap<String,String> param = new HashMap<>();
            param.put("action", "get_user_to_game_action");
            param.put("uid",uid);
            // The comma-joined gindexes go under the key "gindexs".
            param.put("gindexs",gindexes);
            param.put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew)
                    .setParam(param).getResultSyn();

            if (result == null){
                // With no reply, the games are handed back without action fields.
                return games ;
            }else if (result.isSuccess()){
                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject(gson.toJson(result.getData()));
                JSONObject gameActions = jsonObject.optJSONObject("game_actions") ;
                for (int i = 0;i < games.size();i++){
                    // Entries are keyed by the gindex as a string, for example gindex 12 is looked
                    // up as "12". A missing entry makes `gameAction` null. The next line then
                    // throws, and the catch returns the list with only the earlier games filled.
                    JSONObject gameAction = gameActions.optJSONObject(""+games.get(i).gindex) ;
                    // Value and unit are joined, for example "3" and "h" give "3h".
                    games.get(i).runtime = gameAction.optString("runtime")+gameAction.optString("runtime_unit") ;
                    games.get(i).flower = gameAction.optString("flower_num") ;
                    games.get(i).shareTime = gameAction.optString("share_num") ;
                    games.get(i).commentCount = gameAction.optString("comment_num") ;
                    games.get(i).isFav = gameAction.optString("is_fav") ;
                    games.get(i).tongRenMark = gameAction.optBoolean("tongren_mark") ;
                    games.get(i).tongrenLoveValue = gameAction.optString("tongren_love_value") ;
                }
                return games ;
            }else {
                return games ;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return games ;
        }
    }

    @Override
    public List<PlayGameBean> fetchGameBadges(String uid, String gindexes, List<PlayGameBean> games){
        try {
            HashMap<String,String> param = new HashMap<>();
            param.put("action", "get_user_to_game_badge");
            param.put("uid",uid);
            param.put("gindexs",gindexes);
            param.put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew)
                    .setParam(param).getResultSyn();

            if (result == null){
                return games ;
            }else if (result.isSuccess()){
                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject(gson.toJson(result.getData()));
                JSONObject gameBadge = jsonObject.optJSONObject("game_badge") ;
                for (int i = 0; i < games.size();i++){
                    // A game with no badge entry is skipped, and the rest are still filled.
                    JSONArray badges = gameBadge.optJSONArray(""+games.get(i).gindex) ;
                    if (badges == null){
                        continue;
                    }
                    for (int j = 0; j < badges.length();j++){
                        JSONObject badgeObject = badges.optJSONObject(j);
                        PlayGameBadge badge =  new PlayGameBadge(badgeObject);
                        badge.check();
                        // Badges are appended to the bean's existing list, so a repeated call for
                        // the same bean adds them again.
                        games.get(i).badges.add(badge);
                    }
                }
                return games ;
            }else {
                return games ;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return games ;
        }
    }
}
