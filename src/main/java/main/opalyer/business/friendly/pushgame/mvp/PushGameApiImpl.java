/*
 * Performs the screen's server requests as DefaultHttp GETs through getResultSyn, each carrying
 * the token from MyApplication.userData. The two list calls turn a successful result's data into a
 * bean through a Gson round trip and run the bean's check. They return null on failure or on any
 * exception. favGame returns the server status, or -999. PushGamePresenter runs these calls on the
 * io scheduler.
 */
package main.opalyer.business.friendly.pushgame.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.friendly.pushgame.data.PushGameBean;
import main.opalyer.business.friendly.pushgame.data.ShowReelListBean;

public class PushGameApiImpl implements PushGameApi{
    @Override
    public PushGameBean getUserMakeGames(int page, String uId) {
        PushGameBean bean = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "get_user_make_gamelist");
            map.put("page", "" + page);
            map.put("uid", uId);
            // If userData, login or the token chain is null, this throws inside the try, so the
            // method returns null.
            map.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(map)
                    .getResultSyn();

            if (result.isSuccess()) {
                Gson dr = new Gson();
                // result.getData() is serialized back to JSON and parsed again, which turns
                // whatever object it holds into a PushGameBean.
                bean = dr.fromJson(dr.toJson(result.getData()), PushGameBean.class);
                if (bean != null) {
                    bean.check();
                }
            } else {
                bean = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    public int favGame(boolean isFav, String gindex) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "fav_game");
            if (isFav)
                map.put("fav_type", "1");
            else {
                map.put("fav_type", "0");
            }
            map.put("gindex", "" + gindex);
            map.put("platform", "2");
            map.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(map)
                    .getResultSyn();
            // -999 marks both a missing result and, further down, any exception. PushGamePresenter
            // treats exactly this value as a network error.
            if (result == null)
                return -999;
            return result.getStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -999;
    }

    @Override
    public ShowReelListBean getReelCollection(String uid) {
        ShowReelListBean reelListBean = null;
        try {
            HashMap<String, String> parms = new HashMap<>();
            parms.put("uid", uid);
            parms.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiApart + "friend/v2/friend/user_game_collection_list")
                    .setParam(parms)
                    .getResultSyn();
            if (result.isSuccess()) {
                Gson dr = new Gson();
                reelListBean = dr.fromJson(dr.toJson(result.getData()), ShowReelListBean.class);
                if (reelListBean != null) {
                    reelListBean.check();
                }
            } else {
                reelListBean = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reelListBean;
    }
}
