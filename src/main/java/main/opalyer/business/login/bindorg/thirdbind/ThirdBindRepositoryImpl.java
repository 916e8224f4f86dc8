/*
 * Sends the identity-code request as one synchronous encrypted POST. getIdentity combines base URL
 * parameters, which carry the login token and the action name, with an auth field that buildAuth
 * makes by signing a JSON description of the third-party user. Both parts use the same timestamp
 * in seconds. Any failure yields null rather than an exception, and the presenter reads null as a
 * network error.
 */
package main.opalyer.business.login.bindorg.thirdbind;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.loginnew.thirdlogin.data.DThirdUserInfo;
import main.opalyer.util.DateUtils;

import org.json.JSONObject;

public class ThirdBindRepositoryImpl implements ThirdBindRepository {

    private static final String APP_KEY = "YOUR_APP_KEY";

    @Override
    public DResult getIdentity(String verAddr, String model, DThirdUserInfo dThirdUserInfo) {
        DResult result = null;
        String url = MyApplication.webConfig.apiBaseNew;
        // Seconds, not milliseconds: 12,345,678 ms becomes 12,345, and this one value feeds both
        // the base parameters and the auth field's r entry.
        long time = DateUtils.nowMillis() / 1000L;
        List<DParamValue> paramsList = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "user_get_indentity", time);
        Map<String, String> parame = new HashMap<>();
        String param = buildAuth(verAddr, model, time, dThirdUserInfo);
        parame.put("auth", param);
        try {
            // getResultSyn blocks until the response arrives, so this must run off the main
            // thread; any exception leaves result null.
            result = new DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(paramsList)).setParam(parame).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Signs the user's openid, names, login type, model and verAddr, tagged with used =
     * third_bind; if building or signing throws, an empty string is returned and still sent as
     * auth.
     */
    private String buildAuth(String verAddr, String model, long time, DThirdUserInfo dThirdUserInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("action", "user_get_indentity");
            json.put("model", model);
            json.put("openid", dThirdUserInfo.openId);
            json.put("facename", dThirdUserInfo.faceName);
            json.put("nickname", dThirdUserInfo.nickName);
            json.put("stype", dThirdUserInfo.type);
            json.put("ver_addr", verAddr);
            json.put("used", "third_bind");
            json.put("r", UrlParam.getMiS(time));
            return UrlParam.EncrySign(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


}
