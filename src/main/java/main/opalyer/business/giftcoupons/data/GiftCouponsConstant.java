/*
 * Holds request action paths for the two voucher lists, an int code, voucher status values 0 to 2
 * and an extra key name.
 */
package main.opalyer.business.giftcoupons.data;

public class GiftCouponsConstant {

    public static final String ACTION_USER_CAN_USE_VOUCHER_LIST_GET = "paySend/v1/paySend/user_can_use_voucher_list_get";//专属优惠券
    public static final String ACTION_VOUCHER_LIST_GET = "paySend/v1/paySend/voucher_list_get";//礼券

    public static final int GIFTCOUPON_CODE = 2308;

    /**
     * The status values are mutually exclusive ints from 0 to 2.
     */
    public static final int UNUSED= 0;//未使用
    public static final int USED= 1;//已使用
    public static final int OVERDUE= 2;//已过期

    public static final String KEY_TYPE = "type";

}
