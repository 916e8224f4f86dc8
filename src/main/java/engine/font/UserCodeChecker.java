/*
 * Asks the server, through an encrypted synchronous POST, whether the logged-in user has an
 * activated code for the current gindex. The result is true only when the reply's status is 1. Any
 * failure, including a network error or malformed JSON, is logged and reported as false.
 */
package engine.font;

import android.util.Log;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

import org.json.JSONObject;

public class UserCodeChecker {

    public static boolean hasActivatedCode() {
        String url = MyApplication.webConfig.apiBaseNew;
        HashMap<String, String> param = new HashMap<>();
        param.put("action", "get_user_code_state");
        param.put("token", MyApplication.userData.login.token);
        param.put("gindex", GameGlobals.gindex + "");
        boolean result = false;
        try {
            String json = new DefaultHttp().createPostEncrypt().url(url).setParam(param)
                    .getResultSynBeString();
            result = new JSONObject(json).getInt("status") == 1;
        } catch (Throwable ex) {
            ex.printStackTrace();
            Log.e("WEB", "周边激活码验证失败"+ex.toString());
        }

        return result;
    }
}
