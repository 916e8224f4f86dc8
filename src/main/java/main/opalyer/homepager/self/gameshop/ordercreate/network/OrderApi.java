/*
 * Builds and sends the two signed POST requests that create a shop order, blocking until each
 * answers, so callers must run it off the UI thread. fetchEncryptParameter posts the payee and
 * goods to the openToken URL and parses the response data into an EncryptParameter.
 * createOrderNumber sends that parameter's code, ts and payToken with the order fields to
 * openCreate and parses the whole response into a CgOrderNumber. Each request carries an MD5 sign
 * over a fixed-order key=value string, and each method returns null on any exception.
 */
package main.opalyer.homepager.self.gameshop.ordercreate.network;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.Md5Util;
import main.opalyer.util.DateUtils;
import main.opalyer.homepager.self.gameshop.ordercreate.data.CgOrderNumber;
import main.opalyer.homepager.self.gameshop.ordercreate.data.EncryptParameter;

public class OrderApi {

    public EncryptParameter fetchEncryptParameter(final String payeeUid, final String goodsId, final String goodsNum) {
        // Seconds since the epoch: 1234567 ms becomes 1234, and the same value goes into both the
        // time field and the sign.
        long timestamp = DateUtils.nowMillis() / 1000;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("channel_id", "0");
            params.put("payee_uid", payeeUid);
            params.put("goods_id", goodsId);
            params.put("goods_num", goodsNum);
            params.put("time", "" + timestamp);
            // For payee 7, goods 3 and count 1 at time 1234 the signed text is
            // channel_id=&goods_id=3&goods_num=1&payee_uid=7&time=1234, and its MD5 is sent as
            // sign.
            String sign = Md5Util.md5(buildEncryptSign("", payeeUid, goodsId, goodsNum, timestamp).getBytes());
            params.put("sign", sign);
            params.put("channel_type", "2");
            DefaultHttp defaultHttp = new DefaultHttp();
            DResult result = defaultHttp.createPost().url(MyApplication.webConfig.openToken).setParam(params).getResultSyn();
            Gson reader = new Gson();
            // Only the data part of the result is serialized to JSON and parsed again, turning the
            // generic object into an EncryptParameter.
            String data = reader.toJson(result.getData());
            return reader.fromJson(data, EncryptParameter.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Requires a non-null parameter and a logged-in user in MyApplication.userData; a null at
     * either point throws and ends in a null return.
     */
    public CgOrderNumber createOrderNumber(final EncryptParameter parameter,
                                           final String goodsId,
                                           final String goodsNum,
                                           final String extra,
                                           final String payType,
                                           final int voucherType,
                                           final int voucherCount,
                                           final int actionNum,
                                           final int actionType,
                                           final int rebate,
                                           final int userAccount,
                                           final int shopAccount,
                                           final int voucherAttri,
                                           final String attatchGindex,
                                           final String attachExtra) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", MyApplication.userData.login.uid);
            params.put("code", parameter.code);
            params.put("goods_id", goodsId);
            params.put("goods_num", goodsNum);
            params.put("extra", extra);
            params.put("channel", MyApplication.appInfo.getChannel(MyApplication.AppContext));
            params.put("", parameter.ts);
            params.put("pay_token", parameter.payToken);
            params.put("device_id", MyApplication.userData.login.oneId);
            params.put("android_cur_ver", MyApplication.appInfo.getVersionName());
            // Signed with parameter.ts, the timestamp from the first request, not a new one.
            String sign = Md5Util.md5(buildOrderSign(extra, goodsId, goodsNum, parameter.ts).getBytes());
            params.put("sign", sign);
            params.put("plat_id", "0");
            params.put("plat_name", "");
            params.put("cooper_mode", "3");
            params.put("channel_type", "2");
            params.put("pay_type", payType);
            params.put("voucher_type", "" + voucherType);
            params.put("voucher_count", "" + voucherCount);
            params.put("action_num", "" + actionNum);
            params.put("action_type", "" + actionType);
            params.put("rebate", "" + rebate);
            params.put("shop_account", "" + shopAccount);
            params.put("user_account", "" + userAccount);
            params.put("voucher_attr", "" + voucherAttri);
            params.put("gindex", attatchGindex);
            params.put("", attachExtra);
            DefaultHttp defaultHttp = new DefaultHttp();
            DResult result = defaultHttp.createPost().url(MyApplication.webConfig.openCreate).setParam(params).getResultSyn();
            Gson reader = new Gson();
            // The whole result is converted here, unlike in fetchEncryptParameter, so
            // CgOrderNumber reads its status, msg and orderNumber from the top level.
            String data = reader.toJson(result);
            return reader.fromJson(data, CgOrderNumber.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keys appear in alphabetical order joined by &; changing their order or values changes the
     * MD5 sign.
     */
    private String buildEncryptSign(final String channelId, final String payeeUid, final String goodsId, final String goodsNum, long timestamp) {
        return "channel_id=" + channelId +
                "&goods_id=" + goodsId +
                "&goods_num=" + goodsNum +
                "&payee_uid=" + payeeUid +
                "&time=" + timestamp +
                "";
    }

    /**
     * Reads the version, channel and uid from MyApplication at call time, the same sources used
     * for the posted fields.
     */
    private String buildOrderSign(final String extra, final String goodsId, final String goodsNum, final String timestamp) {
        return "android_cur_ver=" + MyApplication.appInfo.getVersionName() +
                "&channel=" + MyApplication.appInfo.getChannel(MyApplication.AppContext) +
                "&extra=" + extra +
                "&goods_id=" + goodsId +
                "&goods_num=" + goodsNum +
                "" + timestamp +
                "&uid=" + MyApplication.userData.login.uid +
                "";
    }

}
