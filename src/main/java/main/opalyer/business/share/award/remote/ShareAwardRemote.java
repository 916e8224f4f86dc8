/*
 * Performs the three blocking HTTP GETs behind ShareAwardService and turns each JSON body into a
 * model with Gson. Every method builds a parameter map with the character id and the logged-in
 * user's token from MyApplication, then appends its own path to webConfig.japi. Each returns null
 * for an empty body or any caught exception, so callers treat null as failure.
 * ForLoveSharePresenter calls these on an io thread.
 */
package main.opalyer.business.share.award.remote;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.share.award.model.ShareAwardListResult;
import main.opalyer.business.share.award.model.ShareAwardResult;

public class ShareAwardRemote implements ShareAwardService {

    @Override
    public ShareAwardResult getUserShareAward(String characterId, String shareType,String mGindex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "all_share_award_conf");
        params.put("character_id", characterId);
        params.put("share_type",shareType);
        // The gindex value is optional: null or "" leaves the key out entirely, so the server gets
        // no gindex parameter rather than an empty one.
        if(!TextUtils.isEmpty(mGindex))
            params.put("gindex",mGindex);
        params.put("token", MyApplication.userData.login.token);

        try {
            String apiurl = MyApplication.webConfig.japi
                    + "/j/user-ticket/userShare";
            String html;
            html = new DefaultHttp().createGet().url(apiurl).setParam(params).getResultSynBeString();
            // TextUtils.isEmpty covers both null and "", so either one returns null before Gson
            // sees the body.
            if (TextUtils.isEmpty(html)){
                return null;
            }
            // Gson throws on malformed JSON; that lands in the catch below and the method returns
            // null.
            return new Gson().fromJson(html,ShareAwardResult.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ShareAwardResult getUserShareNum(String characterId){
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "all_share_award_conf");
        params.put("character_id", characterId);
        params.put("token", MyApplication.userData.login.token);

        try {
            String apiurl = MyApplication.webConfig.japi
                    + "/j/user-ticket/getUserShareNum";
            String html;
            html = new DefaultHttp().createGet().url(apiurl).setParam(params).getResultSynBeString();
            if (TextUtils.isEmpty(html)){
                return null;
            }
            return new Gson().fromJson(html,ShareAwardResult.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ShareAwardListResult getShareReward(String characterId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "all_share_award_conf");
        params.put("character_id", characterId);
        params.put("token", MyApplication.userData.login.token);

        try {
            String apiurl = MyApplication.webConfig.japi
                    + "/j/user-ticket/getShareReward";
            String html;
            html = new DefaultHttp().createGet().url(apiurl).setParam(params).getResultSynBeString();
            if (TextUtils.isEmpty(html)){
                return null;
            }
            // Parses into the list type, since this endpoint's data maps to a List of
            // ShareAwardItem.
            return new Gson().fromJson(html,ShareAwardListResult.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
