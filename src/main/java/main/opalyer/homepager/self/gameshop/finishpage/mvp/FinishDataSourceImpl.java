/*
 * Fetches the finish page's data with synchronous HTTP GETs, so its methods must run off the main
 * thread, as FinishPresenter arranges. fetchAllGameInfo makes two calls to the recharge advert
 * path: type "1" for the primary list, and type "2" for the secondary list and its title. Each
 * call sits in its own try block, so one failing keeps the other's result. Failures are printed
 * and swallowed, and callers get default values instead of exceptions.
 */
package main.opalyer.homepager.self.gameshop.finishpage.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.self.gameshop.finishpage.data.AdChannelResponse;
import main.opalyer.homepager.self.gameshop.finishpage.data.FinishGameInfo;
import main.opalyer.homepager.self.gameshop.finishpage.data.RankIconHelper;

import org.json.JSONObject;

public class FinishDataSourceImpl implements FinishDataSource {
    @Override
    public FinishGameInfo fetchAllGameInfo() {
        // Starts with empty lists and an empty title, which is what the caller gets for any
        // request that fails or returns no ads.
        FinishGameInfo finishGameInfo = new FinishGameInfo();
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", MyApplication.userData.login.token);
            map.put(RankIconHelper.TYPE_KEY, "1");
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiApart + RankIconHelper
                    .RECHARGE_ADVERT_PATH).setParam(map).getResultSyn();
            Gson gson = new Gson();
            // Re-serialize the raw response data and map it onto the channel model
            AdChannelResponse adChannelResponse = gson.fromJson(gson.toJson(result.getData()),
                    AdChannelResponse.class);
            // Replaces the default only when the reply has at least one ad, so an empty or missing
            // list from the server leaves the empty list in place rather than null.
            if (adChannelResponse != null && adChannelResponse.getAds() != null && adChannelResponse.getAds()
                    .size() > 0) {
                finishGameInfo.primaryAds = adChannelResponse.getAds();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", MyApplication.userData.login.token);
            map.put(RankIconHelper.TYPE_KEY, "2");
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiApart + RankIconHelper
                    .RECHARGE_ADVERT_PATH).setParam(map).getResultSyn();
            Gson gson = new Gson();
            AdChannelResponse adChannelResponse = gson.fromJson(gson.toJson(result.getData()),
                    AdChannelResponse.class);
            if (adChannelResponse != null && adChannelResponse.getAds() != null && adChannelResponse.getAds()
                    .size() > 0) {
                finishGameInfo.secondaryAds = adChannelResponse.getAds();
                // The title comes only from the type "2" reply; the type "1" reply's title is
                // never read.
                finishGameInfo.adTitle = adChannelResponse.getAdTitle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return finishGameInfo;
    }

    @Override
    public String fetchUserReceiveTips() {
        String msg = "";
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", MyApplication.userData.login.token);
            map.put("plat", "2");
            map.put(RankIconHelper.TYPE_KEY, "8");
            String resultStr = new DefaultHttp().createGet().url(MyApplication.webConfig.apiApart +
                    "Activity/v1/ActivitySpellPicture/get_user_receive_tips").setParam(map).getResultSynBeString();
            if (resultStr != null) {
                JSONObject jsonObject = new JSONObject(resultStr);
                int status = -1;
                JSONObject dataObject = null;
                if (jsonObject != null) {
                    // A missing status becomes -1, so only a reply with status 1 and a data object
                    // yields a message.
                    status = jsonObject.optInt("status", -1);
                    dataObject = jsonObject.optJSONObject("data");
                }
                if (dataObject != null && status == 1) {
                    // optString gives "" when msg is absent, and the presenter treats that as
                    // nothing to show.
                    msg = dataObject.optString("msg");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }
}
