/*
 * Implements ShareDataSource with blocking GETs against webConfig.apiBaseNew. Each call picks the
 * server operation through the "action" parameter and sends the logged-in user's token. The three
 * methods parse differently. shareGame returns the raw DResult, getShareAwardConf reads a JSON
 * string and checks a numeric status, and getAllShareAwardConf converts the DResult data through
 * Gson. Each prints any exception it catches instead of throwing it.
 */
package main.opalyer.business.share.contract;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.share.model.ShareAwardData;
import main.opalyer.business.share.model.ShareAwardInfo;

import org.json.JSONObject;

public class ShareRemoteDataSource implements ShareDataSource {

    @Override
    public DResult shareGame(String gIndex, String shareChannel, String shareMsgId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "share_game");
        params.put("platform", "2");
        params.put("share_channel", shareChannel);
        params.put("share_msg_id", shareMsgId);

        params.put("token", MyApplication.userData.login.token);
        params.put("gindex", gIndex);
        DResult dResult = null;
        try {
            //get方式用
            String url = MyApplication.webConfig.apiBaseNew;
            dResult = new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dResult;
    }

    @Override
    public ShareAwardInfo getShareAwardConf(String gIndex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "share_award_conf");
        params.put("token", MyApplication.userData.login.token);
        params.put("gindex", gIndex);

        try {
            String url = MyApplication.webConfig.apiBaseNew;
            String result = new DefaultHttp().createGet().url(url).setParam(params).getResultSynBeString();
            // Only null is tested here. An empty string goes on to JSONObject, which throws, and
            // the catch returns null.
            if (null == result) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(result);

            int status = jsonObject.optInt("status");
            // A missing or non-numeric status reads as 0 via optInt, so only a positive status
            // builds a ShareAwardInfo. For example, status 1 parses data, while status 0 or -1
            // falls through to null.
            if (status > 0) {
                // optJSONObject gives null when "data" is absent or not an object, and that null
                // goes to the constructor as is.
                ShareAwardInfo shareAwardInfo = new ShareAwardInfo(jsonObject.optJSONObject("data"));
                if (null != shareAwardInfo) {
                    shareAwardInfo.check();
                }
                return shareAwardInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ShareAwardData getAllShareAwardConf() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "all_share_award_conf");
        params.put("token", MyApplication.userData.login.token);

        ShareAwardData shareAwardData = null;
        try {
            String url = MyApplication.webConfig.apiBaseNew;
            DResult dResult = new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();

            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                // Round-trips the payload: whatever getData returns is serialized back to JSON and
                // deserialized as ShareAwardData.
                shareAwardData = gson.fromJson(gson.toJson(dResult.getData()), ShareAwardData.class);
                if (null != shareAwardData) {
                    shareAwardData.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareAwardData;
    }
}
