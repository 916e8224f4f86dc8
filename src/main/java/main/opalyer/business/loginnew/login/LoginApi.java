/*
 * Runs the app's account login, verification and binding flows against the backend and writes
 * their outcome into the shared MyApplication.userData.login object. Each network method builds
 * base parameters stamped with the current time in seconds. It also builds an "auth" value by
 * serializing a JSON object through UrlParam.EncrySign, then sends the request through
 * DefaultHttp. The login paths share one success sequence: store the session key or credentials,
 * fetch app user info, set isLogin and userName, load user details, persist with writeCache,
 * record tracking and a local notification task, and finally send two broadcasts so listening
 * screens refresh. The static join, split and sort helpers only serve the signed query string of
 * the captcha image request.
 */
package main.opalyer.business.loginnew.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import main.opalyer.Data.AppUtilityData;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.DebugLog;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.loginnew.thirdlogin.data.DThirdUserInfo;
import main.opalyer.homepager.self.gameshop.appmarket.constants.TriggerConstants;
import main.opalyer.homepager.mygame.othersgame.MyGamesOthersPager;
import main.opalyer.localnotify.LocalNotifyManager;
import main.opalyer.localnotify.data.bean.LocalNotifyEntry;
import main.opalyer.util.DateUtils;
import main.opalyer.util.Md5Util;
import main.opalyer.util.PhoneUtils;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no instance fields; methods share state only through MyApplication.userData, so any two
 * instances act on the same session.
 */
