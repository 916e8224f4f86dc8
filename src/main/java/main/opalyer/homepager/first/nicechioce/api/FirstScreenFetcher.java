/*
 * Fetches EditorPageData with a synchronous GET. The request is built from application-wide state
 * (API base URL, login token, device id) plus the caller's type and isTry. The successful result's
 * data is converted into EditorPageData by a Gson round trip. Every failure path returns null: a
 * null result, an unsuccessful result, or any exception thrown while building, sending or parsing.
 * Callers must therefore handle null.
 */
package main.opalyer.homepager.first.nicechioce.api;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.homepager.first.nicechioce.model.EditorPageData;

/**
 * Description : 首页数据获取实现
 */
public class FirstScreenFetcher implements FirstScreenApi {

    @Override
    public EditorPageData fetchFirstScreen(int type, boolean onlyTry, String isTry) {
        // onlyTry only chooses the timeout passed to the request (0 when true, 10000 otherwise).
        // It is not sent to the server.
        int timeout = onlyTry ? 0 : 10000;
        try {
            String url = MyApplication.webConfig.apiApart + "index/v1/index/first_screen";
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            param.put("type", String.valueOf(type));
            param.put("is_try", isTry);
            param.put("device_unique", ChannelHelper.getDeviceId(MyApplication.AppContext));

            // getResultSyn hands back the DResult directly instead of through a callback, so the
            // calling thread waits for the response.
            DResult dResult = new DefaultHttp().createGet()
                    .setTimeout(timeout)
                    .url(url)
                    .setParam(param)
                    .getResultSyn();

            if (dResult != null && dResult.isSuccess()) {
                Gson gson = new Gson();
                // Serializing the data back to JSON and parsing it again maps whatever structure
                // getData returned onto the EditorPageData fields by name.
                String json = gson.toJson(dResult.getData());
                return gson.fromJson(json, EditorPageData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
