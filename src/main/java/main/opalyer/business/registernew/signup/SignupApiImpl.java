/*
 * Performs the two network steps of SMS sign-up: requesting a verification code for an address,
 * then registering with that code. Each step builds a signed auth string from a JSON object
 * holding an action name and the request time. It sends that string as an encrypted POST, together
 * with hashed base URL info for the same action and time. A successful registration copies skey
 * and login type from the response and fetches the app user info. Only after that does it mark the
 * shared login as logged in and real-name verified, cache it, and record analytics and a local
 * notification entry.
 */
package main.opalyer.business.registernew.signup;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.DebugLog;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.util.DateUtils;
import main.opalyer.localnotify.LocalNotifyManager;
import main.opalyer.localnotify.data.bean.LocalNotifyEntry;

import org.json.JSONObject;

public class SignupApiImpl implements SignupApi
{
    @Override
    public DResult requestIdCode(String verAddr,String model)
    {
        DResult dResult=null;
        // The code request posts to the new API base and names its action only in the base info
        // and in the auth string, whereas register posts to a path under apiApart.
        String url = MyApplication.webConfig.apiBaseNew;
        // One timestamp in seconds is passed to both the base info and the auth builder, so the
        // two carry the same time.
        long time = DateUtils.nowMillis() / 1000;
        List<DParamValue> baseUrlInfo = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "",
                "user_get_indentity", time);
        HashMap<String,String> params=new HashMap<>();
        // The only body parameter is the signed auth string; verAddr and model travel inside it.
        params.put("auth",buildIdCodeSign(verAddr,model,time));
        try{
            dResult = new DefaultHttp().
                    createPostEncrypt().
                    url(url).setExpress(UrlParam.getHashValues(baseUrlInfo)).
                    setParam(params).
                    getResultSyn();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dResult;
    }


    @Override
    public DResult register(String userName, String verifyCode)
    {
        String url = MyApplication.webConfig.apiApart + "user/v2/ssoext/message_register";
        long time = DateUtils.nowMillis() / 1000;
        List<DParamValue> baseUrlInfo = UrlParam.getBaseUrlInfoLogin(MyApplication.userData.login.token, "",
                "real_name_system_register", time,MyApplication.userData.login.oneId);
        DResult dResult = null;
        HashMap<String, String> params = new HashMap<>();
        params.put("auth", buildRegisterSign(userName, verifyCode, time));
        try
        {
            dResult = new DefaultHttp().
                    createPostEncrypt().
                    url(url).setExpress(UrlParam.getHashValues(baseUrlInfo)).
                    setParam(params).
                    getResultSyn();
            // Status 1 with data is the only path that writes login state; any other status falls
            // through, and the server result is returned unchanged.
            if (dResult.getStatus() == 1)
            {
                if (dResult.getData() != null)
                {
                    Gson gson = new Gson();
                    // The data is turned into JSON text with Gson so that its fields can be read
                    // with optString and optInt; a missing login_type becomes -1.
                    String loginJson = gson.toJson(dResult.getData());
                    JSONObject loginJsonObj = new JSONObject(loginJson);
                    MyApplication.userData.login.skey = loginJsonObj.optString("skey");
                    MyApplication.userData.login.loginType = loginJsonObj.optInt("login_type", -1);

                    // Local login state is written only when fetching the user info succeeds.
                    // Otherwise local login is cleared and null is returned, as when data is
                    // missing.
                    if (MyApplication.userData.login.getAppUserInfo())
                    {
                        if(MyApplication.userData.login.FavGame!=null)
                        {
                            MyApplication.userData.login.FavGame.clear();
                        }
                        MyApplication.userData.login.isLogin=true;
                        MyApplication.userData.login.userName=userName;
                        MyApplication.userData.login.isRealName = true;
                        MyApplication.userData.isRealName = true;
                        // writeCache runs after every field above has been set, so the persisted
                        // state includes userName and both real-name flags.
                        MyApplication.userData.login.writeCache();
                        DebugLog.logError(MyApplication.userData.login.uid);
                        // analytics login tracking and local notification record
                        try
                        {
                            // Analytics and notification work has its own try, so a failure here
                            // leaves the login already written and the result still returned.
                            SensorsTracker.loginUser(MyApplication.AppContext, MyApplication.userData.login.uid);
                            SensorsTracker.setProfile(MyApplication.AppContext, String.valueOf(MyApplication.userData.login.loginType));
                            SensorsTracker.trackLogin(MyApplication.AppContext, String.valueOf(MyApplication.userData.login.loginType));

                            Date date = new Date();
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            // The entry records the current day as yyyy-MM-dd and the current time
                            // in milliseconds as text; isLogin is already true at this point, so
                            // its flag is 1.
                            LocalNotifyEntry notifyEntry = new LocalNotifyEntry(1L, MyApplication.userData.login.uid, MyApplication.userData.login.nickName, MyApplication.userData.login.isLogin ? 1L : 0L, formatter.format(date), System.currentTimeMillis() + "", MyApplication.userData.login.loginType);
                            LocalNotifyManager.saveNotifyTask(notifyEntry);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    } else
                    {
                        // Clears the partial login whose skey was just set, and returns null, so
                        // the presenter shows the network error.
                        MyApplication.userData.login.loginExit();
                        return null;
                    }
                } else
                {
                    MyApplication.userData.login.loginExit();
                    return null;
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return dResult;
    }


    /**
     * Builds the auth string for the code request. The JSON holds the action, model, ver_addr and
     * a fixed used value, and is passed through UrlParam.EncrySign. Any JSON error leaves an empty
     * string.
     */
    private String buildIdCodeSign(String verAddr,String model, long time)
    {
        String authStr = "";
        JSONObject authObj = new JSONObject();
        try
        {
            authObj.put("action", "user_get_indentity");
            authObj.put("model", model);
            authObj.put("ver_addr", verAddr);
            authObj.put("used", "sms_register_login");
            authObj.put("r", UrlParam.getMiS(time));
            authStr = UrlParam.EncrySign(authObj.toString());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return authStr;
    }


    /**
     * Builds the register auth string from the username, the verification code, the device fields
     * and the time value; it returns an empty string if building it throws.
     */
    private String buildRegisterSign(String userName, String verifyCode, long time)
    {
        String authStr = "";
        JSONObject authObj = new JSONObject();
        try
        {
            authObj.put("action", "real_name_system_register");
            authObj.put("username", userName);
            authObj.put("verify", verifyCode);
            authObj.put("device", "android");
            authObj.put("device_code", MyApplication.userData.login.device);
            authObj.put("device_id", MyApplication.userData.login.oneId);
            authObj.put("r", UrlParam.getMiS(time));
            authStr = UrlParam.EncrySign(authObj.toString());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return authStr;
    }
}
