/*
 * Loads a game's role vote data with one blocking show_vote GET that carries the user's token, so
 * it must be called off the main thread.
 */
package main.opalyer.business.gamedetail.gamevote.mvp;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.gamedetail.gamevote.data.RoleVoteBean;

import org.json.JSONObject;

public class RoleVoteModelImpl implements RoleVoteModel {
    @Override
    public RoleVoteBean loadRole(int gindex) {
        // Null unless the status is 1; caught parse or network exceptions also yield null, which
        // the presenter reports as a network error.
        RoleVoteBean result = null;
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("action", "show_vote");
            param.put("gindex", "" + gindex);
            param.put("token", MyApplication.userData.login.token);
            String json = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).setParam(param).getResultSynBeString();
            JSONObject jo = new JSONObject(json);
            if (jo.optInt("status") == 1) {
                JSONObject joData = jo.optJSONObject("data");
                result = new RoleVoteBean(joData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
