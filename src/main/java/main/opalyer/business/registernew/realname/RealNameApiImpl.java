/*
 * Submits a user's real name and ID number as an encrypted POST. On status 1 it marks the shared
 * login as real-name verified and calls ComUOfflineManager.sendRealNameHide. The call blocks, so
 * it is run on a worker thread, and it returns null when the request throws.
 */
package main.opalyer.business.registernew.realname;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.DateUtils;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;

import org.json.JSONObject;

public class RealNameApiImpl implements RealNameApi
{

    @Override
    public DResult submitRealName(String realName, String idCode)
    {
        DResult dResult = null;
        String url = MyApplication.webConfig.apiApart + "user/v2/user/set_real_name";
        // Time in seconds since the epoch; the same value is used to build the base URL info.
        long time = DateUtils.nowMillis() / 1000;
        // Header parameters are built from the token, the action name and oneId; their hashed
        // values are attached with setExpress below.
        List<DParamValue> baseUrlInfo = UrlParam.getBaseUrlInfoLogin(MyApplication.userData.login.token, "",
                "set_real_name", time, MyApplication.userData.login.oneId);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", idCode);
        params.put("name", realName);
        params.put("token", MyApplication.userData.login.token);
        try
        {
            dResult = new DefaultHttp().
                    createPostEncrypt().
                    url(url).setExpress(UrlParam.getHashValues(baseUrlInfo)).
                    setParam(params).
                    getResultSyn();
            // Status 1 is the only case that changes local state; any other status is returned
            // unchanged for the presenter to report.
            if (dResult.getStatus() == 1)
            {
                MyApplication.userData.login.realName = 1;
                // The notification step has its own try, so a failure there still leaves realName
                // set to 1 and the successful result returned.
                try
                {
                    ComUOfflineManager.getInstance().sendRealNameHide();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return dResult;
    }

    private String buildRealNameSign(String id, String name, long time)
    {
        String authStr = "";
        JSONObject authJo = new JSONObject();
        try
        {
            String action = "user/v2/user/set_real_name";
            authJo.put("action", action);
            authJo.put("id", id);
            authJo.put("name", name);
            authJo.put("device", "android");
            authJo.put("device_code", MyApplication.userData.login.device);
            authJo.put("device_id", MyApplication.userData.login.oneId);
            authJo.put("token", MyApplication.userData.login.token);
            authJo.put("r", UrlParam.getMiS(time));
            authStr = UrlParam.EncrySign(authJo.toString());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return authStr;
    }
}
