/*
 * Sends the pay amount and flag with the login token and maps the server's data block into a
 * RechargeResult. The call blocks.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.realnameverify.data;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.self.gameshop.ShopConstants;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.realnameverify.model.RechargeResult;

/**
 * Asks the server whether the signed-in user may pay this amount (real_name_pay_limit).
 */
public class RechargeApi {

    /** Blocking; null when the request fails. */
    public RechargeResult checkRecharge(int payMoney, int flag) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // With no logged-in user this throws; the catch below turns that into a null result.
            map.put("token", MyApplication.userData.login.token);
            map.put(ShopConstants.PAY_MONEY_KEY, String.valueOf(payMoney));
            map.put(ShopConstants.FLAG_KEY, String.valueOf(flag));
            // getResultSyn waits for the answer, so this must not run on the UI thread.
            DResult dResult = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiApart + ShopConstants.REAL_NAME_PAY_LIMIT_API)
                    .setParam(map).getResultSyn();
            if (dResult != null && dResult.getData() != null) {
                Gson gson = new Gson();
                // The loosely typed data is written back to JSON and read again so Gson can fill
                // the typed result; a missing data block gives null.
                return gson.fromJson(gson.toJson(dResult.getData()), RechargeResult.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
