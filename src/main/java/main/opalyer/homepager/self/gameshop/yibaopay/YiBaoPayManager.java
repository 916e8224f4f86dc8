package main.opalyer.homepager.self.gameshop.yibaopay;

import android.content.Context;

import com.yeepay.DigestUtil;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.self.gameshop.ShopConstants;

/**
 * Pays an order that already exists with a charge card (易宝), in the steps of main.yibao.YiBaoOrder:
 * the card is checked (checkCardUrl), the card is charged for the order (orderCardUrl, signed
 * with cardKey), then the server is asked (orderQuery) whether the order is paid, up to four
 * times within a minute.
 * Listeners: PayStatusListener gets 1/0 for the card check, PayWaitListener 1 while the order is
 * paid or 0 with a message when it cannot be, PayResultListener the charge answer code ("000000"
 * accepted, null when no answer), PayCompleteListener 1 with the order id when paid, else 0 with
 * the message.
 */
public class YiBaoPayManager {

    private static final String MERCHANT_CODE = "YOUR_MERCHANT_ID";
    private static final String ACCEPTED_CODE = "000000";
    private static final int[] QUERY_DELAYS = {2000, 8000, 15000, 35000};

    public String checkCardUrl = "";
    public String orderCardUrl = "";
    public String cardKey = "";

    public interface PayStatusListener {
        void onPayStatus(int result);
    }

    public interface PayWaitListener {
        void onPayWait(int result, String des);
    }

    public interface PayResultListener {
        void onPayResult(String des);
    }

    public interface PayCompleteListener {
        void onPayComplete(int result, String ordId);
    }

    private ExecutorService executor;
    private PayStatusListener payStatusListener;
    private PayWaitListener payWaitListener;
    private PayResultListener payResultListener;
    private PayCompleteListener payCompleteListener;

    public YiBaoPayManager(Context context, ExecutorService executor, String payeeUid) {
        this.executor = executor;
    }

    public void setPayStatusListener(PayStatusListener payStatusListener) {
        this.payStatusListener = payStatusListener;
    }

    public void setPayWaitListener(PayWaitListener payWaitListener) {
        this.payWaitListener = payWaitListener;
    }

