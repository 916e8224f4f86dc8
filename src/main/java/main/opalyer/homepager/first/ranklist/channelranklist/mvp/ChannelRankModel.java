package main.opalyer.homepager.first.ranklist.channelranklist.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.guide.simplechannel.data.ChannelApi;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummaryData;

/**
 * Reads the channel summary (action get_channel_summary). Blocking: call it off the main thread.
 */
public class ChannelRankModel {

    /**
     * Returns null when the request fails or the data does not parse.
     */
    public ChannelSummaryData getSummary() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", ChannelApi.CHANNEL_SUMMARY_ACTION);
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
            if (result != null && result.isSuccess()) {
                Gson gson = new Gson();
                return gson.fromJson(gson.toJson(result.getData()), ChannelSummaryData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
