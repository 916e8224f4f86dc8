/*
 * Generated ButterKnife binder that fills the annotated view fields of a HomeSelfAdapter.ShopVH
 * from its inflated row and clears them again on unbind. bind looks up each required view by id,
 * casts it to the field's type and stores it on the target, then returns an Unbinder that keeps
 * the target until unbind is called. The nine fields set in bind are the same nine nulled in
 * clearFields, so a change to one list needs the same change in the other.
 */
package main.opalyer.homepager.self.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class HomeSelfAdapter$ShopVH$$ViewBinder<T extends HomeSelfAdapter.ShopVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so it already holds the target when the binding is
    // returned.
    ShopVHUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'mTvTitleName'");
    target.mTvTitleName = finder.castView(view, R.id.tv_title_name, "field 'mTvTitleName'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow'");
    target.mIvArrow = finder.castView(view, R.id.iv_arrow, "field 'mIvArrow'");
    view = finder.findRequiredView(source, R.id.charge_recycler, "field 'mChargeRecycler'");
    target.mChargeRecycler = finder.castView(view, R.id.charge_recycler, "field 'mChargeRecycler'");
    view = finder.findRequiredView(source, R.id.jump_shop_layout, "field 'mJumpShopLayout'");
    target.mJumpShopLayout = finder.castView(view, R.id.jump_shop_layout, "field 'mJumpShopLayout'");
    view = finder.findRequiredView(source, R.id.charge_double_layout, "field 'mChargeDoubleLayout'");
    target.mChargeDoubleLayout = finder.castView(view, R.id.charge_double_layout, "field 'mChargeDoubleLayout'");
    // viewBtmCharge and viewBtmShop are declared as plain View, so the found view is stored
    // without a cast.
    view = finder.findRequiredView(source, R.id.view_btm_charge, "field 'viewBtmCharge'");
    target.viewBtmCharge = view;
    view = finder.findRequiredView(source, R.id.view_btm_shop, "field 'viewBtmShop'");
    target.viewBtmShop = view;
    view = finder.findRequiredView(source, R.id.basket_flower_active, "field 'ivBFlower'");
    target.ivBFlower = finder.castView(view, R.id.basket_flower_active, "field 'ivBFlower'");
    return unbinder;
  }

  /**
   * Protected factory hook, so a subclass binder can supply its own unbinder.
   */
  protected ShopVHUnbinder<T> createUnbinder(T target) {
    return new ShopVHUnbinder<>(target);
  }

  protected static class ShopVHUnbinder<T extends HomeSelfAdapter.ShopVH> implements Unbinder {
    private T target;

    protected ShopVHUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after clearing, so a second unbind call fails here instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Sets every bound field back to null so the holder no longer refers to its views.
     */
    protected void clearFields(T target) {
      target.mIvIcon = null;
      target.mTvTitleName = null;
      target.mIvArrow = null;
      target.mChargeRecycler = null;
      target.mJumpShopLayout = null;
      target.mChargeDoubleLayout = null;
      target.viewBtmCharge = null;
      target.viewBtmShop = null;
      target.ivBFlower = null;
    }
  }
}
