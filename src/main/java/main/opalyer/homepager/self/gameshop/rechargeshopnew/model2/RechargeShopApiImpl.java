/*
 * Fetches recharge-shop data for RechargeShopApi. Each method puts the login token from
 * MyApplication.userData into a parameter map and sends a GET or an encrypted POST through a new
 * DefaultHttp. It waits for the reply and turns it into a model object. Replies are parsed either
 * with org.json, or by serializing the DResult (or only its data) back to JSON with Gson and
 * reading that as the target class. Most of those models then get a check() call. The class keeps
 * no fields, so calls need no particular order. Every method catches any exception, prints it and
 * returns whatever it had built so far, which is usually null.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.model2;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.DateUtils;
import main.opalyer.homepager.self.data.FirstChargeData;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.ApiResult;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.FlowerResponse;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.LinkInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.PicLink;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.RechargeShop;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.ShowDataResponse;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.ShowFlagInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.UserInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.VoucherList;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.WelfareList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeShopApiImpl implements RechargeShopApi {
    @Override
    public List<PicLink> getPayShopPics() {
        // The list stays null unless the reply's status is 1. Once the list exists it is returned
        // even if later parsing throws, so a successful reply with no data object gives an empty
        // list rather than null.
        List<PicLink> list = null;
        try {

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("action", "get_pay_shop_pic");
            hashMap.put("token", MyApplication.userData.login.token);
            // The raw reply string is parsed with org.json here, not with Gson as the other
            // methods do.
            String dResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(hashMap).getResultSynBeString();
            JSONObject obj = new JSONObject(dResult);
            int status = obj.optInt("status");
            if (status == 1) {
                list = new ArrayList<>();
                JSONObject data = obj.optJSONObject("data");
                JSONArray array = data.optJSONArray("info_se");
                // If info_se has two or more entries, each one becomes a PicLink. Otherwise,
                // including when info_se is missing or has only one entry, a single PicLink is
                // built from the info object instead.
                if (array != null && array.length() >= 2) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject dObj = array.optJSONObject(i);
                        PicLink link = new PicLink(dObj);
                        list.add(link);
                    }
                } else {
                    JSONObject dObj = data.optJSONObject("info");
                    PicLink link = new PicLink(dObj);
                    list.add(link);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public int checkIfRealName() {
        // Stays -1 when there is no response or the request throws. Otherwise the DResult status
        // is passed back unchanged.
        int flag = -1;
        // The millisecond clock divided by 1000 gives whole seconds. This is passed to
        // getBaseUrlInfo with the token and the action name to build the express values.
        long time = DateUtils.nowMillis() / 1000;
        try {
            List<DParamValue> express = null;
            express = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "",
                    "check_if_real_name", time);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", "4");
            // The action name travels only in the express values. The param map carries nothing
            // but type.
            DResult dresult = new DefaultHttp().
                    createPostEncrypt().
                    url(MyApplication.webConfig.apiBaseNew).
                    setExpress(UrlParam.getHashValues(express)).
                    setParam(map).
                    getResultSyn();
            if (dresult == null) {
                flag = -1;
            } else {
                flag = dresult.getStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return flag;
    }

    @Override
    public ApiResult getBasketFlower() {
        ApiResult apiResult = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "get_user_basket_flower");
            map.put("token", MyApplication.userData.login.token);
            map.put("uid", MyApplication.userData.login.uid);
            String dResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew)
                    .setParam(map).getResultSynBeString();
            JSONObject jsonObject = new JSONObject(dResult);
            // The whole reply object is wrapped without checking its status, so the caller must
            // read the outcome from ApiResult. Malformed JSON ends in the catch and gives a null
            // return.
            apiResult = new ApiResult(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiResult;
    }

    @Override
    public QueryOrderBean rainbowBuy(int type, int goodid, String vou, int voutype, int vouid, int flage) {
        long time = DateUtils.nowMillis() / 1000;
        QueryOrderBean result = null;
        String url;
        List<DParamValue> express = null;
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            // For example, type=1, goodid=3 and vou="12" sends goods_id=12 and goods_num=3 to
            // apiBaseNew with action rainbow_buy_goods. With type=0, the same call would send
            // num=3 to apiBase with rainbow_buy_flower and would drop vou.
            if (type == 0) {
                url = MyApplication.webConfig.apiBase;
                hashMap.put("num", goodid + "");
                // In both branches voutype is sent as voucher_type, vouid as voucher_count and
                // flage as action_type. Only the endpoint, the action and the goods fields differ.
                hashMap.put("voucher_type", voutype + "");
                hashMap.put("voucher_count", vouid + "");
                hashMap.put("action_type", flage + "");
                express = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "",
                        "rainbow_buy_flower", time);
            } else {
                url = MyApplication.webConfig.apiBaseNew;
                hashMap.put("goods_id", vou);
                hashMap.put("goods_num", goodid + "");
                hashMap.put("action_type", flage + "");
                hashMap.put("voucher_type", voutype + "");
                hashMap.put("voucher_count", vouid + "");
                express = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "",
                        "rainbow_buy_goods", time);
            }
            // Both branches share this encrypted POST. The action reaches the server through the
            // express values chosen above.
            DResult dResult = new DefaultHttp().createPostEncrypt()
                    .url(url)
                    .setExpress(UrlParam.getHashValues(express))
                    .setParam(hashMap).getResultSyn();
            // The whole DResult, not just its data, is round-tripped through Gson so that its
            // fields are copied by name into QueryOrderBean. There is no success check here, so a
            // non-success reply is still converted and returned.
            if (dResult != null) {
                Gson dataReader = new Gson();
                String dBeReader = dataReader.toJson(dResult);
                result = dataReader.fromJson(dBeReader, QueryOrderBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public VoucherList getAvailableVouchers() {
        VoucherList vouchers = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", MyApplication.userData.login.token);
            String url = MyApplication.webConfig.apiApart + "paySend/v1/paySend/user_can_use_voucher_list_get";
            DResult dResult = new DefaultHttp().createGet().url(url).setParam(map).getResultSyn();
            // If DResult is null, isSuccess throws. That lands in the catch and returns null, the
            // same result as the explicit non-success branch.
            if (dResult.isSuccess()) {
                Gson dataReader = new Gson();
                // Only the data payload is converted. check() runs on a non-null result before it
                // is returned.
                String dBeReader = dataReader.toJson(dResult.getData());
                vouchers = dataReader.fromJson(dBeReader, VoucherList.class);
                if (vouchers != null)
                    vouchers.check();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vouchers;
    }

    @Override
    public LinkInfo getFirstChargeEntry() {
        LinkInfo info = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", MyApplication.userData.login.token);
            // This URL comes whole from webConfig, with no path appended to apiApart.
            String url = MyApplication.webConfig.orangeshopGetFirstChargeEntry;
            DResult dResult = new DefaultHttp().createGet().url(url).setParam(map).getResultSyn();
            if (dResult.isSuccess()) {
                Gson dataReader = new Gson();
                String dBeReader = dataReader.toJson(dResult.getData());
                info = dataReader.fromJson(dBeReader, LinkInfo.class);
                if (info != null) {
                    info.check();
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public FlowerResponse getMallTips() {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "get_mall_tips");
            map.put("token", MyApplication.userData.login.token);
            DResult dResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew)
                    .setParam(map).getResultSyn();
            // A null DResult throws here and the method returns null through the catch.
            if (dResult.isSuccess()) {
                Gson dataReader = new Gson();
                // The entire DResult is converted here, not its data, so FlowerResponse is read
                // from the top-level reply fields. No check() follows.
                String dBeReader = dataReader.toJson(dResult);
                return dataReader.fromJson(dBeReader, FlowerResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public UserInfo checkNickName(String mRetName) {
        UserInfo userInfo = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "check_payee_nick_name");
            // The name is sent as given, next to the token.
            map.put("nick_name", mRetName);
            map.put("token", MyApplication.userData.login.token);
            DResult dResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew)
                    .setParam(map).getResultSyn();
            // Only data is converted. A non-success reply leaves userInfo null.
            if (dResult.isSuccess()) {
                Gson dataReader = new Gson();
                String dBeReader = dataReader.toJson(dResult.getData());
                userInfo = dataReader.fromJson(dBeReader, UserInfo.class);
                if (userInfo != null)
                    userInfo.check();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    @Override
    public FirstChargeData getPaysendGoodList() {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "get_paysend_good_list");
            map.put("token", MyApplication.userData.login.token);
            DResult dResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew)
                    .setParam(map).getResultSyn();
            // This explicit guard returns null for a missing response without going through the
            // catch.
            if (dResult == null) {
                return null;
            }
            if (dResult.isSuccess()) {
                Gson dataReader = new Gson();
                // As in getMallTips, the whole DResult is converted rather than its data.
                String dBeReader = dataReader.toJson(dResult);
                return dataReader.fromJson(dBeReader, FirstChargeData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public RechargeShop getNameForLoveShow() {
        RechargeShop showData = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("channel_type", "2");
            map.put("token", MyApplication.userData.login.token);
            DResult dResult = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiApart + "/love/v1/nameForLove/is_show")
                    .setParam(map).getResultSyn();
            // This method and the next three follow the same steps. Only on success is data
            // converted and passed through check(). A non-success reply or an exception returns
            // null.
            if (dResult.isSuccess()) {
                Gson dataReader = new Gson();
                String dBeReader = dataReader.toJson(dResult.getData());
                showData = dataReader.fromJson(dBeReader, RechargeShop.class);
                if (showData != null) {
                    showData.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showData;
    }

    @Override
    public ShowFlagInfo getBasketActive() {
        ShowFlagInfo showData = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", MyApplication.userData.login.token);
            DResult dResult = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiApart + "/mobilepay/v1/exchange/basket_active")
                    .setParam(map).getResultSyn();
            if (dResult.isSuccess()) {
                Gson dataReader = new Gson();
                String dBeReader = dataReader.toJson(dResult.getData());
                showData = dataReader.fromJson(dBeReader, ShowFlagInfo.class);
                if (showData != null) {
                    showData.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showData;
    }

    @Override
    public ShowDataResponse getBasketActiveNew() {
        ShowDataResponse showData = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", MyApplication.userData.login.token);
            // Differs from getBasketActive only in the endpoint path and in the target class.
            DResult dResult = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiApart + "/mobilepay/v1/exchange/basket_active_new")
                    .setParam(map).getResultSyn();
            if (dResult.isSuccess()) {
                Gson dataReader = new Gson();
                String dBeReader = dataReader.toJson(dResult.getData());
                showData = dataReader.fromJson(dBeReader, ShowDataResponse.class);
                if (showData != null) {
                    showData.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showData;
    }

    @Override
    public WelfareList getRebateConfig() {
        WelfareList welfareList = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", MyApplication.userData.login.token);
            DResult dResult = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiApart + "/mobilepay/v1/exchange/get_rebate_config")
                    .setParam(map).getResultSyn();
            if (dResult.isSuccess()) {
                Gson dataReader = new Gson();
                String dBeReader = dataReader.toJson(dResult.getData());
                welfareList = dataReader.fromJson(dBeReader, WelfareList.class);
                if (welfareList != null) {
                    welfareList.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return welfareList;
    }

    @Override
    public DResult checkIfBasketLargeTime() {
        DResult dResult = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", MyApplication.userData.login.token);
            // The DResult is returned as received. If the request throws, the method returns null.
            dResult = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiApart + "user/v2/user/check_if_basket_large_time")
                    .setParam(map).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dResult;
    }
}
