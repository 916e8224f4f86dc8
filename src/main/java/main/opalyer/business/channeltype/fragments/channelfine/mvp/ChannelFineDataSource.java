/*
 * Fetches the channel page's sections and description from the server, and submits a voucher
 * purchase. Each fetch puts an action name or path, the logged-in user's token and the tag id into
 * the parameters, sends a synchronous GET with getResultSyn, re-parses the result's data through
 * Gson into the target class and calls check() on it. Any exception, missing response or
 * unsuccessful result becomes null, or false for the purchase. The presenter runs these calls on
 * an IO scheduler.
 */
package main.opalyer.business.channeltype.fragments.channelfine.mvp;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.channeltype.data.ChannelDescInfo;
import main.opalyer.business.channeltype.fragments.channelfine.data.DAutoMonthlyIndex;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelArticleFour;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelFancyTwo;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelMonthlyOne;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelNewlyThree;
import main.opalyer.util.DateUtils;

/**
 * Holds no fields, so a single instance can serve every call. The five section fetchers differ
 * only in the action string and the class they parse into.
 */
public class ChannelFineDataSource implements ChannelFineSource {

    @Override
    public DChannelMonthlyOne getChannelMonthlyOne(String tag_id) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            // The action value picks the server operation behind the shared apiBaseNew address.
            hashMap.put("action", "get_channel_monthly_one");
            // Reads the token from global login state. If userData or login is null, the resulting
            // exception is caught below and the method returns null.
            hashMap.put("token", MyApplication.userData.login.token);
            hashMap.put("tid", tag_id);
            DResult result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(hashMap)
                    .getResultSyn();
            // A missing response returns before isSuccess() is called on it.
            if (result == null) return null;
            if (result.isSuccess()) {
                Gson gson = new Gson();
                // getData() is serialized back to JSON and parsed again, which turns whatever
                // object the result holds into a typed DChannelMonthlyOne.
                DChannelMonthlyOne data = gson.fromJson(gson.toJson(result.getData()), DChannelMonthlyOne.class);
                if (data != null) {
                    // check() runs on the parsed data before it is returned, so callers receive it
                    // after whatever normalization that class performs.
                    data.check();
                }
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on an unsuccessful result or a caught exception. The presenter treats null as
        // "no data".
        return null;
    }

    @Override
    public DAutoMonthlyIndex getAutoMonthlyIndex(String tag_id) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("action", "get_auto_monthly_index");
            hashMap.put("token", MyApplication.userData.login.token);
            hashMap.put("tid", tag_id);
            DResult result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(hashMap)
                    .getResultSyn();
            if (result == null) return null;
            if (result.isSuccess()) {
                Gson gson = new Gson();
                DAutoMonthlyIndex data = gson.fromJson(gson.toJson(result.getData()), DAutoMonthlyIndex.class);
                if (data != null) {
                    data.check();
                }
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DChannelFancyTwo getChannelFancyTwo(String tag_id) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("action", "get_channel_fancy_two");
            hashMap.put("token", MyApplication.userData.login.token);
            hashMap.put("tid", tag_id);
            DResult result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(hashMap)
                    .getResultSyn();
            if (result == null) return null;
            if (result.isSuccess()) {
                Gson gson = new Gson();
                DChannelFancyTwo data = gson.fromJson(gson.toJson(result.getData()), DChannelFancyTwo.class);
                if (data != null) {
                    data.check();
                }
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DChannelNewlyThree getChannelNewlyThree(String tag_id){
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("action", "get_channel_newly_three");
            hashMap.put("token", MyApplication.userData.login.token);
            hashMap.put("tid", tag_id);
            DResult result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(hashMap)
                    .getResultSyn();
            if (result == null) return null;
            if (result.isSuccess()) {
                Gson gson = new Gson();
                DChannelNewlyThree data = gson.fromJson(gson.toJson(result.getData()), DChannelNewlyThree.class);
                if (data != null) {
                    data.check();
                }
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DChannelArticleFour getChannelArticleFour(String tag_id){
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("action", "get_channel_article_four");
            hashMap.put("token", MyApplication.userData.login.token);
            hashMap.put("tid", tag_id);
            DResult result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(hashMap)
                    .getResultSyn();
            if (result == null) return null;
            if (result.isSuccess()) {
                Gson gson = new Gson();
                DChannelArticleFour data = gson.fromJson(gson.toJson(result.getData()), DChannelArticleFour.class);
                if (data != null) {
                    data.check();
                }
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 提交
     * @return true:购买成功
     * */
    @Override
    public boolean buyVoucherGoods(String goods_id, int voucher_type, int voucher_count) {
        // Converts the current time to whole seconds, e.g. 1700000000123 ms becomes 1700000000.
        // This value goes into the base parameter list below.
        long time = DateUtils.nowMillis() / 1000;
        try {
            HashMap<String, String> param = new HashMap<>();
            String url = MyApplication.webConfig.apiBaseNew;
            param.put("goods_id", goods_id);
            param.put("voucher_type",voucher_type+"");
            param.put("voucher_count",voucher_count+"");
            // The token and the action name are not put in param here. They go through
            // getBaseUrlInfo together with the empty string and the timestamp, and getHashValues
            // turns that list into the express part of the encrypted POST.
            List<DParamValue> pa = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "rainbow_buy_goods", time);
            DResult result = new DefaultHttp().createPostEncrypt()
                    .url(url)
                    .setExpress(UrlParam.getHashValues(pa))
                    .setParam(param)
                    .getResultSyn();
            // No response counts the same as a failed purchase.
            if (result == null)
                return false;
            if (result.isSuccess()) {
                return true;
            }


        } catch (Exception exp) {
            exp.printStackTrace();
        }
        // Unsuccessful results and exceptions both end here as false, so the caller cannot tell a
        // network error from a rejected purchase.
        return false;
    }

    @Override
    public ChannelDescInfo getChannelDescInfo(String tag_id) {
        try {
            // This endpoint is a path under apiApart rather than an action parameter on
            // apiBaseNew.
            String url = MyApplication.webConfig.apiApart+ "tag/v2/tag/tag_desc_info";
            // OrgHasnMap collects tid and token through chained put calls. getHashMap() then hands
            // them to setParam.
            OrgHasnMap orgHasnMap = new OrgHasnMap().put("tid", tag_id)
                    .put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp().createGet()
                    .url(url)
                    .setParam(orgHasnMap.getHashMap())
                    .getResultSyn();
            if (result == null) return null;
            if (result.isSuccess()) {
                Gson gson = new Gson();
                ChannelDescInfo data = gson.fromJson(gson.toJson(result.getData()), ChannelDescInfo.class);
                if (data != null) {
                    data.check();
                }
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
