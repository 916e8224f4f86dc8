/*
 * Performs blocking HTTP GETs through DefaultHttp.getResultSyn and maps the responses into beans
 * for GameStartTask, which calls these methods on the io scheduler. Each network method
 * re-serialises the untyped result data with Gson and parses it into the target type. Each returns
 * null on a failed response or on any exception. isModReady answers from DownWmodManager's local
 * state without network access.
 */
package main.opalyer.splash.gamestart.load;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.homepager.mygame.browsegame.model.BrowseGameConstants;
import main.opalyer.homepager.mygame.browsegame.model.PlayedGameList;
import main.opalyer.homepager.mygame.browsegame.model.PlayedGameList.PlayedGame;

/**
 * 游戏数据加载类
 */

public class GameDataFetcher {

    // ✅ 获取最近游玩游戏
    public PlayedGame fetchPlayedHistory() {
        PlayedGame game = null;
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put(BrowseGameConstants.pageKey, "1");
            param.put(BrowseGameConstants.typeKey, "overtime");
            // The login token is read directly; if userData or login is null, the exception is
            // caught and the method returns null.
            param.put("token", MyApplication.userData.login.token);

            String url = MyApplication.webConfig.apiApart + "friend/v2/friend/user_played_game_history_list";
            DResult result = new DefaultHttp().createGet()
                    .url(url)
                    .setParam(param)
                    .getResultSyn();

            if (result.isSuccess()) {
                Gson gson = new Gson();
                // Gson round trip: getData() is re-encoded to JSON text and decoded as
                // PlayedGameList, turning the untyped data into the typed list.
                PlayedGameList list = gson.fromJson(
                        gson.toJson(result.getData()), PlayedGameList.class);
                if (list != null) {
                    list.check();
                    if (list.getGames() != null && list.getGames().size() > 0) {
                        // Only the first entry of page 1 is returned as the most recently played
                        // game; an empty or missing list yields null.
                        game = list.getGames().get(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return game;
    }

    // ✅ 预检Wmod模组
    public boolean isModReady(String groupId, int gIndex, String modId) {
        boolean ret = false;
        // An active group counts as not ready whatever its mods; otherwise readiness is simply
        // whether some group contains modId.
        boolean updating = DownWmodManager.getInstance().isGroupActive(gIndex+"",groupId);
        if(updating){
            //更新中
            ret = false;
        }else{
            //未更新
            GroupData groupData = DownWmodManager.getInstance().findGroupByModId(modId);
            if(groupData != null){
                groupData.getMods();
                ret = true;
            }else{
                ret = false;
            }
        }
        return ret;
    }

    // ✅ 加载优化后的详情数据
    public NewGameDetailBean fetchGameDetail(String gindex) {
        String url = "";
        url =  MyApplication.webConfig.apiApart + "game/v2/gameinfo/game_info";
        NewGameDetailBean bean = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("gindex", gindex);
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(params)
                    .getResultSyn();

            if(result.isSuccess()) {
                Gson gson = new Gson();
                String data = gson.toJson(result.getData());
                bean =   gson.fromJson(data, NewGameDetailBean.class);
                // The response status is copied before check() runs; if Gson produced null, this
                // line throws and the catch returns null.
                bean.dataStatus = result.getStatus();
                bean.check();
            }
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }
}