public class LoginApi implements LoginRepository {
    /**
     * Appended to the sorted parameter string before hashing in getCaptchaBitmap; the server-side
     * sign check depends on this exact value.
     */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    @Override
    public boolean loginWithResult(String userName, String password, DResult res, String captchaCode, String code) {
        // The && short-circuits, so getAppUserInfo runs only after loginRealName succeeds; if
        // either returns false this method sets none of the login fields below and returns false.
        if (MyApplication.userData.login.loginRealName(MyApplication.userData.login, userName, password, res,captchaCode,code) && MyApplication.userData.login.getAppUserInfo()) {// 如果登录成功
            // Favourite-game indexes are loaded before isLogin is set, so this call runs while the
            // session is not yet flagged as logged in.
            MyApplication.userData.login.getFavGameGindexs();
            MyApplication.userData.login.isLogin = true;
            MyApplication.userData.login.userName = userName;
            // Only the MD5 hash of the password is kept in the login object and written to the
            // cache.
            MyApplication.userData.login.passWord = Md5Util.md5(password);
            MyApplication.userData.login.getUserInfo();
            // Persists after isLogin, userName, the password hash and user info are set, so the
            // cached snapshot holds the complete new session.
            MyApplication.userData.login.writeCache();
            DebugLog.logMessage(MyApplication.userData.login.uid);
            MyApplication.userData.login.getBuybasket();

            // Tracking and notification failures are caught and only printed, so they can never
            // turn a successful login into a false return.
            try {
                SensorsTracker.loginUser(MyApplication.AppContext,
                        MyApplication.userData.login.uid);
                // Login type text is "0" by default; with loginType -1 a userName that PhoneUtils
                // accepts as a phone number gives "1", and any other loginType is used as is, e.g.
                // loginType 3 gives "3".
                String loginTypeStr = "0";
                if(MyApplication.userData.login.loginType == -1){
                    if(PhoneUtils.isPhoneNumber(MyApplication.userData.login.userName)){
                        loginTypeStr = "1";
                    }
                }else{
                    loginTypeStr = String.valueOf(MyApplication.userData.login.loginType);
                }

                SensorsTracker.setProfile(MyApplication.AppContext,
                        loginTypeStr);
                SensorsTracker.trackLogin(MyApplication.AppContext,
                        loginTypeStr);
                // isLogin is already true at this point, so the entry always carries 1L for the
                // login flag.
                LocalNotifyEntry entry = new LocalNotifyEntry(1L, MyApplication.userData.login.uid,
                        MyApplication.userData.login.nickName, MyApplication.userData.login.isLogin ? 1L : 0L, null,
                        null, MyApplication.userData.login.loginType);
                LocalNotifyManager.saveNotifyTask(entry);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Broadcasts go out last, after state and cache are updated, so receivers see the
            // logged-in session; a failure to send is swallowed and the method still returns true.
            try {
                Intent intent = new Intent();
                intent.setAction("changeTitle");
                intent.putExtra("type_welfare", 1);
                intent.putExtra("isneednotify", true);
                MyApplication.AppContext.sendBroadcast(intent);

                Intent myGamesIntent = new Intent();
                myGamesIntent.setAction(MyGamesOthersPager.BROADCAST_ACTION);
                MyApplication.AppContext.sendBroadcast(myGamesIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getSid(String name) {
        String url = MyApplication.webConfig.apiBaseNew;
        // Seconds since the epoch; the same value feeds the base parameters and the auth "r" field
        // so both carry one timestamp.
        long timeNow = DateUtils.nowMillis()/1000L;
        List<DParamValue> values = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "",
                "user_get_pic_code", timeNow);
        HashMap<String, String> pms = new HashMap<>();
        pms.put("auth", buildPicCodeAuth(name, timeNow));
        try {
            DResult dResult = new DefaultHttp().createPostEncrypt().url(url)
                    .setExpress(UrlParam.getHashValues(values)).setParam(pms).getResultSyn();
            if (dResult == null) {
                return null;
            }

            if (dResult.getStatus() == 1) {
                // The data is turned into text and parsed as JSON; a response without "sid" yields
                // an empty string from optString rather than null.
                String data = dResult.getData().toString();
                JSONObject o = new JSONObject(data);
                return o.optString("sid");
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Bitmap getCaptchaBitmap(String phone, String sid) {
        String url = MyApplication.webConfig.apiBaseNew;
        long timeNow = DateUtils.nowMillis()/1000L;
        List<DParamValue> values = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "",
                "user_get_code", timeNow);
        try {
            // Builds the query text from the base values and then adds the app version, so the
            // version is covered by the sign too.
            String parems = LoginApi.joinParamValues(values);
            parems += "&android_cur_ver=" + MyApplication.appInfo.getVersionName();

            // Sign steps: split the query into pairs, sort them by name, rejoin, append SIGN_KEY
            // and MD5 the bytes; e.g. "b=2&a=1" is hashed as "a=1&b=2" followed by the key.
            List<DParamValue> splitParamValues = LoginApi.splitParamValues(parems);
            LoginApi.sortParamValues(splitParamValues);
            String newparems = LoginApi.joinParamValues(splitParamValues);
            String sign = Md5Util.md5((newparems + SIGN_KEY).getBytes());
            // The sign covers the sorted form, while the URL keeps the original unsorted order
            // with "&sign=..." added at the end.
            parems = parems + "&sign=" + sign;

            url = url + "?" + parems;
            HashMap<String, String> pms = new HashMap<>();
            pms.put("auth", buildCodeAuth(phone, sid,timeNow));
            Response response = new DefaultHttp().createPostEncrypt().url(url)
                    .setExpress(UrlParam.getHashValues(values)).setParam(pms).getOkHttpResponse();

            // OkHttp's bytes() reads the whole body and closes it; decodeByteArray returns null
            // when the bytes are not a decodable image, so a successful response can still yield
            // null.
            if (response != null && response.isSuccessful()) {
                byte[] byteArr = response.body().bytes();
                return BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length);
            } else {
                if (response != null) {
                    // On an unsuccessful response the body is not read, so it is closed here to
                    // release the connection.
                    response.close();
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getFindPasswordUrl() {
        String url = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token",MyApplication.userData.login.token);
            params.put("action","get_findpwd_url");
            params.put("login","1");
            String response = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params)
                    .getResultSynBeString();
            if(response == null){
                return null;
            }
            url = response;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return url;
    }

    @Override
    public boolean loginThird(DThirdUserInfo thirdUserInfo, DResult dResult) {
        if (MyApplication.userData.login.loginThird(MyApplication.userData.login, thirdUserInfo, dResult) > 0) {// 如果登录成功
            if (MyApplication.userData.login.getAppUserInfo()) {
                MyApplication.userData.login.getFavGameGindexs();
            } else {
                return false;
            }
            MyApplication.userData.login.isLogin = true;
            // Third-party accounts have no typed account name here, so the nickname returned by
            // the login becomes userName, and no password hash is stored.
            MyApplication.userData.login.userName = MyApplication.userData.login.nickName;
            DebugLog.logMessage(MyApplication.userData.login.uid);
            MyApplication.userData.login.getUserInfo();
            MyApplication.userData.login.getBuybasket();

            try {
                SensorsTracker.loginUser(MyApplication.AppContext,
                        MyApplication.userData.login.uid);
                // loginType is sent as is, with no phone-number check, so a loginType of -1 is
                // tracked as "-1".
                SensorsTracker.setProfile(MyApplication.AppContext,
                        String.valueOf(MyApplication.userData.login.loginType));
                SensorsTracker.trackLogin(MyApplication.AppContext,
                        String.valueOf(MyApplication.userData.login.loginType));
                LocalNotifyEntry entry = new LocalNotifyEntry(1L, MyApplication.userData.login.uid,
                        MyApplication.userData.login.nickName, MyApplication.userData.login.isLogin ? 1L : 0L, null,
                        null, MyApplication.userData.login.loginType);
                LocalNotifyManager.saveNotifyTask(entry);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The three game counters are zeroed before writeCache, so the cached snapshot for
            // this session starts them at zero.
            MyApplication.userData.login.countBuyedGames = 0;
            MyApplication.userData.login.countFavGames = 0;
            MyApplication.userData.login.countMyGame = 0;
            MyApplication.userData.login.writeCache();

            try {
                Intent intent = new Intent();
                intent.setAction("changeTitle");
                intent.putExtra("type_welfare", 1);
                intent.putExtra("isneednotify", true);
                MyApplication.AppContext.sendBroadcast(intent);

                Intent myGamesIntent = new Intent();
                myGamesIntent.setAction(MyGamesOthersPager.BROADCAST_ACTION);
                MyApplication.AppContext.sendBroadcast(myGamesIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public DResult sendIdCode(String phone, String action) {
        DResult result = null;
        String url = MyApplication.webConfig.apiBaseNew;
        long timeNow = DateUtils.nowMillis()/1000L;
        List<DParamValue> values = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "",
                "user_get_indentity", timeNow);
        HashMap<String, String> pms = new HashMap<>();
        pms.put("auth", buildIdentityAuth(phone, action, timeNow));
        try {
            result = new DefaultHttp().createPostEncrypt().url(url)
                    .setExpress(UrlParam.getHashValues(values)).setParam(pms).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public DResult oneKeyLogin(String name, String token, String authCode) {
        DResult result = null;
        // Uses the apiApart base and a path, unlike the apiBaseNew requests; getBaseUrlInfoLogin
        // also adds the device oneId to the base values.
        String url = MyApplication.webConfig.apiApart + "user/v2/ssoext/one_click_login_verify";
        long timeNow = DateUtils.nowMillis()/1000L;
        List<DParamValue> values = UrlParam.getBaseUrlInfoLogin(MyApplication.userData.login.token, "",
                "real_name_system_register", timeNow, MyApplication.userData.login.oneId);
        HashMap<String, String> pms = new HashMap<>();
        pms.put("auth", buildOneClickVerifyAuth(name, token, authCode, timeNow));
        try {
            result = new DefaultHttp().createPostEncrypt().url(url)
                    .setExpress(UrlParam.getHashValues(values)).setParam(pms).getResultSyn();
            // Only status 1 starts the session; any other status returns the server result
            // untouched, with no login state changed.
            if (result.getStatus() == 1) {
                JSONObject o;
                if (result.getData() != null) {
                    String decStr = new Gson().toJson(result.getData());
                    o = new JSONObject(decStr);
                    MyApplication.userData.login.skey = o.optString("skey");
                    // loginType falls back to -1 when the response has no "login_type", which
                    // drives the tracking type below.
                    MyApplication.userData.login.loginType = o.optInt("login_type",-1);
                }else {
                    MyApplication.userData.login.loginExit();
                    return null;
                }

                // If user info cannot be fetched the status-1 result is still returned, but
                // isLogin is not set, so a caller cannot treat status 1 alone as a completed
                // login.
                if (MyApplication.userData.login.getAppUserInfo()) {
                    if (MyApplication.userData.login.FavGame != null) {
                        // Favourite games are cleared instead of reloaded, unlike the password and
                        // third-party paths which call getFavGameGindexs.
                        MyApplication.userData.login.FavGame.clear();
                    }
                    MyApplication.userData.login.isLogin = true;
                    // userName comes from the response's "phone_num", not from any argument.
                    MyApplication.userData.login.userName = o.optString("phone_num");
                    // Marks real-name verification on both the login object and the app-wide user
                    // data.
                    MyApplication.userData.login.isRealName = true;
                    MyApplication.userData.isRealName = true;

                } else {
                    return result;
                }

                MyApplication.userData.login.getUserInfo();
                // Persists after the user info call, so the cache holds the values just loaded.
                MyApplication.userData.login.writeCache();
                DebugLog.logError(MyApplication.userData.login.uid);
                try {
                    SensorsTracker.loginUser(MyApplication.AppContext,
                            MyApplication.userData.login.uid);
                    // With loginType -1 both branches give "1"; otherwise the text form of
                    // loginType is tracked.
                    String loginTypeStr = "1";
                    //如果是gg登陆需要判断是手机号还是邮箱
                    if(MyApplication.userData.login.loginType == -1){
                        if(PhoneUtils.isPhoneNumber(MyApplication.userData.login.userName)){
                            loginTypeStr = "1";
                        }else{
                            loginTypeStr = "1";
                        }
                    }else{
                        loginTypeStr = String.valueOf(MyApplication.userData.login.loginType);
                    }

                    SensorsTracker.setProfile(MyApplication.AppContext,
                            loginTypeStr);
                    SensorsTracker.trackLogin(MyApplication.AppContext,
                            loginTypeStr);
                    LocalNotifyEntry entry = new LocalNotifyEntry(1L, MyApplication.userData.login.uid,
                            MyApplication.userData.login.nickName, MyApplication.userData.login.isLogin ? 1L : 0L,
                            null, null, MyApplication.userData.login.loginType);
                    LocalNotifyManager.saveNotifyTask(entry);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Same refresh broadcasts as the other login paths; a send failure is caught and
                // the result is still returned.
                try {
                    Intent intent = new Intent();
                    intent.setAction("changeTitle");
                    intent.putExtra("type_welfare", 1);
                    intent.putExtra("isneednotify", true);
                    MyApplication.AppContext.sendBroadcast(intent);

                    Intent myGamesIntent = new Intent();
                    myGamesIntent.setAction(MyGamesOthersPager.BROADCAST_ACTION);
                    MyApplication.AppContext.sendBroadcast(myGamesIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public DResult quickLogin(String name, String smsCode) {
        DResult result = null;
        String url = MyApplication.webConfig.apiApart + "user/v2/ssoext/message_login";
        long timeNow = DateUtils.nowMillis()/1000L;
        List<DParamValue> values = UrlParam.getBaseUrlInfoLogin(MyApplication.userData.login.token, "",
                "real_name_system_register", timeNow, MyApplication.userData.login.oneId);
        HashMap<String, String> pms = new HashMap<>();
        pms.put("auth", buildMessageLoginAuth(name, smsCode, timeNow));
        try {
            result = new DefaultHttp().createPostEncrypt().url(url)
                    .setExpress(UrlParam.getHashValues(values)).setParam(pms).getResultSyn();
            // Only status 1 continues; other statuses return the server result with login state
            // unchanged.
            if (result.getStatus() == 1) {
                if (result.getData() != null) {
                    String decStr = new Gson().toJson(result.getData());
                    JSONObject o = new JSONObject(decStr);
                    MyApplication.userData.login.skey = o.optString("skey");
                    MyApplication.userData.login.loginType = o.optInt("login_type",-1);
                }else{
                    MyApplication.userData.login.loginExit();
                    return null;
                }

                if (MyApplication.userData.login.getAppUserInfo()) {
                    if (MyApplication.userData.login.FavGame != null) {
                        MyApplication.userData.login.FavGame.clear();
                    }
                    MyApplication.userData.login.isLogin = true;
                    // userName is the phone number the caller passed in, not a value from the
                    // response.
                    MyApplication.userData.login.userName = name;
                    MyApplication.userData.login.isRealName = true;
                    MyApplication.userData.isRealName = true;

                } else {
                    return result;
                }

                MyApplication.userData.login.getUserInfo();
                MyApplication.userData.login.writeCache();
                DebugLog.logError(MyApplication.userData.login.uid);
                try {
                    SensorsTracker.loginUser(MyApplication.AppContext,
                            MyApplication.userData.login.uid);
                    // With loginType -1 both branches give "1"; otherwise the text form of
                    // loginType is tracked.
                    String loginTypeStr = "1";
                    //如果是gg登陆需要判断是手机号还是邮箱
                    if(MyApplication.userData.login.loginType == -1){
                        if(PhoneUtils.isPhoneNumber(MyApplication.userData.login.userName)){
                            loginTypeStr = "1";
                        }else{
                            loginTypeStr = "1";
                        }
                    }else{
                        loginTypeStr = String.valueOf(MyApplication.userData.login.loginType);
                    }

                    SensorsTracker.setProfile(MyApplication.AppContext,
                            loginTypeStr);
                    SensorsTracker.trackLogin(MyApplication.AppContext,
                            loginTypeStr);
                    LocalNotifyEntry entry = new LocalNotifyEntry(1L, MyApplication.userData.login.uid,
                            MyApplication.userData.login.nickName, MyApplication.userData.login.isLogin ? 1L : 0L,
                            null, null, MyApplication.userData.login.loginType);
                    LocalNotifyManager.saveNotifyTask(entry);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Refresh broadcasts sent after cache and tracking; failures are swallowed and the
                // result is still returned.
                try {
                    Intent intent = new Intent();
                    intent.setAction("changeTitle");
                    intent.putExtra("type_welfare", 1);
                    intent.putExtra("isneednotify", true);
                    MyApplication.AppContext.sendBroadcast(intent);

                    Intent myGamesIntent = new Intent();
                    myGamesIntent.setAction(MyGamesOthersPager.BROADCAST_ACTION);
                    MyApplication.AppContext.sendBroadcast(myGamesIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the one-click verify auth payload, stamped with UrlParam.getMiS(timeNow) as "r" plus
     * device fields; any exception yields an empty string, so the request is still sent with an
     * empty auth.
     */
    private String buildOneClickVerifyAuth(String packName, String um_token, String verify_id, long timeNow) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", "message_login");
            obj.put("pack_name", packName);
            obj.put("um_token", um_token);
            obj.put("verify_id", verify_id);
            obj.put("device", "android");//设备类型
            obj.put("device_code", MyApplication.userData.login.device);//设备码
            obj.put("device_id", MyApplication.userData.login.oneId);//生成的一个id
            obj.put("r", UrlParam.getMiS(timeNow));
            return UrlParam.EncrySign(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the SMS login auth payload with the phone number and code plus device fields; any
     * exception yields an empty string.
     */
    private String buildMessageLoginAuth(String phoneNum, String sms_code, long timeNow) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", "message_login");
            obj.put("username", phoneNum);
            obj.put("verify", sms_code);
            obj.put("device", "android");//设备类型
            obj.put("device_code", MyApplication.userData.login.device);//设备码
            obj.put("device_id", MyApplication.userData.login.oneId);//生成的一个id
            obj.put("r", UrlParam.getMiS(timeNow));
            return UrlParam.EncrySign(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the verification-code request auth; the caller's action becomes "model" and the
     * target address is sent as "ver_addr"; any exception yields an empty string.
     */
    private String buildIdentityAuth(String phoneNum, String action, long timeNow) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", "user_get_indentity");
            obj.put("model", action);
            obj.put("ver_addr", phoneNum);
            obj.put("used", "login");
            obj.put("r", UrlParam.getMiS(timeNow));
            return UrlParam.EncrySign(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the captcha image auth from the phone number and the sid obtained through getSid; any
     * exception yields an empty string.
     */
    private String buildCodeAuth(String phoneNum, String sid, Long timeNow) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", "user_get_code");
            obj.put("username", phoneNum);
            obj.put("sid", sid);
            obj.put("r", UrlParam.getMiS(timeNow));
            return UrlParam.EncrySign(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the picture-code sid auth; key order in the JSON differs from the other builders but
     * the same three kinds of fields are sent.
     */
    private String buildPicCodeAuth(String phoneNum, Long timeNow) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", "user_get_pic_code");
            obj.put("r", UrlParam.getMiS(timeNow));
            obj.put("username", phoneNum);
            return UrlParam.EncrySign(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public boolean bindThirdLogin(String userName, String passWord, DThirdUserInfo thirdUserInfo, int bindAction) {
        String url = MyApplication.webConfig.apiApart + "user/v2/ssoext/user_quick_binding_login";
        long timeNow = DateUtils.nowMillis()/1000L;
        List<DParamValue> values = UrlParam.getBaseUrlInfoLogin(MyApplication.userData.login.token, "",
                "user_quick_binding_login", timeNow, MyApplication.userData.login.oneId);
        HashMap<String, String> pms = new HashMap<>();
        pms.put("auth", buildQuickBindingAuth(userName, passWord, thirdUserInfo, bindAction, timeNow));
        try {
            DResult result = new DefaultHttp().createPostEncrypt().url(url)
                    .setExpress(UrlParam.getHashValues(values)).setParam(pms).getResultSyn();
            if (result == null) {
                return false;
            }
            if (result.getStatus() > 0) {
                // skey is updated only when data is present; with null data the previous skey
                // stays in place and binding still proceeds.
                if (result.getData() != null) {
                    String decStr = new Gson().toJson(result.getData());
                    JSONObject o = new JSONObject(decStr);
                    MyApplication.userData.login.skey = o.optString("skey");
                }
                MyApplication.userData.login.userName = userName;
                // Stores the password hash as in the password login path.
                MyApplication.userData.login.passWord = Md5Util.md5(passWord);
                // The result of getAppUserInfo is ignored here, so binding returns true even when
                // user info could not be loaded.
                MyApplication.userData.login.getAppUserInfo();
                MyApplication.userData.login.getFavGameGindexs();
                MyApplication.userData.login.isLogin = true;
                MyApplication.userData.login.getUserInfo();
                // This path writes the cache and broadcasts but records no tracking or local
                // notification task, unlike the login paths.
                MyApplication.userData.login.writeCache();

                try {
                    Intent intent = new Intent();
                    intent.setAction("changeTitle");
                    intent.putExtra("type_welfare", 1);
                    intent.putExtra("isneednotify", true);
                    MyApplication.AppContext.sendBroadcast(intent);

                    Intent myGamesIntent = new Intent();
                    myGamesIntent.setAction(MyGamesOthersPager.BROADCAST_ACTION);
                    MyApplication.AppContext.sendBroadcast(myGamesIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds the binding auth payload; the password is placed in the JSON in plain form before
     * EncrySign, and only JSONException is caught here, returning an empty string.
     */
    private String buildQuickBindingAuth(String userName, String passWord, DThirdUserInfo thirdUserInfo, int bindAction, long timeNow) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", "user_quick_binding_login");
            obj.put("token", MyApplication.userData.login.token);
            obj.put("openid", thirdUserInfo.openId);
            obj.put("facename", thirdUserInfo.faceName);
            obj.put("nickname", thirdUserInfo.nickName);
            // stype is the third-party type passed through Integer.valueOf; btype carries the
            // caller's bindAction unchanged.
            obj.put("stype", Integer.valueOf(thirdUserInfo.type));
            obj.put("btype", bindAction);
            obj.put("username", userName);
            obj.put("password", passWord);
            obj.put("device_id", MyApplication.userData.login.oneId);//生成的一个id
            obj.put("r", UrlParam.getMiS(timeNow));
            return UrlParam.EncrySign(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public boolean quickBindLogin(String userName, String smsMsg, DThirdUserInfo thirdUserInfo, int bindAction) {
        String url = MyApplication.webConfig.apiApart + "user/v2/ssoext/user_quick_binding_login_new";
        long timeNow = DateUtils.nowMillis()/1000L;
        List<DParamValue> values = UrlParam.getBaseUrlInfoLogin(MyApplication.userData.login.token, "",
                "user_quick_binding_login", timeNow, MyApplication.userData.login.oneId);
        HashMap<String, String> pms = new HashMap<>();
        pms.put("auth", buildQuickBindingNewAuth(userName, smsMsg, thirdUserInfo, timeNow,bindAction));
        try {
            DResult result = new DefaultHttp().createPostEncrypt().url(url)
                    .setExpress(UrlParam.getHashValues(values)).setParam(pms).getResultSyn();
            if (result == null) {
                return false;
            }
            if (result.getStatus() > 0) {
                // skey is updated only when data is present; with null data binding still proceeds
                // with the previous skey.
                if (result.getData() != null) {
                    String decStr = new Gson().toJson(result.getData());
                    JSONObject o = new JSONObject(decStr);
                    MyApplication.userData.login.skey = o.optString("skey");
                }
                // Unlike bindThirdLogin, userName and the password hash are not set here, and the
                // getAppUserInfo result is ignored.
                MyApplication.userData.login.getAppUserInfo();
                MyApplication.userData.login.getFavGameGindexs();
                MyApplication.userData.login.isLogin = true;
                MyApplication.userData.login.getUserInfo();
                MyApplication.userData.login.writeCache();
                try {
                    Intent intent = new Intent();
                    intent.setAction("changeTitle");
                    intent.putExtra("type_welfare", 1);
                    intent.putExtra("isneednotify", true);
                    MyApplication.AppContext.sendBroadcast(intent);

                    Intent myGamesIntent = new Intent();
                    myGamesIntent.setAction(MyGamesOthersPager.BROADCAST_ACTION);
                    MyApplication.AppContext.sendBroadcast(myGamesIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds the SMS binding auth payload; same fields as the password variant with "sms_msg" in
     * place of "password", and an empty string on JSONException.
     */
    private String buildQuickBindingNewAuth(String userName, String smsMsg, DThirdUserInfo thirdUserInfo, long timeNow,int bindAction) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", "user_quick_binding_login");
            obj.put("token", MyApplication.userData.login.token);
            obj.put("openid", thirdUserInfo.openId);
            obj.put("facename", thirdUserInfo.faceName);
            obj.put("nickname", thirdUserInfo.nickName);
            obj.put("stype", Integer.valueOf(thirdUserInfo.type));
            obj.put("username", userName);
            obj.put("btype", bindAction);
            obj.put("sms_msg", smsMsg);
            obj.put("device_id", MyApplication.userData.login.oneId);//生成的一个id
            obj.put("r", UrlParam.getMiS(timeNow));
            return UrlParam.EncrySign(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Joins each entry's getValues() text with "&" and no leading separator; an empty list gives
     * "" and a list of "a=1" and "b=2" gives "a=1&b=2".
     */
    public static String joinParamValues(List<DParamValue> entryes_p) {
        String parems = "";
        int count = entryes_p.size();
        for (int i = 0; i < count; i++) {
            if (i != 0) {
                parems += "&" + entryes_p.get(i).getValues();
            } else {
                parems += entryes_p.get(i).getValues();
            }
        }
        return parems;
    }

    /**
     * Splits a query string on "&" and wraps each piece in a DParamValue; any exception, such as a
     * null input, is printed and null returned.
     */
    public static List<DParamValue> splitParamValues(String params) {
        try {
            List<DParamValue> res = new ArrayList<>();
            String[] eachPm = params.split("&");
            int len = eachPm.length;
            if (len <= 0) {
                return null;
            }
            for (int i = 0; i < len; i++) {
                res.add(new DParamValue(eachPm[i]));
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sorts the list in place by each entry's param using String.compareTo, which is
     * case-sensitive code-unit order, so "B" sorts before "a" and equal names keep their input
     * order.
     */
    public static <T> void sortParamValues(List<DParamValue> list) {
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object object1, Object object2) {
                return compareByParam((DParamValue) object1, (DParamValue) object2);
            }

            public int compareByParam(DParamValue o1, DParamValue o2) {
                return o1.param.compareTo(o2.param);
            }
        });
    }

    @Override
    public boolean needsBinding() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            params.put("pos", "3");
            String url = MyApplication.webConfig.apiApart + TriggerConstants.lastTriggerPath;
            DResult result = new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
            if(result.isSuccess()){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String getNotice() {
        String res = "";
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            params.put("plat","2");
            params.put("type","1");
            String url = MyApplication.webConfig.apiApart + "Activity/v1/ActivitySpellPicture/get_user_receive_tips";
            String response = new DefaultHttp().createGet().url(url).setParam(params).getResultSynBeString();
            if (response != null) {
                JSONObject o = new JSONObject(response);
                // status defaults to -1 so a response without "status" is treated as failure.
                int status = -1;
                JSONObject dataO = null;
                if (o != null) {
                    status = o.optInt("status", -1);
                    dataO = o.optJSONObject("data");
                }
                if (dataO != null && status == 1) {
                    res = dataO.optString("msg");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return res;
    }

    @Override
    public void refreshBg() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            String response = new DefaultHttp().createGet().url(MyApplication.webConfig.apiApart + "user/v3/user/get_verify_backgroup_info").setParam(params)
                    .getResultSynBeString();
            if (response != null) {
                JSONObject o = new JSONObject(response);
                int status = -1;
                JSONObject dataO = null;
                if (o != null) {
                    status = o.optInt("status", -1);
                    dataO = o.optJSONObject("data");
                }
                if(dataO != null && status== 1 ){
                    // Creates the app-wide user data when it is missing so the two fields can be
                    // stored.
                    if(MyApplication.userData == null){
                        MyApplication.userData = new AppUtilityData();
                    }
                    MyApplication.userData.loginBg = dataO.optString("role_img_url");
                    MyApplication.userData.loginDefaultHead = dataO.optString("avatar");
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
