/*
 * Describes a payment choice by numeric type, amount and payment-channel code. The string
 * constants are the values meant for payCode.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.model;

public class PayType {
    public int type;
    public int amount;
    public String payCode ;

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_TEN = 10;

    public static final String ARIPAY_CODE = "ARIPAY";//支付宝
    public static final String WECHAR_CODE = "WEICHAR";
    public static final String CHARGE_CARD_CODE = "CHARGE_CARD";//充值卡
    public static final String RAINBOW_CODE = "RAINBOW";//彩虹币
    public static final String QQPAY_CODE = "QQPAY";//QQ支付

    public PayType(int type, int amount, String payCode) {
        this.type = type;
        this.amount = amount;
        this.payCode = payCode;
    }

    /**
     * This constructor sets only the type, leaving amount at 0 and payCode null.
     */
    public PayType(int type) {
        this.type = type;
    }

}
