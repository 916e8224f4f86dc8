/*
 * Starts a WeChat Pay payment for a shop item. It checks that the WeChat client is installed and
 * that the item has a price, then asks OrderCreator for a server order. From the returned order
 * data it builds and signs one PayReq and hands it to the WeChat app. A missing client, an empty
 * price or a failed order is reported through cancelPay to the shared PayCallbackHolder callback.
 * On success it first overwrites WeichatConfig.SUCESSPAY with the order summary.
 */
package main.opalyer.homepager.self.gameshop.paymentways.weichat;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.pay.PayCallbackHolder;
import main.opalyer.util.Md5Util;
import main.opalyer.util.StringUtils;
import main.opalyer.homepager.self.gameshop.RainbowShopUtils;
import main.opalyer.homepager.self.gameshop.ordercreate.OrderCreateCallback;
import main.opalyer.homepager.self.gameshop.ordercreate.OrderCreator;
import main.opalyer.homepager.self.gameshop.ordercreate.data.OrderNumber;
import main.scramble.StringCipher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WeichatOrder {
  private ProgressDialogHelper progressDialog = null;
  private Context mContext;
  private IWXAPI mIWXAPI;

  private WXData mWXData;

  private PayReq mPayReq;

  private String mUrl;

  /**
   * Creates the WeChat API handle and a single PayReq, which genPayReq fills in place for each
   * order.
   */
  public WeichatOrder(Context mContext) {
    this.mContext = mContext;
    mIWXAPI = WXAPIFactory.createWXAPI(this.mContext, null);
    mPayReq = new PayReq();
  }

  /** 创建订单 */
  public void createOrder(
      String goodsId,
      String tag,
      String uid,
      int where,
      int type,
      int coinType,
      String token,
      int uuid,
      int create,
      int C,
      int actionType,
      int H,
      int A,
      int price,
      int checkLimit,
      String gindex,
      String eventType) {

    // Registers the app ID before asking whether the client is installed; sendPayReq registers it
    // again before sending.
    mIWXAPI.registerApp(WeichatConfig.APP_ID);

    /** 检测是否安装了微信客户端 */
    if (!mIWXAPI.isWXAppInstalled()) {
      ToastUtil.showToast(
          mContext, ResourceUtil.getString3(mContext, R.string.phone_not_have_weichat));
      // Reports error "6001" with the cancel text, which also clears the shared callback.
      cancelPay("6001", ResourceUtil.getString2(R.string.pay_cancel));
      return;
    }

    // A null gindex becomes empty, so neither the order request nor the SUCESSPAY entry carries
    // null.
    if (gindex == null) {
      gindex = "";
    }

    String goodsPrice = RainbowShopUtils.getRebateRate(goodsId, coinType);
    // An empty result from getRebateRate stops the payment with the same 6001 cancel before any
    // order is created.
    if (goodsPrice.equals("")) {
      ToastUtil.showToast(mContext, ResourceUtil.getString3(mContext, R.string.pay_unlegal));
      cancelPay("6001", ResourceUtil.getString2(R.string.pay_cancel));
      return;
    }

    // Copied to a final local because the anonymous callback below reads it.
    final String gindex1 = gindex;
    OrderCreator orderCreator = new OrderCreator(mContext);
    // Sends channel code "7", the same code cancelPay reports, and the price string from
    // getRebateRate; the outcome comes back through the listener set on the returned creator.
    orderCreator
        .createOrder(
            token,
            goodsId,
            StringUtils.coinTypeName(type),
            goodsPrice,
            "7",
            uuid,
            create,
            C,
            actionType,
            H,
            A,
            price,
            checkLimit,
            gindex1,
            eventType)
        .setListener(
            new OrderCreateCallback() {
              @Override
              public void onGetOrderNumber(OrderNumber orderNumber) {
                // Replaces any earlier map, so only the latest order's summary is kept.
                WeichatConfig.SUCESSPAY = new HashMap<>();
                WeichatConfig.SUCESSPAY.put("goodName", orderNumber.goodsName);
                WeichatConfig.SUCESSPAY.put("goodId", orderNumber.goodsId);
                // Divides by 100: a goodsPrice of 1999 stores pUnit "19.99", while unitPrice keeps
                // "1999".
                float pUnit = orderNumber.goodsPrice * 1.0f / 100;
                WeichatConfig.SUCESSPAY.put("pUnit", pUnit + "");
                WeichatConfig.SUCESSPAY.put("unitPrice", orderNumber.goodsPrice + "");
                WeichatConfig.SUCESSPAY.put("goodNum", orderNumber.goodsNum + "");
                WeichatConfig.SUCESSPAY.put("orderId", orderNumber.orderId + "");
                WeichatConfig.SUCESSPAY.put("coinType", StringUtils.coinTypeName(coinType));
                // The gindex entry is added only when actionType is positive.
                if (actionType > 0) {
                  WeichatConfig.SUCESSPAY.put("gindex", gindex1);
                }
                // mWXData must be set before genPayReq, which reads its prepay ID, nonce, time and
                // encrypted key.
                mWXData = new WXData(orderNumber);
                genPayReq();
                sendPayReq();
              }

              @Override
              public void onGetOrderNumberFail(int failNumber, String msg) {
                cancelPay(String.valueOf(failNumber), msg);
              }
            });
  }

  /**
   * Does nothing when no callback is registered; otherwise it reports channel "7" with the flag
   * true and then clears the holder, so the result is delivered only once.
   */
  private void cancelPay(String error, String message) {
    if (PayCallbackHolder.callback != null) {
      PayCallbackHolder.callback.onPayResult("7", true, error, message);
      PayCallbackHolder.callback = null;
    }
  }

  /** 封装微信支付参数 */
  private void genPayReq() {
    mPayReq.appId = WeichatConfig.APP_ID;
    mPayReq.partnerId = WeichatConfig.MCH_ID;

    mPayReq.prepayId = mWXData.prepayId;
    mPayReq.packageValue = "Sign=WXPay";
    mPayReq.nonceStr = mWXData.nonceStr;
    mPayReq.timeStamp = String.valueOf(mWXData.time);

    // Keys are added in ascending ASCII order because genAppSign joins them in list order, as the
    // WeChat signing scheme expects.
    List<NameValuePair> signParams = new LinkedList<NameValuePair>();
    signParams.add(new BasicNameValuePair("appid", WeichatConfig.APP_ID));
    signParams.add(new BasicNameValuePair("noncestr", mPayReq.nonceStr));
    signParams.add(new BasicNameValuePair("package", mPayReq.packageValue));
    signParams.add(new BasicNameValuePair("partnerid", WeichatConfig.MCH_ID));
    signParams.add(new BasicNameValuePair("prepayid", mPayReq.prepayId));
    signParams.add(new BasicNameValuePair("timestamp", mPayReq.timeStamp));
    mPayReq.sign = genAppSign(signParams);
  }

  /**
   * 生成微信支付签名
   */
  private String genAppSign(List<NameValuePair> params) {
    // Builds "appid=…&noncestr=…&…&timestamp=…&", then appends "key=" plus the decrypted key, and
    // returns the MD5 of that string in upper case.
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < params.size(); i++) {
      sb.append(params.get(i).getName());
      sb.append('=');
      sb.append(params.get(i).getValue());
      sb.append('&');
    }
    // The key is decrypted from the order data on every call and stored in WeichatConfig.API_KEY
    // before it is used.
    WeichatConfig.API_KEY = StringCipher.decrypt(mWXData.encryptKey, mWXData.numKey);
    sb.append("key=");
    sb.append(WeichatConfig.API_KEY);

    // getBytes uses the platform default charset.
    return Md5Util.md5(sb.toString().getBytes()).toUpperCase();
  }

  /** 支付客户端->微信客户端 */
  private void sendPayReq() {
    mIWXAPI.registerApp(WeichatConfig.APP_ID);
    mIWXAPI.sendReq(mPayReq);
  }

  /** 订单生成进度条 */
  private void initDialig() {
    // Shows a progress dialog with the order-creation message and keeps it in progressDialog.
    progressDialog = new ProgressDialogHelper(mContext, R.style.App_Progress_dialog_Theme);
    progressDialog.setMessage(ResourceUtil.getString3(mContext, R.string.order_creat));
    progressDialog.setProgressStyle(0);
    progressDialog.show();
  }
}
