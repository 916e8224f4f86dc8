/*
 * Makes the blocking HTTP calls behind the bind screen against MyApplication.webConfig.apiBaseNew.
 * The POST calls share one pattern. They take the current time in seconds as r and build the base
 * URL info from the login token, the action and r. They send a single auth parameter: a JSON
 * object of the action's fields plus r, passed through UrlParam.EncrySign. The question list is a
 * plain GET with token and action. Every request method catches exceptions and returns null, which
 * the presenter treats as a network failure.
 */
package main.opalyer.business.bindsecurity.fragments.bind.mvp;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.bindsecurity.fragments.bind.data.DQuestionList;
import main.opalyer.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BindRemoteApi implements BindApi {

    @Override
    public DResult verifyIdentity(String sendAddr, String model, String used, String verStr) {
        DResult dResult = null;
        String url = MyApplication.webConfig.apiBaseNew;
        // Seconds, not milliseconds: 12,345 ms becomes 12. The same r goes into the URL info and,
        // through getMiS, into the auth JSON.
        long r = DateUtils.nowMillis() / 1000;
        List<DParamValue> pamrList = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "",
                "user_get_indentity", r);
        HashMap<String, String> params = new HashMap<>();
        String authStr = buildIdentityAuth(sendAddr, model, used, verStr, r);
        params.put("auth", authStr);
        try {
            // getResultSyn returns the result directly, so the call blocks its thread; the
            // presenter runs it on the io scheduler.
            dResult = new DefaultHttp().createPostEncrypt().url(url)
                    .setExpress(UrlParam.getHashValues(pamrList))
                    .setParam(params).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dResult;
    }

    @Override
    public DResult bindAccount(String account, String verifyCode, String accountType, int requestCode, String vstr) {
        DResult dResult = null;
        String url = MyApplication.webConfig.apiBaseNew;
        long r = DateUtils.nowMillis() / 1000;
        List<DParamValue> pamrList = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "",
                "bind_account_security", r);
        HashMap<String, String> params = new HashMap<>();
        String authStr = buildBindAuth(account, verifyCode, accountType, requestCode, vstr, r);
        params.put("auth", authStr);
        try {
            dResult = new DefaultHttp().createPostEncrypt().url(url)
                    .setExpress(UrlParam.getHashValues(pamrList))
                    .setParam(params).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dResult;
    }

    @Override
    public DQuestionList getSecurityQuestions() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", MyApplication.userData.login.token);
        hashMap.put("action", "account_security_question");
        try {
            DResult dResult = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(hashMap)
                    .getResultSyn();
            if (dResult == null) {
                return null;
            }
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                // The data is written back to JSON and parsed again, so Gson can map whatever
                // object getData returns onto DQuestionList.
                String dataString = gson.toJson(dResult.getData());
                DQuestionList dQuestionList = gson.fromJson(dataString, DQuestionList.class);
                if (dQuestionList != null) {
                    dQuestionList.check();
                }
                return dQuestionList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A non-success reply falls through to here and returns null, just like a failed request.
        return null;
    }

    /**
     * 获取请求验证码的auth
     */
    private String buildIdentityAuth(String sendAddr, String model, String used, String verStr, long r) {
        JSONObject params = new JSONObject();
        try {
            params.put("action", "user_get_indentity");
            params.put("model", model);
            // The address goes under ver_addr here, while the bind request uses send_addr.
            params.put("ver_addr", sendAddr);
            params.put("used", used);
            params.put("ver_str", verStr);
            params.put("r", UrlParam.getMiS(r));
            String paramsEn = UrlParam.EncrySign(params.toString());
            return paramsEn;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields an empty auth string, and the request is still sent with it.
            return "";
        }
    }

    /**
     * 获取绑定的auth
     */
    private String buildBindAuth(String account, String verifyCode, String accountType, int requestCode, String vstr, Long r) {
        JSONObject params = new JSONObject();
        try {
            params.put("action", "bind_account_security");
            params.put("code", verifyCode);
            params.put("send_addr", account);
            params.put("model", accountType);
            // The handler type is the bind or rebind value chosen by the fragment, or the
            // requestCode passed along the mobile check path.
            params.put("handler_type", requestCode);
            params.put("ver_str", vstr);
            params.put("r", UrlParam.getMiS(r));
            String paramsEn = UrlParam.EncrySign(params.toString());
            return paramsEn;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a JSON error the bind request goes out with an empty auth.
        return "";
    }

    @Override
    public DResult checkMobileBound(String mobile) {
        DResult dResult = null;
        String url = MyApplication.webConfig.apiBaseNew;
        long r = System.currentTimeMillis() / 1000;
        List<DParamValue> pamrList = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "",
                "check_mobile_if_bound", r);
        HashMap<String, String> params = new HashMap<>();
        String authStr = buildMobileCheckAuth(mobile, r);
        params.put("auth", authStr);
        try {
            dResult = new DefaultHttp().createPostEncrypt().url(url)
                    .setExpress(UrlParam.getHashValues(pamrList))
                    .setParam(params).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dResult;
    }

    /**
     * 获取检查手机号是否已绑定的auth
     */
    private String buildMobileCheckAuth(String mobile, long r) {
        JSONObject params = new JSONObject();
        try {
            params.put("action", "check_mobile_if_bound");
            params.put("mobile", mobile);
            // Unlike the other auth objects, this one also carries the login token inside the
            // signed JSON.
            params.put("token", MyApplication.userData.login.token);
            params.put("r", UrlParam.getMiS(r));
            String paramsEn = UrlParam.EncrySign(params.toString());
            return paramsEn;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
