/*
 * Loads one game's info with a blocking GET using action game_info and builds a GameInfo from the
 * reply. The reply data is a map keyed by the gindex string. Gson round-trips it into a HashMap,
 * takes the entry for gindex, and the result is turned into a JSONObject for the GameInfo
 * constructor. A null result, an unsuccessful status or any exception yields null.
 */
package engine.game.popLayout.moreintroduction.gameinfo;

import com.google.gson.Gson;

import engine.font.GameGlobals;
import engine.font.GameInfo;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.flower.send.FlowerSender;

import org.json.JSONObject;

public class GameInfoLoader implements GameInfoSource {

    @Override
    public GameInfo getGameInfo(String gindex) {
        try {
            HashMap<String,String> param = new HashMap<>();
            param.put("action", "game_info");

            param.put("gindex", gindex);
            param.put("token", MyApplication.userData.login.token);

            DefaultHttp httpClient = new DefaultHttp();
            try {
                DResult result = httpClient.createGet().url(MyApplication.webConfig.apiBase).setParam(param).getResultSyn();

                if (result == null) {
                    return null;
                }
                if (result.isSuccess()) {
                    Gson gson = new Gson();
                    HashMap ma = gson.fromJson(gson.toJson(result.getData()), HashMap.class);
                    // Before parsing, the cached flower count is read from the game root path and
                    // written back under this game's numeric index. Integer.valueOf throws for a
                    // non-numeric gindex; the inner catch takes that and the method returns null.
                    int lastFlowerNum = FlowerSender.readCacheCount(GameGlobals.gameRootPath);
                    FlowerSender.writeCache(Integer.valueOf(gindex),lastFlowerNum);
                    String getData = gson.toJson(ma.get(gindex));
                    JSONObject gameJSon = new JSONObject(getData);
                    GameInfo gameInfo = new GameInfo(gameJSon);
                    if (gameInfo != null) {
                        gameInfo.check();
                    }
                    return gameInfo;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }

}
