/*
 * Sends a synchronous GET to apiBaseNew with the receive_game_badge action, the game index, badge
 * id, level and the user's token. It returns the server status when that status is zero or more,
 * and -1 for a negative status or any exception. The call blocks the calling thread;
 * BadgeReceiveController runs it on a worker thread.
 */
package main.opalyer.business.detailspager.detailnewinfo.badge;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

public class BadgeReceiver {

    public BadgeReceiver(){};

    public int receiveBadge(int gindex, String bid, String bLevel){
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "receive_game_badge");
            params.put("gindex", "" + gindex);
            params.put("bid",bid);
            params.put("b_level",bLevel);
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();

            // All negative server statuses collapse to -1, so callers cannot tell them apart.
            if(result.getStatus() >= 0){
                return result.getStatus();
            }else{
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
