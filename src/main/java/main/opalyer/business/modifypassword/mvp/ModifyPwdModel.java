/*
 * Sends the password change as a single blocking encrypted POST and returns the server status,
 * mapping a null response or any exception to -1. The passwords, the action and the username go
 * only inside the signed auth field, while the token and action name travel in the express
 * parameters. Because the call blocks, it must run off the main thread.
 */
package main.opalyer.business.modifypassword.mvp;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPwdModel implements ModifyPwdModelApi {
    @Override
    public int modifyPassword(String oldPwd, String newPwd, String newPwdAgain) {
        String url = MyApplication.webConfig.apiBaseNewHttps;
        // One timestamp in seconds feeds both the express parameters and the auth field's r value.
        long timeStamp = DateUtils.nowMillis() / 1000;
        List<DParamValue> dParamValueList = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "",
                "modify_password", timeStamp);
        HashMap<String, String> map=new HashMap<>();
        map.put("auth", encryptAuth(oldPwd, newPwd, newPwdAgain, timeStamp));

        try {
            DResult dResult = new DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(dParamValueList)).setParam(map).getResultSyn();
            if (dResult == null) {
                return -1;
            }
            return dResult.getStatus();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private String encryptAuth(String oldPwd, String newPwd, String newPwdAgain, Long timeStamp) {
        JSONObject jsonObject = new JSONObject();
        String authStr = "";
        try {
            jsonObject.put("action", "modify_password");
            jsonObject.put("old_pwd", oldPwd);
            jsonObject.put("new_pwd", newPwd);
            jsonObject.put("new_pwd_again", newPwdAgain);
            jsonObject.put("username", MyApplication.userData.login.userName);
            jsonObject.put("r", UrlParam.getMiS(timeStamp));

            // If a JSON put fails, the initial authStr is returned and the request still goes out
            // with it.
            authStr = UrlParam.EncrySign(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return authStr;
    }
}
