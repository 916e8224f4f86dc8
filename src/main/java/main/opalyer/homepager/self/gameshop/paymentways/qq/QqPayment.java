/*
 * Starts a QQ wallet payment for a shop item. pay checks that mobile QQ is installed and supports
 * pay, gets the rebate extra for the goods and coin type, then asks OrderCreator for an order with
 * pay type "11". On a new order number it stores the order details in PayConstants.extraParams,
 * fills a PayApi from the order and hands it to the QQ open API. Failures before that go through
 * notifyPayResult, which delivers to the static PayCallbackHolder callback once and clears it.
 */
package main.opalyer.homepager.self.gameshop.paymentways.qq;

import android.content.Context;
import android.util.Base64;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.pay.PayCallbackHolder;
import main.opalyer.util.StringUtils;
import main.opalyer.homepager.self.gameshop.RainbowShopUtils;
import main.opalyer.homepager.self.gameshop.ordercreate.OrderCreateCallback;
import main.opalyer.homepager.self.gameshop.ordercreate.OrderCreator;
import main.opalyer.homepager.self.gameshop.ordercreate.data.OrderNumber;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QqPayment {

    private Context context;
    private PayApi payApi;
    private IOpenApi openApi;

    public QqPayment(Context context) {
        this.context = context;
        // The open API is bound to PayConstants.APP_ID for this context.
        this.openApi = OpenApiFactory.getInstance(context, PayConstants.APP_ID);
    }

    public void pay(final String goodsId,
                    final String unusedLabel,
                    final String unusedNote,
                    final int unusedAmount,
                    final int goodsNum,
                    final int coinType,
                    final String payeeUid,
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
        // Each early exit shows a toast and reports status 6001 with the pay cancel text, without
        // creating an order.
        if (!openApi.isMobileQQInstalled()) {
            ToastUtil.showToast(context, ResourceUtil.getString2(R.string.phone_not_have_qq));
            notifyPayResult("6001", ResourceUtil.getString2(R.string.pay_cancel));
            return;
        }

        if (!openApi.isMobileQQSupportApi("pay")) {
            ToastUtil.showToast(context, ResourceUtil.getString2(R.string.phone_not_have_qq_pay));
            notifyPayResult("6001", ResourceUtil.getString2(R.string.pay_cancel));
            return;
        }
        // A null gindex becomes an empty string before it is sent or stored.
        final String gindex = attatchGindex == null ? "" : attatchGindex;
        String extra = RainbowShopUtils.getRebateRate(goodsId, coinType);
        // An empty rebate rate for this goods and coin type stops the payment before any order
        // request.
        if (extra.equals("")) {
            ToastUtil.showToast(context, ResourceUtil.getString3(context, R.string.pay_unlegal));
            notifyPayResult("6001", ResourceUtil.getString2(R.string.pay_cancel));
            return;
        }
        OrderCreator orderCreator = new OrderCreator(context);
        // The listener is set on the returned creator; OrderCreator posts results to the main
        // thread, so the callbacks below run there.
        orderCreator.createOrder(payeeUid, goodsId, StringUtils.fromInt(goodsNum), extra, "11", voucherType, voucherCount, actionNum, actionType, rebate, userAccount, shopAccount, voucherAttri, gindex, attachExtra).setListener(new OrderCreateCallback() {
            @Override
            public void onGetOrderNumber(OrderNumber orderNumber) {
                // A new map replaces the previous order's details, so only the latest order is
                // visible through PayConstants.
                PayConstants.extraParams = new HashMap<>();
                PayConstants.extraParams.put("goodName", orderNumber.goodsName);
                PayConstants.extraParams.put("goodId", orderNumber.goodsId);
                // goodsPrice is in hundredths: 1250 becomes 12.5 for pUnit, while unitPrice keeps
                // 1250.
                float f = orderNumber.goodsPrice / 100.0F;
                PayConstants.extraParams.put("pUnit", "" + f);
                PayConstants.extraParams.put("unitPrice", "" + orderNumber.goodsPrice);
                PayConstants.extraParams.put("goodNum", "" + orderNumber.goodsNum);
                PayConstants.extraParams.put("orderId", "" + orderNumber.orderId);
                PayConstants.extraParams.put("coinType", StringUtils.fromInt(coinType));
                // gindex is recorded only for positive action types.
                if (actionType > 0) {
                    PayConstants.extraParams.put("gindex", gindex);
                }
                fillPayApi(orderNumber);
                // QQ is launched only if PayApi's own parameter check passes.
                if (payApi.checkParams()) {
                    openApi.execApi(payApi);
                }
            }

            @Override
            public void onGetOrderNumberFail(int code, String msg) {
                // Forwards OrderCreator's code as text, such as 6000 or the server's status.
                notifyPayResult(String.valueOf(code), msg);
            }
        });
    }

    /**
     * Passes the fixed arguments "7" and true with the status; clearing the holder means a second
     * report for the same payment reaches no one.
     */
    private void notifyPayResult(String status, String msg) {
        if (PayCallbackHolder.callback != null) {
            PayCallbackHolder.callback.onPayResult("7", true, status, msg);
            PayCallbackHolder.callback = null;
        }
    }

    /**
     * Copies the order id, prepay id and nonce from the order and the QQ settings from
     * PayConstants; timeStamp is local time in seconds.
     */
    private void fillPayApi(OrderNumber orderNumber) {
        if (orderNumber == null) {
            return;
        }

        payApi = new PayApi();
        payApi.appId = PayConstants.APP_ID;
        payApi.serialNumber = orderNumber.orderId;
        payApi.callbackScheme = PayConstants.CALLBACK_SCHEME;
        payApi.tokenId = orderNumber.prepayId;
        payApi.pubAcc = PayConstants.PUB_ACC;
        payApi.pubAccHint = "";
        payApi.nonce = orderNumber.nonce_str;
        payApi.timeStamp = System.currentTimeMillis() / 1000;
        payApi.bargainorId = PayConstants.APP_ID;

        // Pairs in the order the signature string is built from, since buildSignature joins them
        // without sorting.
        List<NameValuePair> signParams = new LinkedList<>();
        signParams.add(new BasicNameValuePair("appId", PayConstants.APP_ID));
        signParams.add(new BasicNameValuePair("bargainorId", payApi.bargainorId));
        signParams.add(new BasicNameValuePair("nonce", payApi.nonce));
        signParams.add(new BasicNameValuePair("", payApi.pubAcc));
        signParams.add(new BasicNameValuePair("tokenId", payApi.tokenId));

        // The locally computed signature is not used; the server-provided sign is sent instead.
        buildSignature(signParams, orderNumber);
        payApi.sig = orderNumber.sign;
        payApi.sigType = "HMAC-SHA1";
    }

    /**
     * Joins the pairs as name=value with & between them, computes HMAC-SHA1 keyed by
     * PayConstants.secretKey and returns it Base64-encoded without line breaks. For the pairs
     * (a,1) and (b,2) the signed text is a=1&b=2. A null argument or any exception gives an empty
     * string.
     */
    private String buildSignature(List<NameValuePair> params, OrderNumber orderNumber) {
        try {
            if (params != null && orderNumber != null) {
                final String ALGORITHM = "HmacSHA1";
                final String ENCODING = "UTF-8";

                StringBuilder str = new StringBuilder();

                for (int i = 0; i < params.size(); i++) {
                    str.append(params.get(i).getName()).append('=').append(params.get(i).getValue());
                    // No & follows the last pair.
                    if (i != params.size() - 1) {
                        str.append('&');
                    }
                }

                PayConstants.secretKey.getBytes(ENCODING);

                SecretKeySpec signingKey = new SecretKeySpec(PayConstants.secretKey.getBytes(), ALGORITHM);
                Mac mac = Mac.getInstance(ALGORITHM);
                mac.init(signingKey);

                str.toString().getBytes(ENCODING);
                byte[] rawHmac = mac.doFinal(str.toString().getBytes());
                return Base64.encodeToString(rawHmac, Base64.NO_WRAP);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
