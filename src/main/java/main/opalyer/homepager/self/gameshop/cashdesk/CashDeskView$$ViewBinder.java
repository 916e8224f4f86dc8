/*
 * Binds each view field of a CashDeskView to the view with the matching resource id and returns an
 * unbinder that later clears those same fields. bind looks up every view through the Finder, casts
 * it to the field's declared type and assigns it on the target. The returned ViewUnbinder keeps
 * the target until unbind is called, then nulls all eighteen fields and drops its own reference,
 * so a second unbind fails.
 */
package main.opalyer.homepager.self.gameshop.cashdesk;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * Generic over CashDeskView subtypes, so the same binder fills the fields declared on CashDeskView
 * for any subclass.
 */
public class CashDeskView$$ViewBinder<T extends CashDeskView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup but returned only after every field below has been
    // assigned, so if a lookup throws, no unbinder reaches the caller.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // and castView fails the same way when the view is not the field's type, so a layout missing
    // any of these ids cannot bind.
    target.chargeORg = finder.castView(finder.findRequiredView(source, R.id.charge_o_rg, "field 'chargeORg'"), R.id.charge_o_rg, "field 'chargeORg'");
    target.chargeSelfRb = finder.castView(finder.findRequiredView(source, R.id.charge_self_rb, "field 'chargeSelfRb'"), R.id.charge_self_rb, "field 'chargeSelfRb'");
    target.chargeFriendRb = finder.castView(finder.findRequiredView(source, R.id.charge_friend_rb, "field 'chargeFriendRb'"), R.id.charge_friend_rb, "field 'chargeFriendRb'");
    target.goodsLogoIv = finder.castView(finder.findRequiredView(source, R.id.goods_logo_iv, "field 'goodsLogoIv'"), R.id.goods_logo_iv, "field 'goodsLogoIv'");
    target.friendNickNameRl = finder.castView(finder.findRequiredView(source, R.id.friend_nick_name_rl, "field 'friendNickNameRl'"), R.id.friend_nick_name_rl, "field 'friendNickNameRl'");
    target.nickNameTv = finder.castView(finder.findRequiredView(source, R.id.nick_name_tv, "field 'nickNameTv'"), R.id.nick_name_tv, "field 'nickNameTv'");
    target.nickNameEt = finder.castView(finder.findRequiredView(source, R.id.nick_name_et, "field 'nickNameEt'"), R.id.nick_name_et, "field 'nickNameEt'");
    target.checkNicknameBt = finder.castView(finder.findRequiredView(source, R.id.check_nickname_bt, "field 'checkNicknameBt'"), R.id.check_nickname_bt, "field 'checkNicknameBt'");
    target.payCountTv = finder.castView(finder.findRequiredView(source, R.id.pay_count_tv, "field 'payCountTv'"), R.id.pay_count_tv, "field 'payCountTv'");
    target.chargeCountTv = finder.castView(finder.findRequiredView(source, R.id.charge_count_tv, "field 'chargeCountTv'"), R.id.charge_count_tv, "field 'chargeCountTv'");
    target.countRv = finder.castView(finder.findRequiredView(source, R.id.count_rv, "field 'countRv'"), R.id.count_rv, "field 'countRv'");
    target.shouldPayMoneyTv = finder.castView(finder.findRequiredView(source, R.id.should_pay_money_tv, "field 'shouldPayMoneyTv'"), R.id.should_pay_money_tv, "field 'shouldPayMoneyTv'");
    target.payMoney = finder.castView(finder.findRequiredView(source, R.id.pay_money, "field 'payMoney'"), R.id.pay_money, "field 'payMoney'");
    target.chargeRv = finder.castView(finder.findRequiredView(source, R.id.charge_rv, "field 'chargeRv'"), R.id.charge_rv, "field 'chargeRv'");
    target.sureOrderBt = finder.castView(finder.findRequiredView(source, R.id.sure_order_bt, "field 'sureOrderBt'"), R.id.sure_order_bt, "field 'sureOrderBt'");
    target.cashDeskContentLl = finder.castView(finder.findRequiredView(source, R.id.cash_desk_content_ll, "field 'cashDeskContentLl'"), R.id.cash_desk_content_ll, "field 'cashDeskContentLl'");
    target.cashDeskContentLlIn = finder.castView(finder.findRequiredView(source, R.id.cash_desk_content_ll_in, "field 'cashDeskContentLlIn'"), R.id.cash_desk_content_ll_in, "field 'cashDeskContentLlIn'");
    target.cashDeskName = finder.castView(finder.findRequiredView(source, R.id.desk_name_tv, "field 'cashDeskName'"), R.id.desk_name_tv, "field 'cashDeskName'");
    return unbinder;
  }

  /**
   * Factory hook that lets a subclass of this binder supply its own ViewUnbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the bound target only between bind and unbind; a null target marks bindings that were
   * already cleared.
   */
  protected static class ViewUnbinder<T extends CashDeskView> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second call, which would otherwise pass null to clearViews.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Dropping the reference releases the target and arms the guard above for any later call.
      target = null;
    }

    /**
     * Nulls exactly the fields assigned in bind, so the views can be collected once the target is
     * unbound.
     */
    protected void clearViews(T target) {
      target.chargeORg = null;
      target.chargeSelfRb = null;
      target.chargeFriendRb = null;
      target.goodsLogoIv = null;
      target.friendNickNameRl = null;
      target.nickNameTv = null;
      target.nickNameEt = null;
      target.checkNicknameBt = null;
      target.payCountTv = null;
      target.chargeCountTv = null;
      target.countRv = null;
      target.shouldPayMoneyTv = null;
      target.payMoney = null;
      target.chargeRv = null;
      target.sureOrderBt = null;
      target.cashDeskContentLl = null;
      target.cashDeskContentLlIn = null;
      target.cashDeskName = null;
    }
  }
}
