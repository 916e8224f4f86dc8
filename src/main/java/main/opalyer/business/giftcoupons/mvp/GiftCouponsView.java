/*
 * Callbacks the presenter uses to show a loaded coupon list or an empty state.
 */
package main.opalyer.business.giftcoupons.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.giftcoupons.data.DGiftCoupons;

public interface GiftCouponsView extends BaseView {
    void showCoupons(DGiftCoupons result);
    void showEmpty();
}
