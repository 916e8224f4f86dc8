/*
 * Fetches one page of a user's feed entries with a blocking HTTP GET and turns the JSON reply into
 * a list of beans. It returns null when the server status is not 1 or any step throws, so callers
 * can tell a failure apart from an empty page.
 */
package main.opalyer.business.friendly.selfdynamic.feed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.friendly.selfdynamic.data.SelfDynamicBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelfDynamicModelImpl implements SelfDynamicModel {
    @Override
    public List<SelfDynamicBean> getFeeds(int page, String uid) {
        // Stays null unless the status is 1; a successful reply with no feeds array gives an empty
        // list, not null.
        List<SelfDynamicBean> list = null;
        try {
            Map<String, String> param = new HashMap<>();
            param.put("action", "get_user_feed_action");
            param.put("page", page + "");
            param.put("uid", uid);
            param.put("token", MyApplication.userData.login.token);
            DefaultHttp defaultHttp = new DefaultHttp();
            // Synchronous request that blocks the calling thread, so it must not run on the main
            // thread.
            String response = defaultHttp.createGet().url(MyApplication.webConfig.apiBaseNew).setParam(param).getResultSynBeString();
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("status") == 1) {
                list = new ArrayList<>();
                JSONObject data = jsonObject.optJSONObject("data");
                JSONArray feeds = data.optJSONArray("feeds");
                if (feeds != null) {
                    for (int i = 0; i < feeds.length(); i++) {
                        JSONObject object = feeds.optJSONObject(i);
                        SelfDynamicBean dynamicBean = new SelfDynamicBean(object);
                        dynamicBean.check();
                        list.add(dynamicBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }
}
