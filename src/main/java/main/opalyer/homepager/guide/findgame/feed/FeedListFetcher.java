/*
 * Fetches one page of the game feed with a blocking HTTP GET that sends the login token, the page
 * number and a fixed limit of 12. It converts the response data into FindGameData and runs check
 * on it. It returns null when the result is unsuccessful or any exception is thrown.
 */
package main.opalyer.homepager.guide.findgame.feed;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.guide.findgame.data.FindGameData;

public class FeedListFetcher implements FeedListSource {

    @Override
    public FindGameData fetchFeedList(int page) {
        String url = MyApplication.webConfig.apiApart + "game/v4/feed/get_feed_list";
        try {
            HashMap paramsMap = new HashMap();
            paramsMap.put("token", MyApplication.userData.login.token);
            paramsMap.put("page", page + "");
            paramsMap.put("limit", "12");
            // getResultSyn blocks until the response arrives, so callers must run this off the
            // main thread, as FeedListPresenter does on the io scheduler.
            DResult result = new DefaultHttp().createGet().url(url).setParam(paramsMap).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                // The generic data object is serialized back to JSON and parsed as FindGameData,
                // so the response's fields map onto that class.
                String data = gson.toJson(result.getData());
                FindGameData list = gson.fromJson(data, FindGameData.class);
                if (list != null) {
                    list.check();
                }
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
