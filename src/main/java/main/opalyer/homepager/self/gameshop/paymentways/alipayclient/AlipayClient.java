/*
 * Pays for shop goods through the Alipay SDK and reports the outcome to an OnFinish listener.
 * alipayCientPay builds a goods JSON, asks OrderCreator for a server order, then builds and signs
 * the order string and runs PayTask on a new thread. The SDK result returns through PayResHandler
 * on the thread that started payment. A success either opens PayFinishPage or queries the order
 * and calls paySucess, which refreshes user info before reporting. orderId, set in the order
 * callback and read by the handler, is the shared state, and destroy stops pending results once
 * payment has started.
 */
package main.opalyer.homepager.self.gameshop.paymentways.alipayclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.DebugLog;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.homepager.self.gameshop.RainbowShopUtils;
import main.opalyer.homepager.self.gameshop.finishpage.PayFinishPage;
import main.opalyer.homepager.self.gameshop.finishpage.data.PaySucessInfo;
import main.opalyer.homepager.self.gameshop.ordercreate.OrderCreator;
import main.opalyer.homepager.self.gameshop.ordercreate.OrderCreateCallback;
import main.opalyer.homepager.self.gameshop.ordercreate.data.OrderNumber;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.QueryOrderPresenter;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;
import main.opalyer.homepager.self.gameshop.userinfo.UserInfoLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品购买
 */
public class AlipayClient {

    /**
     * Passed unchanged to OrderCreator.createOrder with the other order parameters; they take no
     * part in signing.
     */
    public int actionNum,actionType,rebate,userAccount,shopAccount,voucherAttr;
    public  String ext;

    /**
     * Set this before alipayCientPay; every callback checks for null, so with no listener, results
     * only produce toasts and statistics.
     */
    public void setOnFinish(OnFinish mOnFinish) {
        this.mOnFinish = mOnFinish;
    }

    // 订单状态回调接口
    private OnFinish mOnFinish ;

    /**
     * isOnFinish receives the queried order once user info has been refreshed; isOnFail receives
     * either the order-creation status code or the Alipay resultStatus.
     */
    public interface OnFinish
    {
         void isOnFinish(QueryOrderBean queryOrderBean);

        void isOnFail(String status,String memo);
    }



    private Context mContext;

    /**
     * Set by destroy; the pay thread checks it only before starting PayTask, so a thread already
     * inside pay is not stopped by it.
     */
    private boolean isFinish = false;

    /**
     * Empty until onGetOrderNumber runs; the result handler and statistics read it afterwards.
     */
    private String orderId = "";
    /**
     * Raw int price as given to the constructor; price holds the same value divided by 100 as
     * text.
     */
    private int     unitPrice = 0 ;
    private String goodsName;
    private String goodsDesc;
    private String price ;
    private String goodsId;
    private int goodsNum;
    private String payee_uid;
    private int voucherType;
    private int voucherCount;
    private String  extend;
    private int coinType;

    /**
     * Only stores values; no network or SDK work happens until alipayCientPay is called.
     */
    public AlipayClient(Context mContext, int coinType, String goodsName, String goodsDesc, int price, String goodsId,
                        int goodsNum, String payee_uid, int voucherType, int voucherCount,int actionNum,
                        int actionType,int rebate,int userAccount,int shopAccount,int voucherAttr,String extend,String ext) {

        this.mContext = mContext;
        this.coinType = coinType;
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.unitPrice = price;
        // Example: 1250 becomes 12.5f and then the string "12.5".
        this.price=String.valueOf(price/100f);
        this.goodsId = goodsId;
        this.goodsNum = goodsNum;
        this.payee_uid = payee_uid;
        this.voucherType = voucherType;
        this.voucherCount = voucherCount ;
        this.actionNum = actionNum;
        this.actionType = actionType;
        this.rebate = rebate;
        this.userAccount = userAccount;
        this.shopAccount = shopAccount;
        this.voucherAttr = voucherAttr;
        // A null extend becomes "" so the order request never receives null for it.
        this.extend = extend==null?"":extend;
        this.ext = ext;
    }


