/*
 * Sends the logged-in user's end-of-game vote for one game to the server with a blocking GET and
 * returns the parsed result. It holds no state, so the caller must run it off the main thread.
 */
package main.opalyer.business.detailspager.detailnewinfo.endvote.impl;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.NetWork.OrgOkhttp.WebFac.ImpOrgWebBase;

public final class EndVoteSelectModel {
    
    
    public final DResult<Object> getEndVoteSelectResult(final int gIndex, final String voteSelect, final String cause) {
        DResult<Object> result = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("gindex", String.valueOf(gIndex));
            map.put("vote_option", voteSelect);
            map.put("cause", cause);
            String token = MyApplication.userData.login.token;
            map.put("token", token);
            ImpOrgWebBase httpData = new DefaultHttp().createGet().url(MyApplication.webConfig.apiApart + "game/v2/gameComplete/add_game_complete_vote").setParam(map);
                // Any exception while building or running the request is printed and swallowed, so
                // the method returns null instead of throwing.
                result = httpData.getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
            return result;
        }
}
