/*
 * Fetches the new user award and today's sign-in in one blocking GET, sending the logged-in user's
 * token and uid, and turns the response data into a NewUserSignData or null.
 */
package main.opalyer.homepager.first.newchannelhall.newusersign;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

/**
 * @FileName:
 * main/opalyer/homepager/first/newchannelhall/newusersign/NewUserSignFetcher.java
 * @Description: 请求新手礼包和签到数据
 */

public class NewUserSignFetcher {

    /**
     * 获取新手礼包 和 签到
     *
     * @return 数据实体类
     */
    public NewUserSignData fetchNewUserSign() {
        try {
            String url = MyApplication.webConfig.apiApart + "index/v3/index/new_user_and_sign_in_today";
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            params.put("uid", MyApplication.userData.login.uid);
            // getResultSyn blocks the calling thread until the response arrives, which is why
            // NewUserSignPresenter runs this on the io scheduler.
            DResult result = new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
            if (result != null && result.isSuccess()) {
                Gson gson = new Gson();
                // getData() is serialized back to JSON and parsed again so Gson can map it onto
                // NewUserSignData whatever object type getData() holds.
                String msg = gson.toJson(result.getData());
                NewUserSignData data = gson.fromJson(msg, NewUserSignData.class);
                if (data != null) {
                    data.check();
                }
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // null covers a null or unsuccessful result and any exception, including a missing login,
        // so callers learn nothing about why it failed.
        return null;
    }
}
