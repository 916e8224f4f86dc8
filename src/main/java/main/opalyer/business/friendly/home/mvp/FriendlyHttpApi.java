/*
 * Blocking HTTP client behind the profile screen's data calls. Each method builds a parameter map
 * with the current login token, issues a synchronous GET through DefaultHttp, and turns the reply
 * into a bean or an int. Because the calls block, they must run off the main thread, as the
 * presenter does on the io scheduler. Failures never throw to the caller: they become null or a
 * sentinel int (-1 for counts, -999 for follow calls), and exceptions are only printed.
 */
package main.opalyer.business.friendly.home.mvp;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.friendly.home.data.AdornBadgeEntrty;
import main.opalyer.business.friendly.home.data.UserInfoBean;
import main.opalyer.business.friendly.joinwork.data.JoinWorkBean;
import main.opalyer.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendlyHttpApi implements FriendlyApi {


    @Override
    public UserInfoBean getUserInfo(String uid) {
        // Three outcomes: null when the request returns nothing or throws; a parsed bean after
        // check() on success; otherwise an empty bean carrying only the server message in
        // msgError.
        UserInfoBean userInfoBean = null;

        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "get_new_userinfo_by_uid");
            params.put("uid", "" + uid);

            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(MyApplication
                    .webConfig.apiBaseNew).setParam(params).getResultSyn();
            if (result == null) {
                return userInfoBean;
            }
            if (result.isSuccess()) {
                Gson gson = new Gson();
                // The generic data object is serialized back to JSON and parsed again to turn it
                // into a typed UserInfoBean.
                userInfoBean = gson.fromJson(gson.toJson(result.getData()), UserInfoBean.class);
                if (userInfoBean != null) {
                    userInfoBean.check();
                }
            }
            // A non-success reply still produces a non-null bean here, so callers must look at its
            // fields, not at null, to detect failure.
            if (userInfoBean == null) {
                userInfoBean = new UserInfoBean();
                userInfoBean.msgError = result.getMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return userInfoBean;
    }

    @Override
    public List<AdornBadgeEntrty> getAdornBadgeList(String uid) {
        List<AdornBadgeEntrty> adornBadgeEntrtyList = null;
        try {
            // Unlike the action-based calls, this one uses a path under apiApart and parses the
            // raw string with org.json instead of DResult.
            String url= MyApplication
                    .webConfig.apiApart + "friend/v2/friend/get_friend_adorn_badge_list";
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", "" + uid);
            params.put("token", MyApplication.userData.login.token);
            String s = new DefaultHttp().createGet().url(url).setParam(params)
                    .getResultSynBeString();
           JSONObject jsonObject = new JSONObject(s);
            // Any status other than 1 leaves the result null. With status 1, a missing or empty
            // adorn_list gives an empty list; a missing data object throws, which is caught, and
            // the empty list already created is returned.
            if(jsonObject.optInt("status")==1){
                adornBadgeEntrtyList = new ArrayList<AdornBadgeEntrty>();
                JSONObject resultObj = jsonObject.optJSONObject("data");
                JSONArray jsonArray= resultObj.optJSONArray("adorn_list");
                if(jsonArray == null||jsonArray.length() == 0){
                    return adornBadgeEntrtyList;
                }
                for (int i = 0; i <jsonArray.length() ; i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    AdornBadgeEntrty adornBadgeEntrty = new AdornBadgeEntrty(obj);
                    // Each entry is built from its JSON object and then check() is called on it
                    // before it is added.
                    adornBadgeEntrty.check();
                    adornBadgeEntrtyList.add(adornBadgeEntrty);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return adornBadgeEntrtyList;
    }

    @Override
    public int getMakeGameCount(int page, String uid) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "get_user_make_gamelist");
            params.put("page", "" + page);
            params.put("uid", "" + uid);
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(MyApplication
                    .webConfig.apiBaseNew).setParam(params).getResultSyn();
            // -1 means the count could not be read. optInt gives 0 when the success payload has no
            // count, so 0 is a valid result, not a failure.
            if (result == null) {
                return -1;
            }
            if (result.isSuccess()) {
                Gson gson = new Gson();
                JSONObject obj = new JSONObject(gson.toJson(result.getData()));
                return obj.optInt("count");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int getPlayGameCount(int page, String uid) {

        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "get_play_gameinfo");
            params.put("uid", "" + uid);
            params.put("page", "" + page);
            // The same scheme as getMakeGameCount: -1 on any failure, otherwise the payload's
            // count or 0 if the field is absent.
            params.put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp().createGet().url(MyApplication
                    .webConfig.apiBaseNew).setParam(params).getResultSyn();
            if (result == null) {
                return -1;
            }
            if (result.isSuccess()) {
                Gson gson = new Gson();
                JSONObject obj = new JSONObject(gson.toJson(result.getData()));
                return obj.optInt("count");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int getFollowStatus(String targetUid) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "get_follow_status");
            params.put("target_uid", "" + targetUid);
            params.put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp().createGet().url(MyApplication
                    .webConfig.apiBaseNew).setParam(params).getResultSyn();
            if (result == null) {
                return -999;
            }
            // Status -201 is checked before isSuccess and mapped to 33, so that reply is passed to
            // the caller as a follow status rather than as the -999 failure.
            if (result.getStatus() == -201) {
                return 33;
            }
            if (result.isSuccess()) {
                Gson gson = new Gson();
                JSONObject obj = new JSONObject(gson.toJson(result.getData()));
                // self_status is returned as is; optInt yields 0 when the field is missing.
                return obj.optInt("self_status");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -999;
    }

    @Override
    public int changeFollow(String targetUid, int follow) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // A follow value of 1 creates the follow; any other value, including 0 or negative
            // numbers, deletes it.
            if (follow == 1) {
                params.put("action", "create_follow");
            } else {
                params.put("action", "delete_follow");
            }
            params.put("target_uid", "" + targetUid);
            params.put("token", MyApplication.userData.login.token);
            params.put("platform", "2");
            DResult result = new DefaultHttp().createGet().url(MyApplication
                    .webConfig.apiBaseNew).setParam(params).getResultSyn();
            if (result == null) {
                return -999;
            }
            if (result.isSuccess()) {
                // Success is encoded by the direction requested: 11 after creating, 22 after
                // deleting; every failure returns -999.
                return follow == 1 ? 11 : 22;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -999;

    }

    @Override
    public JoinWorkBean getHeatGames(String uid, int page) {
        JoinWorkBean joinWorkBean = null;
        try {
            String url = MyApplication.webConfig.apiApart + "friend/v1/friend/get_users_game_by_heat";
            HashMap<String,String> params = new HashMap<>();
            params.put("uid",uid);
            params.put("page", StringUtils.intToString(page));
            params.put("token", MyApplication.userData.login.token);
            DResult dResult = new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
            if(dResult == null){
                return joinWorkBean;
            }
            if(dResult.isSuccess()){
                Gson gson = new Gson();
                // Null is returned when the reply is missing, unsuccessful or throws during
                // parsing; the bean is not checked after parsing.
                joinWorkBean = gson.fromJson(gson.toJson(dResult.getData()),JoinWorkBean.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return joinWorkBean;
    }

}
