/*
 * Fetches a user's cards with a blocking HTTP GET and maps the response onto UserCardResult. It
 * builds the URL from the configured API base, sends the uid and the current login token, and on
 * success converts the response data back into typed JSON before calling check. A failed response
 * or any exception returns null, so callers must run this off the main thread.
 */
package main.opalyer.business.friendly.usercard.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.friendly.usercard.model.UserCardResult;

public class UserCardRepositoryImpl implements UserCardRepository {
    @Override
    public UserCardResult loadUserCard(String userId) {
        UserCardResult result = null;
        try {
            String url = MyApplication.webConfig.apiApart + "bestman/bestman/v1/role/get_all_user_by_card";
            HashMap<String, String> getParam = new HashMap<>();
            getParam.put("uid", userId);
            // With no logged-in user this chain throws NullPointerException, which the catch below
            // turns into a null result.
            getParam.put("token", MyApplication.userData.login.token);

            DResult dr = new DefaultHttp().createGet().url(url).setParam(getParam).getResultSyn();
            if (dr.isSuccess()) {
                Gson callBackGson = new Gson();
                // getData is written back to JSON text and parsed again, so whatever object form
                // it takes is mapped onto the typed model.
                result = callBackGson.fromJson(callBackGson.toJson(dr.getData()), UserCardResult.class);
                if (result != null) {
                    result.check();
                }
            }
        } catch (Exception e) {
            // Swallowed: the method still returns, with result null, or with the parsed result if
            // check itself threw.
            e.printStackTrace();
        }
        return result;
    }
}
