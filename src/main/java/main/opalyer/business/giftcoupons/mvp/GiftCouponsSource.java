package main.opalyer.business.giftcoupons.mvp;

import main.opalyer.business.giftcoupons.data.DGiftCoupons;

/**
 * Loads the vouchers of one type; null means failure.
 */
public interface GiftCouponsSource {

    DGiftCoupons fetchCoupons(int type);
}
