/*
 * Makes blocking HTTP requests for CMS data. fetchContent builds a GET from a key URL, the tid and
 * the login token, and returns the response data as JSON text; setFavorite sends a favorite
 * toggle. Both run synchronously, so callers must keep them off the main thread, as
 * ControlPresenter does.
 */
package main.opalyer.cmscontrol.request;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

import org.json.JSONObject;

public class CmsDataSource {

    public String fetchContent(String key,String def) {
        try {
            HashMap<String,String> param = new HashMap<>();
            try {
                // Query parameters that UrlParam.URLRequest returns for the key are merged into
                // param, and the query is cut off, so "list?page=2" becomes "list". If parsing
                // throws, key is left whole.
                param.putAll(UrlParam.URLRequest(key));
                int index = key.indexOf("?");
                if(index!=-1){
                    key = key.substring(0, index);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // A ${tid} placeholder in the path takes the tid value; otherwise tid is sent as a
            // parameter.
            if (key.contains("${tid}")) {
                key = key.replace("${tid}",def);
            }
            else {
                param.put("tid",def);
            }

            param.put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp().createGet().url(key).setParam(param).getResultSyn();
            // A null result and any exception, such as a null login object, both give an empty
            // string.
            if (result == null) return "";
            Gson gson = new Gson();
            return gson.toJson(result.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Copies each key with its value read as a string; an exception stops the copy and returns the
     * map built so far.
     */
    private HashMap<String, String> jsonToMap(JSONObject jsonObject) {
        HashMap<String, String> map = new HashMap<>();
        try {
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                map.put(key, jsonObject.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return map;
    }
    public DResult setFavorite(boolean state, int gindex) {
        DResult result = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "fav_game");
            // fav_type is "1" when state is false and "0" when true. Null is returned if the
            // request throws.
            if (!state) {
                params.put("fav_type", "1");
            } else {
                params.put("fav_type", "0");
            }
            params.put("gindex", gindex + "");
            params.put("platform", "2");
            params.put("token", MyApplication.userData.login.token);
            result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).setParam(params).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
