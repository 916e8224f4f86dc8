/*
 * Implements DubbingRepository with synchronous HTTP calls to endpoints under webConfig.wmodGame,
 * so each method blocks its caller until the response arrives. Every request includes the
 * logged-in user's token, read from MyApplication.userData. Most methods turn a successful DResult
 * into a typed object by serializing its data to JSON with Gson, parsing that into the target
 * class, and calling check on it. Unless noted otherwise, an unsuccessful result or any exception
 * is printed and the method returns null.
 */
package main.opalyer.business.gamedetail.record.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.dubgroupmanage.data.DubGroupDownData;
import main.opalyer.business.gamedetail.record.data.DDubGameRecommed;
import main.opalyer.business.gamedetail.record.data.DDubModData;
import main.opalyer.business.gamedetail.record.data.DRandAudioData;
import main.opalyer.business.gamedetail.record.data.DubUserGroupData;

import org.json.JSONObject;

public class DubbingRepositoryImpl implements DubbingRepository {
    @Override
    public DDubGameRecommed getGameRoleList(String gindex, int page, int sort, String group_id) {
        DDubGameRecommed data = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("gindex", gindex);
            params.put("type", sort + "");
            params.put("group_id", group_id);
            params.put("page", page + "");
            // Roles are requested 50 per page; the caller's page number is passed through
            // unchanged.
            params.put("limit", 50 + "");
            // A missing user or login object makes this line throw, and the catch below turns that
            // into a null result.
            params.put("token", MyApplication.userData.login.token);
            String url = MyApplication.webConfig.wmodGame + "/get_game_role_list";
            DResult result = new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                // getData's value is serialized back to JSON and then read into DDubGameRecommed,
                // so it reaches callers as a typed object.
                data = gson.fromJson(gson.toJson(result.getData()), DDubGameRecommed.class);
                if (data != null) {
                    data.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public DubUserGroupData getUserGroupList(String gindex, int page) {
        DubUserGroupData data = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("gindex", gindex);
            params.put("page", page + "");
            // User groups are requested ten per page.
            params.put("limit", 10 + "");
            params.put("token", MyApplication.userData.login.token);
            String url = MyApplication.webConfig.wmodGame + "/get_user_group_list";
            DResult result = new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                data = gson.fromJson(gson.toJson(result.getData()), DubUserGroupData.class);
                if (data != null) {
                    data.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    @Override
    public DubGroupDownData getEmptyGroupDown() {
        return null;
    }

    @Override
    public DubGroupDownData createGroup(String gindex, String guid, String game_ver, String data) {
        DubGroupDownData dubGroupDownData = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("gindex", gindex);
            // The group name sent is a fixed literal; callers cannot set it through this method.
            params.put("group_name", "groupname");
            params.put("guid", guid);
            params.put("game_ver", game_ver);
            params.put("data", data);
            params.put("token", MyApplication.userData.login.token);

            String urlCreate = MyApplication.webConfig.wmodGame + "/create_group";
            // Unlike the reads, group creation is sent as a POST.
            DResult result = new DefaultHttp().createPost().url(urlCreate).setParam(params).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                dubGroupDownData = gson.fromJson(gson.toJson(result.getData()), DubGroupDownData.class);
                if (dubGroupDownData != null) {
                    dubGroupDownData.check();
                }
            } else {
                // A failed response still returns an object carrying the server message, so null
                // comes back only after an exception or when Gson parses nothing.
                dubGroupDownData = new DubGroupDownData(result.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dubGroupDownData;
    }

    @Override
    public GroupData createGroupConfig(String gindex, String group_id) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("gindex", gindex);
            params.put("group_id", group_id);
            params.put("token", MyApplication.userData.login.token);

            String urlCreate = MyApplication.webConfig.wmodGame + "/create_group_config";
            // This call reads the raw body text and checks the status itself. A status of 1 passes
            // the data object to GroupData, and any other status passes the message. A null body
            // or malformed JSON ends in null.
            String content = new DefaultHttp().createPost().url(urlCreate).setParam(params).getResultSynBeString();

            if (content != null) {
                JSONObject json = new JSONObject(content);

                if (json.optInt("status") == 1) {
                    json = json.optJSONObject("data");
                    return new GroupData(json);
                } else {
                    return new GroupData(json.optString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DRandAudioData getRandAudio(String gindex, String wid, String roleid, String guid) {
        DRandAudioData audioData = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("gindex", gindex);
            params.put("wid", wid);
            params.put("roleid", roleid);
            params.put("guid", guid);
            params.put("token", MyApplication.userData.login.token);

            String urlList = MyApplication.webConfig.wmodGame + "/get_wmod_role_rand_audio";
            // The wid, roleid and guid values are sent exactly as given, with no check for empty
            // or null values.
            DResult result = new DefaultHttp().createGet().url(urlList).setParam(params).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                audioData = gson.fromJson(gson.toJson(result.getData()), DRandAudioData.class);
                if (audioData != null) {
                    audioData.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return audioData;
    }

    @Override
    public DDubModData getModRoleList(String gindex, String wid) {
        DDubModData result = null;
        try {
            HashMap<String, String> params = new HashMap<>();

            params.put("gindex", gindex);
            params.put("wid", wid);
            params.put("token", MyApplication.userData.login.token);

            String urlCreate = MyApplication.webConfig.wmodGame + "/get_mod_role_list";
            DResult dResult = new DefaultHttp().createGet().url(urlCreate).setParam(params).getResultSyn();

            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                result = gson.fromJson(gson.toJson(dResult.getData()), DDubModData.class);
                if (result != null) {
                    result.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
