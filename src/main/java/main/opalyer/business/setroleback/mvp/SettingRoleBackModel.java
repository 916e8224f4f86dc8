/*
 * Each public call fills a parameter map and hands it to request. request adds the token and does
 * a blocking GET to apiApart + PATH + action. getList and search turn the answer's data into a
 * RoleBackPage, while add and delete return the DResult as it came.
 */
package main.opalyer.business.setroleback.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.setroleback.data.RoleBackPage;

/**
 * The role-back requests, all with the user's token: the list by page, a game search, adding and
 * deleting a setting. Blocking: callers run them off the main thread.
 */
public class SettingRoleBackModel {
    private static final String PATH = "game/v1/role_back/";

    public RoleBackPage getList(int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        return page(request("get_role_back_list", params));
    }

    public RoleBackPage search(String keyword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        return page(request("search_role_back_game", params));
    }

    public DResult add(int gindex, int version) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gindex", String.valueOf(gindex));
        params.put("version", String.valueOf(version));
        return request("add_role_back", params);
    }

    public DResult delete(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        return request("del_role_back", params);
    }

    private DResult request(String action, HashMap<String, String> params) {
        try {
            // The token is put into the caller's map and read from the login data on every
            // request.
            params.put("token", MyApplication.userData.login.token);
            return new DefaultHttp().createGet().url(MyApplication.webConfig.apiApart + PATH + action)
                    .setParam(params).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private RoleBackPage page(DResult result) {
        // A failed request and an unsuccessful answer both give null, so callers cannot tell the
        // two apart.
        if (result == null || !result.isSuccess()) {
            return null;
        }
        Gson gson = new Gson();
        // Whatever getData holds is serialised back to JSON and parsed as RoleBackPage, turning,
        // for example, a map into the typed list.
        return gson.fromJson(gson.toJson(result.getData()), RoleBackPage.class);
    }
}
