/*
 * Fetches one page of giving-friend orders over HTTP and maps the response data into
 * GivingFriendsInfo. It returns null when the request is not successful or anything in the try
 * block throws, so callers treat null as failure.
 */
package main.opalyer.business.givefriend.info;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.givefriend.data.GivingFriendsInfo;

public class GivingFriendRepository implements GivingFriendDataSource {

    @Override
    public GivingFriendsInfo fetchInfo(int page) {
        GivingFriendsInfo info = null;
        try {
            //-----------------01 请求参数
            HashMap<String, String> params = new HashMap<>();
            params.put("page", "" + page);
            // Page size is fixed at 30, and page is sent as its decimal string.
            params.put("limit", "30");
            params.put("token", MyApplication.userData.login.token);

            //-----------------02 发起请求
            DResult result = new DefaultHttp().
                    createGet().
                    url(MyApplication.webConfig.apiApart + "Mobilepay/v1/love/get_all_order_list").
                    setParam(params).
                    getResultSyn();

            //-----------------03 解析结果
            if (result.isSuccess()) {
                Gson gson = new Gson();
                // The data is turned back into JSON and parsed again so Gson can map whatever
                // object getData returns onto GivingFriendsInfo.
                String json = gson.toJson(result.getData());
                info = gson.fromJson(json, GivingFriendsInfo.class);
                if (info != null) {
                    info.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
