/*
 * Fetches the coupons of one type with a synchronous GET, so it must run off the main thread. It
 * returns null on any failure.
 */
package main.opalyer.business.giftcoupons.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.giftcoupons.data.DGiftCoupons;

public class GiftCouponsRemoteSource implements GiftCouponsSource {

    @Override
    public DGiftCoupons fetchCoupons(int type) {
        DGiftCoupons gift = null;
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", type + "");
            map.put("token",MyApplication.userData.login.token);
            String url = MyApplication.webConfig.apiApart + "paySend/v1/paySend/voucher_list_get";
            DefaultHttp defaultHttp = new DefaultHttp();
            DResult result = defaultHttp.createGet().url(url).setParam(map).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                // Round-trips the response data through JSON to convert it, whatever its parsed
                // shape, into a DGiftCoupons.
                gift = gson.fromJson(gson.toJson(result.getData()), DGiftCoupons.class);
                if (gift != null) {
                    gift.check();
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null in the login chain or a network error, is only
            // printed, and null is returned.
            e.printStackTrace();
        }
        return gift;
    }
}
