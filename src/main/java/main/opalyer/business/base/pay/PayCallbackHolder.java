package main.opalyer.business.base.pay;

import android.content.Context;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.self.gameshop.ShopConstants;
import main.opalyer.homepager.self.gameshop.paymentways.alipayclient.AlipayClient;
import main.opalyer.homepager.self.gameshop.paymentways.qq.QqPayment;
import main.opalyer.homepager.self.gameshop.paymentways.weichat.WeichatOrder;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;

/**
 * Starts a PayRequest on its channel and hands the outcome to the Callback. WeChat and QQ answer
 * later through the static callback, which their payment classes read and clear.
 */
public class PayCallbackHolder {

    public interface Callback {
        void onPayResult(String aid, boolean isComplete, String status, String errorMessage);

        void onPayError(String errorCode, String isOpenRefufered, String promoterEntrance);
    }

    /** The callback of the WeChat or QQ payment under way. */
    public static Callback callback;

    private Context context;
    private Callback mCallback;

    public PayCallbackHolder(Context context, Callback callback) {
        this.context = context;
        this.mCallback = callback;
    }

    public void pay(final PayRequest request) {
        if (request == null || request.payType == null) {
            return;
        }
        switch (request.payType) {
            case ShopConstants.CODE_6: {
                AlipayClient alipayClient = new AlipayClient(context, request.coinType, request.goodsName,
                        request.goodsDesc, request.price, request.goodsId, request.goodsNum, request.payeeUid,
                        request.voucherType, request.voucherCount, request.actionNum, request.actionType,
                        request.rebate, request.userAccount, request.shopAccount, 0, request.gindex, request.ext);
                alipayClient.setOnFinish(new AlipayClient.OnFinish() {
                    @Override
                    public void isOnFinish(QueryOrderBean queryOrderBean) {
                        if (mCallback != null && queryOrderBean != null) {
                            mCallback.onPayResult(request.payType, true,
                                    String.valueOf(queryOrderBean.getStatus()), queryOrderBean.getMsg());
                        }
                    }

                    @Override
                    public void isOnFail(String status, String memo) {
                        if (mCallback != null) {
                            mCallback.onPayError(status, memo, "");
                            mCallback.onPayResult(request.payType, false, status, memo);
                        }
                    }
                });
                alipayClient.alipayCientPay();
                break;
            }
            case ShopConstants.CODE_7: {
                callback = mCallback;
                new WeichatOrder(context).createOrder(request.goodsId, request.goodsName, request.goodsDesc,
                        request.price, request.goodsNum, request.coinType, request.payeeUid,
                        request.voucherType, request.voucherCount, request.actionNum, request.actionType,
                        request.rebate, request.userAccount, request.shopAccount, 0, request.gindex, request.ext);
                break;
            }
            case ShopConstants.CODE_11: {
                callback = mCallback;
                new QqPayment(context).pay(request.goodsId, request.goodsName, request.goodsDesc,
                        request.price, request.goodsNum, request.coinType, request.payeeUid,
                        request.voucherType, request.voucherCount, request.actionNum, request.actionType,
                        request.rebate, request.userAccount, request.shopAccount, 0, request.gindex, request.ext);
                break;
            }
            default:
                if (mCallback != null) {
                    mCallback.onPayResult(request.payType, false, "", ResourceUtil.getString2(R.string.pay_fail));
                }
                break;
        }
    }
}
