/*
 * Fetches liveness, sign-in and exchange data with blocking HTTP GET requests, so callers must run
 * it off the main thread. Every request sends the logged-in user's token from
 * MyApplication.userData, and the endpoints built on apiApart also send the uid. Methods that use
 * getResultSyn receive a DResult and, when it succeeds, rebuild the bean by turning its data back
 * into JSON with Gson. Methods that use getResultSynBeString parse the raw body with org.json,
 * take its data object and convert that with Gson. getTaskReward returns a bean holding the server
 * message when the status is not 1, and null when there is no response or an exception is thrown.
 */
package main.opalyer.business.liveness.mvp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.liveness.data.ExchangeRecordInfo;
import main.opalyer.business.liveness.data.LivenessConfig;
import main.opalyer.business.liveness.data.LivenessReward;
import main.opalyer.business.liveness.data.LivenessTaskBean;
import main.opalyer.business.liveness.data.LivenessValueBean;
import main.opalyer.business.liveness.data.OrangeBean;
import main.opalyer.business.liveness.data.SignInfoBean;
import main.opalyer.business.liveness.data.SignInfoGameList;
import main.opalyer.util.StringUtils;

import org.json.JSONObject;

public class LivenessRemoteDataSource implements LivenessDataSource {

    @Override
    public List<LivenessTaskBean> getTaskList() {
        List<LivenessTaskBean> list = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            // Any exception while reading the login data or sending the request is caught below,
            // and the method then returns null.
            map.put("token",MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(MyApplication.webConfig.activeTaskList).setParam(map).getResultSyn();
            // A null DResult means no response came back, and the caller shows a network error.
            if (dResult == null) {
                return list;
            }

            // When the result is not successful, list stays null instead of becoming an empty
            // list.
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type, which a plain
                // List.class would lose through erasure.
                Type type = new TypeToken<List<LivenessTaskBean>>() {
                }.getType();
                // the data object is serialized back to JSON and parsed into the bean type
                return list = gson.fromJson(gson.toJson(dResult.getData()), type);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public LivenessReward getTaskReward(int taskType) {
        // The bean starts out empty instead of null, so a non-success status can still return an
        // object that carries only errorMsg.
        LivenessReward info = new LivenessReward();
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("task_type", StringUtils.toTaskType(taskType));
            map.put("token",MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(MyApplication.webConfig.activeReward).setParam(map).getResultSyn();
            if (dResult == null) {
                return null;
            }

            // Success here means status 1, and then the data is mapped onto a fresh bean. For any
            // other status the empty bean gets the server's message, for example a message saying
            // the reward was already claimed, and its other fields stay at their defaults.
            if (dResult.getStatus() == 1) {
                Gson gson = new Gson();
                info = gson.fromJson(gson.toJson(dResult.getData()), LivenessReward.class);
            } else {
                info.errorMsg = dResult.getMsg();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // An exception gives null, which the presenter reports as a network error rather than
            // a server message.
            return null;
        }
        return info;
    }

    @Override
    public LivenessValueBean getLivenessValue() {
        LivenessValueBean bean = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("token",MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(MyApplication.webConfig.activeValues).setParam(map).getResultSyn();
            if (dResult == null) {
                return null;
            }

            // If the status is unsuccessful, bean stays null and the presenter shows the
            // network-error message.
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                bean = gson.fromJson(gson.toJson(dResult.getData()), LivenessValueBean.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bean;
    }

    @Override
    public LivenessConfig getLivenessConfig() {
        LivenessConfig config = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("token",MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(MyApplication.webConfig.activeConfig).setParam(map).getResultSyn();
            if (dResult == null) {
                return null;
            }

            // Only a successful result is mapped; otherwise config stays null.
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                config = gson.fromJson(gson.toJson(dResult.getData()), LivenessConfig.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return config;
    }

    @Override
    public OrangeBean getOrangeCount() {
        OrangeBean bean = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("token",MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(MyApplication.webConfig.orangeshopGetUserOrangeCount).setParam(map).getResultSyn();
            if (dResult == null) {
                return null;
            }

            // An unsuccessful result leaves bean null, and the presenter then shows nothing for
            // the orange count.
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                // the whole result, not only its data, is mapped onto the bean
                bean = gson.fromJson(gson.toJson(dResult), OrangeBean.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bean;
    }

    @Override
    public SignInfoBean getSignInfo() {
        SignInfoBean  bean = null;
        try{
            // The endpoint path is appended to the apiApart base address.
            String url = MyApplication.webConfig.apiApart + "user/v2/user/get_sign_info_get";
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            param.put("uid", MyApplication.userData.login.uid);
            DefaultHttp http = new DefaultHttp();
            String s = http.createGet().url(url).setParam(param).getResultSynBeString();
            JSONObject jsonObj = new JSONObject(s);
            // getJSONObject throws when data is missing or is not an object. The catch below then
            // leaves bean null.
            JSONObject data = jsonObj.getJSONObject("data");
            if(data != null){
                Gson gson = new Gson();
                bean = gson.fromJson(data.toString(), SignInfoBean.class);
            }
        }catch (Exception e){
            // This catch does not return, but bean is assigned only after a successful parse, so
            // any failure still yields null.
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    public SignInfoGameList getSignInGameList() {
        SignInfoGameList list = null;
        try{
            // The same token and uid parameters as the sign-info request are sent to a different
            // path.
            String url = MyApplication.webConfig.apiApart + "user/v2/user/sign_in_award_game_list_get";
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            param.put("uid", MyApplication.userData.login.uid);
            DefaultHttp http = new DefaultHttp();
            String s = http.createGet().url(url).setParam(param).getResultSynBeString();
            JSONObject jsonObj = new JSONObject(s);
            JSONObject data = jsonObj.getJSONObject("data");
            if(data != null){
                Gson gson = new Gson();
                list = gson.fromJson(data.toString(), SignInfoGameList.class);
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return list;
    }

    @Override
    public DResult signIn() {
        try{
            String url = MyApplication.webConfig.apiApart + "user/v2/user/set_sign_in_get";
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            param.put("uid", MyApplication.userData.login.uid);
            DefaultHttp http = new DefaultHttp();
            // The DResult is returned without checking its status, so the caller decides whether
            // the sign-in succeeded.
            return http.createGet().url(url).setParam(param).getResultSyn();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public DResult startFreeGame(int gid, int id, int integral, int limittime) {
        try{
            String url = MyApplication.webConfig.apiApart + "user/v2/user/sign_in_limit_game";
            HashMap<String, String> param = new HashMap();
            param.put("token",  MyApplication.userData.login.token);
            // The ints are sent as decimal strings, and id travels under the key mark.
            param.put("gindex",gid + "");
            param.put("integral",integral + "");
            param.put("limit_time",limittime + "");
            param.put("mark",id+ "");
            param.put("uid", MyApplication.userData.login.uid);
            DefaultHttp http = new DefaultHttp();
            // As with signIn, the raw DResult or null goes back to the presenter unchanged.
            return http.createGet().url(url).setParam(param).getResultSyn();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public ExchangeRecordInfo getExchangeRecord(int page) {
        ExchangeRecordInfo info = null;
        try{
            String url = MyApplication.webConfig.apiApart + "user/v2/user/my_exchange_record";
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            param.put("page", page+"");
            // The page size is fixed at 10. For example, page 2 asks for records 11 to 20, if the
            // server counts pages from 1.
            param.put("limit", "10");
            param.put("uid", MyApplication.userData.login.uid);
            DefaultHttp http = new DefaultHttp();
            String s = http.createGet().url(url).setParam(param).getResultSynBeString();
            JSONObject jsonObj = new JSONObject(s);
            JSONObject data = jsonObj.getJSONObject("data");
            if(data != null){
                Gson gson = new Gson();
                // The data object is mapped as a whole. A failure anywhere before this leaves info
                // null.
                info = gson.fromJson(data.toString(), ExchangeRecordInfo.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return info;
    }
}
