/*
 * Implements the follow and fan network calls used by ConcernPeoplePresenter. Each method builds a
 * parameter map with an action name and the logged-in user's token, sends a GET to
 * MyApplication.webConfig.apiBaseNew and gets the DResult back directly in the calling thread.
 * Success is decided by DResult.isSuccess() alone. The fetch methods return null and the follow
 * changes return false on failure; any exception is printed and folded into that same result, so
 * callers get one failure signal.
 */
package main.opalyer.business.myconcern.myconcencernedpeople.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.myconcern.myconcencernedpeople.data.FanList;
import main.opalyer.business.myconcern.myconcencernedpeople.data.FollowListResponse;
import main.opalyer.business.myconcern.myconcencernedpeople.data.FollowStatus;

public class ConcernHttpApi implements ConcernApi{
    @Override
    public FollowListResponse fetchFollowList(int position) {
        // Stays null unless the request succeeds and the payload parses; the presenter treats null
        // as a load error.
        FollowListResponse followListResponse = null;
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("action", "user_follow_list");
            // The int page is sent as its decimal text; for example, 3 becomes "3".
            param.put("page", position + "");
            // If userData or login is null, reading the token throws a NullPointerException, and
            // the catch below turns it into a null result.
            param.put("token", MyApplication.userData.login.token);
            DefaultHttp defaultHttp = new DefaultHttp();

            // getResultSyn hands the response back to this call, so the method holds its thread
            // until the request ends; the presenter runs it on Schedulers.io().
            DResult dResult = defaultHttp.createGet().url(MyApplication.webConfig.apiBaseNew)
                    .setParam(param).getResultSyn();
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                // getData() is written back to JSON and parsed again so that Gson can map the
                // payload onto the typed FollowListResponse fields.
                String jsonObject = gson.toJson(dResult.getData());
                followListResponse = gson.fromJson(jsonObject, FollowListResponse.class);
                // If getData() is null, toJson gives "null" and fromJson returns null, which skips
                // check() and returns null.
                if (followListResponse != null) followListResponse.check();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return followListResponse;
    }

    @Override
    public boolean deleteFollow(int position, String uid) {
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("action", "delete_follow");
            param.put("target_uid", uid);
            // platform is sent as the fixed value "2" for both delete and create.
            param.put("platform", "2");
            param.put("token", MyApplication.userData.login.token);
            DefaultHttp defaultHttp = new DefaultHttp();
            DResult dResult = defaultHttp.createGet().url(MyApplication.webConfig.apiBaseNew)
                    .setParam(param).getResultSyn();

            // true only when the server reports success; the response payload is not read.
            if (dResult.isSuccess()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean createFollow(int position, String uid) {
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("action", "create_follow");
            param.put("target_uid", uid);
            param.put("platform", "2");
            param.put("token", MyApplication.userData.login.token);
            DefaultHttp defaultHttp = new DefaultHttp();
            DResult dResult = defaultHttp.createGet().url(MyApplication.webConfig.apiBaseNew)
                    .setParam(param).getResultSyn();
            if (dResult.isSuccess()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public FollowStatus fetchFollowStatus(int position, String uid) {
        FollowStatus followStatus = null;
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("action", "get_follow_status");
            // Concatenating with "" turns a null uid into the text "null" instead of putting a
            // null value into the map.
            param.put("target_uid", "" + uid);
            param.put("token", MyApplication.userData.login.token);
            DefaultHttp defaultHttp = new DefaultHttp();
            DResult dResult = defaultHttp.createGet().url(MyApplication.webConfig.apiBaseNew)
                    .setParam(param).getResultSyn();
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                String jsonObject = gson.toJson(dResult.getData());
                followStatus = gson.fromJson(jsonObject, FollowStatus.class);
                if (followStatus != null) followStatus.check();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return followStatus;
    }

    @Override
    public FanList fetchFanList(int page) {
        FanList fanList = null;
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("action", "user_fan_list");
            param.put("page", page + "");
            param.put("token", MyApplication.userData.login.token);
            DefaultHttp defaultHttp = new DefaultHttp();

            DResult dResult = defaultHttp.createGet().url(MyApplication.webConfig.apiBaseNew)
                    .setParam(param).getResultSyn();
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                String jsonObject = gson.toJson(dResult.getData());
                // Same JSON round trip as in fetchFollowList, typed as FanList.
                fanList = gson.fromJson(jsonObject, FanList.class);
                if (fanList != null) fanList.check();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fanList;
    }

}