    public void setPayResultListener(PayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    public void setPayCompleteListener(PayCompleteListener payCompleteListener) {
        this.payCompleteListener = payCompleteListener;
    }

    /**
     * @param cardNo      card number
     * @param cardPwd     card password
     * @param cardAmount  face value of the card
     * @param cardChannel channel code the card check must answer with
     * @param orderId     the order to pay
     * @param orderAmt    order amount in yuan ("12.34")
     * @param productName goods name
     * @param productCat  goods category
     * @param productDesc goods description
     * @param mp          extra information sent back by the notify
     * @param frpId       card kind
     * @param userId      the paying user
     * @param goodsId     goods id
     * @param price       unit price in cents
     * @param goodsNum    goods count
     * @param coinType    coin type of the goods
     */
    public void pay(final String cardNo, final String cardPwd, final int cardAmount, final String cardChannel,
                    final String orderId, final String orderAmt, final String productName, final String productCat,
                    final String productDesc, final String mp, final String frpId, final String userId,
                    final String goodsId, final String price, final String goodsNum, final int coinType) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (!checkCard(cardNo, cardPwd, cardAmount, cardChannel)) {
                    if (payStatusListener != null) {
                        payStatusListener.onPayStatus(0);
                    }
                    return;
                }
                if (payStatusListener != null) {
                    payStatusListener.onPayStatus(1);
                }
                if (payWaitListener != null) {
                    payWaitListener.onPayWait(1, "");
                }
                String code = chargeCard(orderId, orderAmt, cardAmount, productName, productCat, productDesc,
                        cardNo, cardPwd, mp, frpId, userId);
                if (payResultListener != null) {
                    payResultListener.onPayResult(code);
                }
                if (!ACCEPTED_CODE.equals(code)) {
                    return;
                }
                queryOrder(orderId);
            }
        });
    }

    /** The card check answers "S_&lt;channel&gt;_True" for a usable card. */
    private boolean checkCard(String cardNo, String cardPwd, int cardAmount, String cardChannel) {
        try {
            String hmac = DigestUtil.getHmac(new String[]{cardNo, cardPwd, String.valueOf(cardAmount), MERCHANT_CODE}, cardKey);
            HashMap<String, String> params = new HashMap<>();
            params.put("cardNo", cardNo);
            params.put("cardPwd", cardPwd);
            params.put("cardAmount", String.valueOf(cardAmount));
            params.put("customerNumber", MERCHANT_CODE);
            params.put("hmac", hmac);
            String answer = new DefaultHttp().createGet().url(checkCardUrl).setParam(params).getResultSynBeString();
            if (answer == null) {
                return false;
            }
            String[] parts = answer.trim().split("_");
            return parts.length >= 3 && "S".equals(parts[0]) && parts[1].equals(cardChannel) && parts[2].contains("True");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Charges the card for the order; the answer is "key=value" lines, the second holding the code. */
    private String chargeCard(String orderId, String orderAmt, int cardAmount, String productName, String productCat,
                              String productDesc, String cardNo, String cardPwd, String mp, String frpId, String userId) {
        try {
            String cmd = "ChargeCardDirect";
            String notifyUrl = MyApplication.webConfig.androidYeepayNotify;
            String verifyAmt = "true";
            String needResponse = "1";
            String regTime = "20150205";
            String hmac = DigestUtil.getHmac(new String[]{cmd, MERCHANT_CODE, orderId, orderAmt, verifyAmt,
                    productName, productCat, productDesc, notifyUrl, mp, String.valueOf(cardAmount), cardNo,
                    cardPwd, frpId, needResponse, userId, regTime}, cardKey);
            HashMap<String, String> params = new HashMap<>();
            params.put("p0_Cmd", cmd);
            params.put("p1_MerId", MERCHANT_CODE);
            params.put("p2_Order", orderId);
            params.put("p3_Amt", orderAmt);
            params.put("p4_verifyAmt", verifyAmt);
            params.put("p5_Pid", productName);
            params.put("p6_Pcat", productCat);
            params.put("p7_Pdesc", productDesc);
            params.put("p8_Url", notifyUrl);
            params.put("pa_MP", mp);
            params.put("pa7_cardAmt", String.valueOf(cardAmount));
            params.put("pa8_cardNo", cardNo);
            params.put("pa9_cardPwd", cardPwd);
            params.put("pd_FrpId", frpId);
            params.put("pr_NeedResponse", needResponse);
            params.put("pz_userId", userId);
            params.put("pz1_userRegTime", regTime);
            params.put("hmac", hmac);
            String answer = new DefaultHttp().createGet().url(orderCardUrl).setParam(params).getResultSynBeString();
            if (answer == null) {
                return null;
            }
            String[] lines = answer.trim().split("\n");
            if (lines.length < 2 || !lines[1].contains("=")) {
                return null;
            }
            return lines[1].substring(lines[1].indexOf('=') + 1).trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Asks the server whether the order is paid, up to four times. */
    private void queryOrder(String orderId) {
        String message = ResourceUtil.getString2(R.string.pay_fail);
        for (int delay : QUERY_DELAYS) {
            try {
                Thread.sleep(delay);
                HashMap<String, String> params = new HashMap<>();
                params.put(ShopConstants.UID_KEY, MyApplication.userData.login.uid);
                params.put(ShopConstants.ORDER_KEY, orderId);
                DResult result = new DefaultHttp().createPost().url(MyApplication.webConfig.orderQuery)
                        .setParam(params).getResultSyn();
                if (result != null) {
                    if (result.getStatus() == 1) {
                        if (payCompleteListener != null) {
                            payCompleteListener.onPayComplete(1, orderId);
                        }
                        return;
                    }
                    if (result.getMsg() != null && result.getMsg().length() > 0) {
                        message = result.getMsg();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (payCompleteListener != null) {
            payCompleteListener.onPayComplete(0, message);
        }
    }
}
