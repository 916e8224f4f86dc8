/*
 * Implements DetailsDataSource with blocking HTTP calls through DefaultHttp, which the presenter
 * runs on its io thread. Each method builds a parameter map that includes gindex and the logged-in
 * user's token, sends it and converts the response. Exceptions are printed and turned into a null
 * return, or 0 for the comment count. Most typed results come from serialising DResult.getData()
 * with Gson, parsing it into the target class and calling check() on the parsed object.
 */
package main.opalyer.business.detailspager.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.detailspager.discount.DiscountActivity;
import main.opalyer.business.detailspager.wmod.data.WmodDialogMessageData;
import main.opalyer.business.detailspager.wmod.data.WmodIsOpenData;
import main.opalyer.business.detailspager.wmod.data.WmodManagementData;
import main.opalyer.business.downwmod.data.ModData.GroupData;

import org.json.JSONObject;

public class DetailsRemoteSource implements DetailsDataSource {

    /**
     * Returns the raw DResult whether or not it succeeded, so the presenter can show the server's
     * msg. It is null only when an exception is thrown before a result is assigned.
     */
    @Override
    public DResult payForGame(int gindex) {
        DResult dResult  = null;

        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "pay_for_game");
            map.put("gindex", gindex + "");
            map.put("token", MyApplication.userData.login.token);
            dResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).setParam(map).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dResult;
    }

    @Override
    public WmodIsOpenData checkOfficialAudio(int gindex) {
        WmodIsOpenData wmodIsOpenData = null;
        HashMap<String, String> param = new HashMap<>();
        param.put("gindex", gindex + "");
        param.put("token", MyApplication.userData.login.token);
        String url = MyApplication.webConfig.wwwUrl + "/wmodapi/interapi/v3/game/check_game_offical_audio";
        try {
            DResult result = new DefaultHttp().createGet().url(url).setParam(param).getResultSyn();
            // result is used without a null check; if getResultSyn returns null, the
            // NullPointerException is caught below and the method returns null.
            if (result.isSuccess()) {
                Gson gson = new Gson();
                // JSON round trip: getData() is written out with Gson and read back as
                // WmodIsOpenData, so the payload only has to match that class's fields.
                wmodIsOpenData =  gson.fromJson(gson.toJson(result.getData()), WmodIsOpenData.class);
                if (wmodIsOpenData != null) {
                    wmodIsOpenData.check();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return wmodIsOpenData;
    }

    @Override
    public WmodManagementData getAudioManage(int gindex) {
        WmodManagementData wmodManagementData = null;
        HashMap<String, String> param = new HashMap<>();
        param.put("gindex", gindex + "");
        param.put("token", MyApplication.userData.login.token);
        String url = MyApplication.webConfig.wwwUrl + "/wmodapi/interapi/v3/game/get_audio_manage";
        try {
            DResult result = new DefaultHttp().createGet().url(url).setParam(param).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                wmodManagementData = gson.fromJson(gson.toJson(result.getData()), WmodManagementData.class);
                if (wmodManagementData != null) {
                    wmodManagementData.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return wmodManagementData;
    }

    @Override
    public WmodDialogMessageData getDownloadMark(int gindex, int type) {
        WmodDialogMessageData data = null;
        HashMap<String, String> param = new HashMap<>();
        param.put("gindex", gindex + "");
        param.put("type", type + "");
        param.put("token", MyApplication.userData.login.token);
        String url = MyApplication.webConfig.wwwUrl + "/wmodapi/interapi/v3/game/get_download_mark";
        try {
            DResult result = new DefaultHttp().createGet().url(url).setParam(param).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                data = gson.fromJson(gson.toJson(result.getData()), WmodDialogMessageData.class);
                if (data != null) {
                    data.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Uses POST and reads the raw body rather than a DResult, so that it can inspect status
     * itself. Status 1 yields a GroupData built from the data object. Any other status, including
     * a missing one that optInt reads as 0, yields a GroupData built from the msg string. A null
     * body or an exception yields null.
     */
    @Override
    public GroupData createGroup(int gindex, int operationStatus, String guid, int game_ver) {

        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("gindex", gindex + "");
            // The wid parameter carries operationStatus, which loadOfficialAudio sets to the mod
            // id.
            param.put("wid", operationStatus + "");
            param.put("guid", guid);
            param.put("game_ver", game_ver + "");
            param.put("token", MyApplication.userData.login.token);
            String json_BE_string = new DefaultHttp().createPost().url(MyApplication.webConfig.wwwUrl + "/wmodapi/interapi/v3/game/create_group").setParam(param).getResultSynBeString();
            if (json_BE_string != null) {
                JSONObject obj = new JSONObject(json_BE_string);
                int status = obj.optInt("status");
                if (status == 1) {
                    JSONObject data = obj.optJSONObject("data");
                    GroupData groupMfData = new GroupData(data);
                    return groupMfData;
                } else {
                    return new GroupData(obj.optString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DiscountActivity getActTip(int gindex) {

        DiscountActivity data = null;

        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("gindex", gindex + "");
            param.put("token", MyApplication.userData.login.token);

            // This endpoint sits under apiApart, while the other calls use wwwUrl or apiBase.
            String url = MyApplication.webConfig.apiApart + "game/v2/gameinfo/get_act_tip";
            DResult result = new DefaultHttp().createGet().url(url).setParam(param).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                data = gson.fromJson(gson.toJson(result.getData()), DiscountActivity .class);
                if (data != null) {
                    data.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Requests the first page of comments (sort 0, fine 0, limit 10) only to read the total from
     * data.count. A missing count gives 0 through optInt. A payload that does not serialise to a
     * JSON object makes the JSONObject constructor throw, which is caught and also gives 0.
     */
    @Override
    public int getCommentCount(int gindex) {
        int data = 0;
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("action", "comment_list");
            param.put("sort", "0");
            param.put("fine", "0");
            param.put("gindex", gindex + "");
            param.put("page", "1");
            param.put("limit", "10");
            param.put("call_source", "game");
            param.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).setParam(param).getResultSyn();
            if (result != null && result.isSuccess()) {
                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject(gson.toJson(result.getData()));
                try {
                    data = jsonObject.optInt("count");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


}
