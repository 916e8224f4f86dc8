/*
 * Talks to the server for @-mention notices with GET requests carrying the logged-in user's token,
 * waiting for each response through getResultSyn. fetchAtList turns a successful response into
 * DAtData and returns null for a missing result, an unsuccessful result or any exception.
 * markAtRead sends the read marks and ignores the reply.
 */
package main.opalyer.business.mynews.getcomments.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.mynews.getcomments.data.DAtData;

public class AtRemoteRepository implements AtRepository {
    @Override
    public DAtData fetchAtList(int page, int pageSize) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "list_at");
        map.put("token", MyApplication.userData.login.token);
        // Page and limit go over the wire as decimal strings.
        map.put("page", page + "");
        map.put("limit", pageSize + "");
        try {
            DResult dResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).setParam(map).getResultSyn();
            if (dResult == null) {
                return null;
            }
            if (dResult.isSuccess()) {
                DAtData t;
                Gson gson = new Gson();
                // Re-serialising the generic data and parsing it again converts it into a DAtData.
                t = gson.fromJson(gson.toJson(dResult.getData()), DAtData.class);
                if (t != null) {
                    // check is run on every parsed page before it reaches the caller.
                    t.check();
                }
                return t;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void markAtRead(String atIds) {
        HashMap<String, String> map = new HashMap<>();
        String url = MyApplication.webConfig.apiApart + "notice/v1/notice/set_at_read";
        map.put("token", MyApplication.userData.login.token);
        map.put("atIds", atIds);
        try {
            DefaultHttp defaultHttp = new DefaultHttp();
            defaultHttp.createGet().url(url).setParam(map).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
