/*
 * Sends a nickname change for the logged-in user as a blocking GET to the new API base and returns
 * the parsed result, or null if building or sending the request throws.
 */
package main.opalyer.business.registernew.nickname;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

public class NickNameApiImpl implements NickNameApi
{
    @Override
    public DResult modifyNickName(String nickName)
    {
        DResult dResult = null;
        try
        {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "modify_nick_name");
            params.put("new_nick_name", nickName);
            // The type value is fixed to register, and the token is read from the shared login
            // data at the moment of the call.
            params.put("type", "register");
            params.put("token", MyApplication.userData.login.token);

            dResult = new DefaultHttp().
                    createGet().
                    url(MyApplication.webConfig.apiBaseNew).
                    setParam(params).
                    getResultSyn();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return dResult;
    }
}
