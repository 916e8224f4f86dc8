/*
 * Blocking HTTP calls for the welfare feature, using the configured API base and the login token.
 * The presenter calls both methods off the main thread. fetchWelfare returns null on any failure.
 */
package main.opalyer.homepager.first.welfare.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.first.welfare.data.WelfareContant;
import main.opalyer.homepager.first.welfare.data.WelfareData;

public class WelfareRepositoryImpl implements WelfareRepository {

    @Override
    public WelfareData fetchWelfare(boolean isFreeTab) {
        // The free tab uses the free-link endpoint, and every other case uses the welfare-zone tag
        // endpoint.
        String mUrl = isFreeTab ?
                MyApplication.webConfig.apiApart + WelfareContant.ACTION_FREE_TAG
                : MyApplication.webConfig.apiApart + WelfareContant.ACTION_GET_WELFARE_ZONE_TAG;
        WelfareData result = null;
        try {
            HashMap<String, String> param = new HashMap<>();
            // With no login, reading the token throws inside the try, so the method returns null
            // instead of throwing.
            param.put("token", MyApplication.userData.login.token);
            DResult ds = (new DefaultHttp()).createGet().url(mUrl).setParam(param).getResultSyn();
            // Only a successful result is parsed. The data is turned into JSON and read back as
            // WelfareData, then checked with check() before it is returned.
            if (ds.isSuccess()) {
                Gson gson = new Gson();
                result = gson.fromJson(gson.toJson(ds.getData()), WelfareData.class);
                if (result != null) {
                    result.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void markScanned(String showOrder) {
        try {
            // Sends the show order with the token and discards the response text; any error is
            // only printed.
            String mUrl = MyApplication.webConfig.apiApart + WelfareContant.ACTION_READ_FINISH;
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            param.put(WelfareContant.KEY_SHOW_ORDER, showOrder);
            (new DefaultHttp()).createGet().url(mUrl).setParam(param).getResultSynBeString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
