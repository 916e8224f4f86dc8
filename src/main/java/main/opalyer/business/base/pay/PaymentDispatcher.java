package main.opalyer.business.base.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.homepager.self.gameshop.ShopConstants;
import main.opalyer.homepager.self.gameshop.ordercreate.data.OrderNumber;
import main.opalyer.homepager.self.gameshop.paymentways.alipayclient.AlipayClient;
import main.opalyer.homepager.self.gameshop.paymentways.alipayclient.PayResult;
import main.opalyer.homepager.self.gameshop.paymentways.qq.PayConstants;
import main.opalyer.homepager.self.gameshop.paymentways.weichat.WeichatConfig;

/**
 * Pays an order that the server has already created (the web page passes it in) on the chosen
 * channel, and reports the channel's answer to the PayListener.
 */
public class PaymentDispatcher {

    public interface PayListener {
        void onResult(boolean result, String code, String errorMessage);
    }

    private Context context;
    private PayListener listener;
    private Handler handler;

    public PaymentDispatcher(Context context, PayListener listener) {
        this.context = context;
        this.listener = listener;
        handler = new Handler(Looper.getMainLooper());
    }

    public void pay(String payType, OrderNumber order) {
        if (order == null || TextUtils.isEmpty(order.orderId)) {
            notifyResult(false, "", ResourceUtil.getString2(R.string.pay_fail));
            return;
        }
        if (ShopConstants.CODE_6.equals(payType)) {
            payByAlipay(order);
        } else if (ShopConstants.CODE_7.equals(payType)) {
            payByWeichat(order);
        } else if (ShopConstants.CODE_11.equals(payType)) {
            payByQq(order);
        } else {
            notifyResult(false, "", ResourceUtil.getString2(R.string.pay_fail));
        }
    }

    private void payByAlipay(OrderNumber order) {
        if (!(context instanceof Activity)) {
            notifyResult(false, "", ResourceUtil.getString2(R.string.pay_fail));
            return;
        }
        AlipayClient alipayClient = new AlipayClient(context, 0, order.goodsName, order.goodsName,
                order.goodsPrice, order.goodsId, order.goodsNum, "", 0, 0, 0, 0, 0, 0, 0, 0, "", "");
        String orderInfo = alipayClient.getOrderInfo(order.goodsName, order.goodsName,
                String.valueOf(order.goodsPrice / 100f), order.orderId);
        String sign = alipayClient.sign(orderInfo);
        try {
            sign = java.net.URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + alipayClient.getSignType();
        final Activity activity = (Activity) context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = null;
                try {
                    answer = new PayTask(activity).pay(payInfo, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PayResult payResult = new PayResult(answer);
                String status = payResult.getResultStatus() == null ? "" : payResult.getResultStatus();
                notifyResult(!TextUtils.isEmpty(status), status, payResult.getMemo());
            }
        }).start();
    }

    private void payByWeichat(OrderNumber order) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(WeichatConfig.APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(context, ResourceUtil.getString3(context, R.string.phone_not_have_weichat));
            notifyResult(false, "6001", ResourceUtil.getString2(R.string.pay_cancel));
            return;
        }
        PayReq req = new PayReq();
        req.appId = WeichatConfig.APP_ID;
        req.partnerId = WeichatConfig.MCH_ID;
        req.prepayId = order.prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = order.nonce_str;
        req.timeStamp = String.valueOf(order.time);
        req.sign = order.sign;
        if (!api.sendReq(req)) {
            notifyResult(false, "6001", ResourceUtil.getString2(R.string.pay_cancel));
        }
    }

    private void payByQq(OrderNumber order) {
        IOpenApi openApi = OpenApiFactory.getInstance(context, PayConstants.APP_ID);
        if (!openApi.isMobileQQInstalled()) {
            ToastUtil.showToast(context, ResourceUtil.getString2(R.string.phone_not_have_qq));
            notifyResult(false, "6001", ResourceUtil.getString2(R.string.pay_cancel));
            return;
        }
        if (!openApi.isMobileQQSupportApi("pay")) {
            ToastUtil.showToast(context, ResourceUtil.getString2(R.string.phone_not_have_qq_pay));
            notifyResult(false, "6001", ResourceUtil.getString2(R.string.pay_cancel));
            return;
        }
        PayApi payApi = new PayApi();
        payApi.appId = PayConstants.APP_ID;
        payApi.serialNumber = order.orderId;
        payApi.callbackScheme = PayConstants.CALLBACK_SCHEME;
        payApi.tokenId = order.prepayId;
        payApi.pubAcc = PayConstants.PUB_ACC;
        payApi.pubAccHint = "";
        payApi.nonce = order.nonce_str;
        payApi.timeStamp = System.currentTimeMillis() / 1000;
        payApi.bargainorId = PayConstants.APP_ID;
        payApi.sig = order.sign;
        payApi.sigType = "HMAC-SHA1";
        if (!payApi.checkParams() || !openApi.execApi(payApi)) {
            notifyResult(false, "6001", ResourceUtil.getString2(R.string.pay_cancel));
        }
    }

    private void notifyResult(final boolean result, final String code, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(result, code, message);
                }
            }
        });
    }
}
