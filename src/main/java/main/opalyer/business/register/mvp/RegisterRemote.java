/*
 * Sends the verification-code and registration requests as blocking encrypted POSTs. Each request
 * takes the current time in seconds, builds base URL parameters from the login token and action
 * name, and sends a body whose single "auth" field is a signed JSON string carrying the same
 * timestamp. Both calls block on getResultSyn, so callers must run them off the main thread. A
 * successful registration also logs the user in and rewrites the shared
 * MyApplication.userData.login state, then persists it.
 */
package main.opalyer.business.register.mvp;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.register.data.RegisterConstant;
import main.opalyer.util.DateUtils;
import main.opalyer.util.Md5Util;

import org.json.JSONObject;

/**
 * @desc 相关请求
 */
public class RegisterRemote implements RegisterRepository {


    /**
     * 请求验证码状态
     *
     * @param verAddr
     * @param model
     * @return
     */
    @Override
    public DResult requestIdentity(String verAddr, String model) {

        // No path is appended here; the action name in the parameters and the body selects the
        // operation.
        String url = MyApplication.webConfig.apiBaseNew;
        // Seconds since the epoch, for example 12,345,678 ms becomes 12,345; this one value feeds
        // both the URL parameters and the "r" field of the auth JSON.
        long rTime = DateUtils.nowMillis() / 1000;
        List<DParamValue> paramValues = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", RegisterConstant.ACTION_USER_GET_INDENTITY, rTime);
        HashMap<String, String> paramMap = new HashMap<>();
        // The body holds only "auth"; all request fields sit inside the signed JSON.
        paramMap.put("auth", buildIdentityAuth(verAddr, model, rTime));

        DResult result = null;
        try {
            result = new DefaultHttp()
                    .createPostEncrypt()
                    .url(url)
                    .setExpress(UrlParam.getHashValues(paramValues))//set Param
                    .setParam(paramMap)//set type body
                    .getResultSyn();
        } catch (Exception e) {
            // Any failure leaves result null, which the presenter shows as a network error.
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 提交注册
     * @param userName
     * @param nickName
     * @param password
     * @param rePassword
     * @param verify
     * @return
     */
    @Override
    public DResult registerRealName(String userName, String nickName, String password, String rePassword, String verify) {

        String url = MyApplication.webConfig.apiApart + RegisterConstant.REGISTER_INIT;
        long rTime = DateUtils.nowMillis() / 1000;
        // The register variant of the base parameters also carries the device's oneId.
        List<DParamValue> paramValues = UrlParam.getBaseUrlInfoLogin(MyApplication.userData.login.token, "", RegisterConstant.ACTION_REGISTER, rTime, MyApplication.userData.login.oneId);

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("auth", buildRegisterAuth(userName, nickName, password, rePassword, verify, rTime));

        DResult result = null;
        try {
            result = new DefaultHttp()
                    .createPostEncrypt()
                    .url(url)
                    .setExpress(UrlParam.getHashValues(paramValues))//set Param
                    .setParam(paramMap)//set type body
                    .getResultSyn();

            // If getResultSyn returned null, this call throws and the catch below returns null.
            if (result.getStatus() == RegisterConstant.SUCCEDD_CODE) {
                // Logs in with the plain password and the verification code just used, passing a
                // fresh DResult.
                if (MyApplication.userData.login.loginRealName(MyApplication.userData.login, userName, password,
                        new DResult(), verify, "")) {
                    // If fetching user info fails, the success result is still returned, but none
                    // of the login fields below are set or cached.
                    if (MyApplication.userData.login.getAppUserInfo()) {
                        if (MyApplication.userData.login.FavGame != null) {
                            // Clears favorites left from any earlier session before this account's
                            // state is saved.
                            MyApplication.userData.login.FavGame.clear();
                        }
                        MyApplication.userData.login.isLogin = true;
                        MyApplication.userData.login.userName = userName;
                        // The cache keeps only the MD5 of the password, never the plain text.
                        MyApplication.userData.login.passWord = Md5Util.md5(password);
                        MyApplication.userData.login.isRealName = true;
                        MyApplication.userData.isRealName = true;
                        // Persists the updated login state before the analytics call, so it is
                        // saved even if tracking throws.
                        MyApplication.userData.login.writeCache();
                        SensorsTracker.loginUser(MyApplication.AppContext, MyApplication.userData.login.uid);
                        return result;
                    } else {
                        return result;
                    }
                } else {
                    // If login fails after registering, the session is cleared and the
                    // registration result is still returned, since the account exists.
                    MyApplication.userData.login.loginExit();
                    return result;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Non-success statuses skip the login step and are returned unchanged for the presenter to
        // show.
        return result;
    }


    /**
     * 请求验证码json
     * @param verAddr
     * @param model
     * @param rTime
     * @return
     */
    private String buildIdentityAuth(String verAddr, String model, long rTime) {
        // Builds the code-request payload; the server-side action name travels here as well as in
        // the URL parameters.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", RegisterConstant.ACTION_USER_GET_INDENTITY);
            jsonObject.put(RegisterConstant.KEY_MODEL, model);
            jsonObject.put(RegisterConstant.KEY_VER_ADDR, verAddr);
            jsonObject.put("r", UrlParam.getMiS(rTime));
            return UrlParam.EncrySign(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // On any JSON or signing error the request still goes out, with an empty auth value.
            return "";
        }

    }


    /**
     * 提交注册json
     *
     * @param username
     * @param nickName
     * @param password
     * @param rePassword
     * @param verify
     * @param rTime
     * @return
     */
    private String buildRegisterAuth(String username, String nickName, String password, String rePassword, String verify, long rTime) {
        // Builds the register payload from the form fields, with the plain password and
        // confirmation sent inside the signed JSON.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", RegisterConstant.ACTION_REGISTER);
            jsonObject.put(RegisterConstant.KEY_NICK_NAME, nickName);
            jsonObject.put(RegisterConstant.KEY_PASSWORD, password);
            jsonObject.put(RegisterConstant.KEY_RE_PASSWORD, rePassword);
            jsonObject.put(RegisterConstant.KEY_USERNAME, username);
            jsonObject.put(RegisterConstant.KEY_VERIFY, verify);

            // Device type and identifiers come from the current login state, so they match the
            // values used in the URL parameters.
            jsonObject.put("device", "android");
            jsonObject.put("device_code", MyApplication.userData.login.device);
            jsonObject.put("device_id", MyApplication.userData.login.oneId);
            jsonObject.put("r", UrlParam.getMiS(rTime));
            return UrlParam.EncrySign(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }


}