    /**
     * 支付宝付款
     */
    public  void alipayCientPay(){

        // The handler is created here, so it is bound to the calling thread's Looper; call this
        // from a thread with a Looper, normally the UI thread.
        mHandler = new PayResHandler(this);
        String goodsInformation = getGoodInfo();
        // getGoodInfo returns "" when uid, nickname or goodsId is empty or when JSON building
        // fails; no order is created then.
        if (goodsInformation.equals("")) {
            ToastUtil.showToast(mContext, ResourceUtil.getString3(mContext,R.string.user_info_check_error));
            return;
        }

        // Goods JSON of 512 characters or more is rejected before an order is created, because it
        // becomes the body field of the order string.
        if (goodsInformation.length() >= 512) {
            ToastUtil.showToast(mContext, ResourceUtil.getString3(mContext,R.string.check_pay_no_normal));
            return;
        }

        // 创建订单
        OrderCreator orderCreator = new OrderCreator(mContext);
        // The goods JSON is not sent here; order creation uses the raw parameters, and the rebate
        // rate is computed from goodsId and coinType.
        orderCreator.createOrder(payee_uid, goodsId, "" + goodsNum, RainbowShopUtils.getRebateRate(goodsId,coinType),
                "6", voucherType, voucherCount,actionNum,actionType,rebate,userAccount,shopAccount,voucherAttr,extend,ext)
                .setListener(new OrderCreateCallback() {

                    @Override
                    public void onGetOrderNumber(OrderNumber number) {

                        // Stored on the instance so PayResHandler and paySucess can use the
                        // server-assigned order number later.
                        orderId = number.orderId;
                        // total_fee comes from the server's goodsPrice, not from the constructor
                        // price; for example 600 becomes "6.0".
                        float floatPrice =   number.goodsPrice / 100f;
                        String orderInfo = getOrderInfo(number.goodsName, goodsInformation,
                                String.valueOf(floatPrice), number.orderId);
                        // 对订单做RSA签名
                        String sign = sign(orderInfo);
                        // If encoding fails, the unencoded signature is used as is.
                        try {
                            // 仅需对sign 做URL编码
                            sign = URLEncoder.encode(sign, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        // 完整的符合支付宝参数规范的订单信息
                        final String  payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

                        // 异步调用支付宝的功能

                        Runnable payRunnable = new Runnable() {
                            // Runs on a separate thread because PayTask.pay blocks until the
                            // Alipay flow ends; the result string goes to mHandler as what=1.
                            @Override
                            public void run() {
                                if (isFinish)
                                    return;
                                // Requires mContext to be an Activity; any other Context throws
                                // ClassCastException on this thread.
                                PayTask alipay = new PayTask((Activity) mContext);
                                String result = alipay.pay(payInfo, true);
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    }

                    // The order was never created, so no payment is attempted; the server status
                    // is passed on as a string.
                    @Override
                    public void onGetOrderNumberFail(int status, String msg) {
                        if (mOnFinish !=null){
                            mOnFinish.isOnFail(String.valueOf(status),msg);
                        }

                    }
                });


    }


    /**
     * 支付成功后显示回调，并上传信息
     */
    private void paySucess(final QueryOrderBean queryOrderBean) {
        // No success toast for these two goods IDs, or when actionType is positive.
        if (!goodsId.equals("13004") && !goodsId.equals("13005")) {
            if (actionType <= 0){
                ToastUtil.showToast(mContext, ResourceUtil.getString3(mContext,R.string.pay_success));
            }

        }
        try {
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("", goodsName);
            paramMap.put("", goodsId);
            paramMap.put("", "" + price);
            paramMap.put("", "" + goodsNum);
            ChannelHelper.onEventMap(mContext, "", "", paramMap);

            // action统计
            int tempPrice = unitPrice * goodsNum;
            // Amount logged is unitPrice times goodsNum, for example 600 × 3 = 1800.
            DebugLog.logDetailed(
                    MyApplication.userData.login.uid,
                    orderId, tempPrice,
                    goodsName + "", goodsId,
                    goodsNum);

        } catch (Exception e1) {
            e1.printStackTrace();
        }


        // The dialog stays open until user info reload finishes, so the success callback comes
        // only after fresh account data.
        final ProgressDialogHelper progressDialog = new ProgressDialogHelper(mContext, R.style.App_Progress_dialog_Theme);
        progressDialog.setMessage(ResourceUtil.getString3(mContext,R.string.get_info_message));
        progressDialog.show();
        // Created on the thread running paySucess, so the dialog is cancelled and isOnFinish runs
        // on that thread whichever thread reports userInfoOver.
        final Handler reInitHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                progressDialog.cancel();
                if (mOnFinish!=null){
                    mOnFinish.isOnFinish(queryOrderBean);
                }

            }
        };
        // 用户点卡信息加载完毕，再显示付款成功界面
        UserInfoLoader.setListener(new UserInfoLoader.UserInfoListener() {
            @Override
            public void userInfoOver() {
                reInitHandler.sendMessage(reInitHandler.obtainMessage());
            }
        });

        UserInfoLoader.refreshUserInfo();

    }
    /**
     * 封装商品信息
     */
    private String getGoodInfo() {
        // The JSON becomes the order's body field and must stay under 512 characters.
        JSONObject goodsJson = new JSONObject();
        try {
            // Each of these three values is required; an empty one aborts payment with a user-info
            // error toast.
            if (MyApplication.userData.login.uid
                    .equals("")
                    || MyApplication.userData.login.nickName
                    .equals("")
                    || goodsId.equals("")) {
                return "";
            }

            goodsJson.put("good_id", goodsId);
            goodsJson.put("uid", MyApplication.userData.login.uid);
            goodsJson.put("username",
                    MyApplication.userData.login.nickName);
            goodsJson.put("device_id",
                    MyApplication.userData.login.device);
            goodsJson.put("partner", "partner");
            goodsJson.put("extra", "extra");
            goodsJson.put("good_id_ex", "good_id_ex");
            goodsJson.put("email", "email");
            goodsJson.put("phone", "andorid");
            goodsJson.put("good_num", "" + goodsNum);
            goodsJson.put("coin_type", RainbowShopUtils.getRebateRate(goodsId,coinType));

            // 沙盒环境还是真实环境
            if (MyApplication.appDevEnvironment.isSandbox()) {
                goodsJson.put("domain", 1);
            } else if (MyApplication.appDevEnvironment.isPreRelease()) {
                goodsJson.put("domain", 3);
            } else if (MyApplication.appDevEnvironment.isRelease()) {
                goodsJson.put("domain", 3);
            }
            goodsJson.put("payee_uid", payee_uid);
            goodsJson.put("channel", MyApplication.appInfo.getChannel(MyApplication.AppContext));
            goodsJson.put("android_cur_ver", MyApplication.appInfo.getVersionName());
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return goodsJson.toString();

    }

    /**
     * 创建订单信息
     *
     * @param subject         商品标题
     * @param body            商品信息
     * @param price           商品金额
     * @param tradeNumSuccess 商户订单号
     */
    public String getOrderInfo(String subject, String body, String price,
                               String tradeNumSuccess) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + "YOUR_ALIPAY_PARTNER_ID" + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + "YOUR_ALIPAY_PARTNER_ID" + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + tradeNumSuccess + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + MyApplication.webConfig.androidAlipayClientNotify + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=" + "\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=" + "\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"120m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";


        // The signature and sign_type are appended to this string by alipayCientPay, not here.
        return orderInfo;
    }

    /**
     * 获取签名方式
     */
    public String getSignType() {
        // Appended after the sign field; it is not part of the content that sign() signs.
        return "sign_type=\"RSA\"";
    }


    public String sign(String content) {
        // Delegates to AlipaySignUtils with the order string as content.
        return AlipaySignUtils.sign(content, "");
    }

    // 支付结果回调
    private PayResHandler mHandler;

    /**
     * Receives the Alipay result string from the pay thread and turns it into navigation, toasts,
     * callbacks and statistics on the handler's thread.
     */
    private class PayResHandler extends Handler {

        WeakReference<AlipayClient> alipayReference;

        PayResHandler(AlipayClient alipayActivity) {
            alipayReference = new WeakReference<AlipayClient>(
                    alipayActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Returns quietly if the client has been garbage-collected.
            AlipayClient alipayActivity = alipayReference.get();
            if (alipayActivity == null) {
                return;
            }

            switch (msg.what) {
                case 1: {

                    // PayResult parses the raw SDK string; only resultStatus decides the branch
                    // below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签
                    String resultInfo = payResult.getResult();
                    // 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”或“8000”时按支付成功处理
                    if (TextUtils.equals(resultStatus, "9000")
                            || TextUtils.equals(resultStatus, "8000")) {


                        PaySucessInfo paySucessInfo = null;

                        // A result page opens only if the hosting activity already holds success
                        // info; for RechargeShopActivity that info must also have a non-empty
                        // orderId.
                        if (mContext instanceof RechargeShopActivity){
                            RechargeShopActivity rechargeShopActivity = (RechargeShopActivity) mContext;
                            if (rechargeShopActivity.paySucessInfo!=null){
                                if (!TextUtils.isEmpty(rechargeShopActivity.paySucessInfo.orderId)){
                                    paySucessInfo = rechargeShopActivity.paySucessInfo;
                                }


                            }
                        }else if (mContext instanceof MainActive){
                            MainActive mainActive = (MainActive) mContext;
                            paySucessInfo =  mainActive.getPaySucessInfoHomeSelf();
                        }

                        if (paySucessInfo!=null) {


                            // pay_channel "2" marks this page as opened from this Alipay flow; the
                            // page receives orderId as stored by the order callback.
                            Intent intent = new Intent(mContext, PayFinishPage.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("order_id", orderId);
                            bundle.putParcelable("sucess_info", paySucessInfo);
                            bundle.putString("pay_channel","2");
                            bundle.putString("", goodsName);
                            bundle.putString("", goodsId);
                            bundle.putString("", price);
                            bundle.putInt("", goodsNum);
                            bundle.putInt("",unitPrice);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                        else {

                            // 查询订单状态
                            QueryOrderPresenter mPresenter = new QueryOrderPresenter(mContext);
                            mPresenter.showLoadingDialog();
                            mPresenter.queryOrder(orderId);
                            mPresenter.setListener(new QueryOrderPresenter.QueryOrderListener() {
                                @Override
                                public void OnFinishEvent(QueryOrderBean param) {
                                    if (param.getStatus() == 1) {
                                        paySucess(param);
                                    }
                                }

                                @Override
                                public void onGetPayFail() {

                                }
                            });


                            try {
                                HashMap<String, String> paramMap = new HashMap<String, String>();
                                paramMap.put("", goodsName);
                                paramMap.put("", goodsId);
                                paramMap.put("", "" + price);
                                paramMap.put("", "" + goodsNum);
                                ChannelHelper.onEventMap(mContext, "", "", paramMap);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                    }else {

                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        if (resultStatus.equals("6001")) {
                            ToastUtil.showToast(alipayActivity.mContext, ResourceUtil.getString2(R.string.pay_cancel));
                        } else {

                            if (!goodsId.equals("13004") && !goodsId.equals("13005")) {
                                ToastUtil.showToast(alipayActivity.mContext, ResourceUtil.getString3(alipayActivity.mContext,R.string.pay_fail));
                            }

                        }
                        // Called for cancellation too, always with the pay_fail text as the
                        // message and the raw resultStatus as the status.
                        if (mOnFinish!=null){
                            mOnFinish.isOnFail(resultStatus,ResourceUtil.getString3(alipayActivity.mContext,R.string.pay_fail) );
                        }
                        try {
                                // 上传统计数据
                                HashMap<String, String> paramMap = new HashMap<String, String>();
                                paramMap.put("", alipayActivity.goodsName);
                                paramMap.put("",alipayActivity. goodsId);
                                paramMap.put("", "" + alipayActivity.price);
                                paramMap.put("",alipayActivity. goodsNum + "");
                                ChannelHelper.onEventMap(alipayActivity.mContext, "",
                                        "", paramMap);

                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                }
                break;
                // Shows the look_up_result text followed by msg.obj.
                case 2:
                    ToastUtil.showToast(alipayActivity.mContext, ResourceUtil.getString3(alipayActivity.mContext,R.string.look_up_result) + msg.obj);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Clears queued results so no callback fires after the host goes away; before alipayCientPay
     * has run, mHandler is null and this does nothing, not even setting isFinish.
     */
    public void destroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            isFinish = true;
        }
    }

}
