/*
 * Binds the seven view fields of a coupon row holder to their views by resource id. It returns an
 * unbinder that can clear them again. bind finds each view in the source, casts it to the field's
 * type and stores it on the target. The unbinder keeps the target until unbind is called once.
 */
package main.opalyer.business.giftcoupons.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * The bound on T lets this binder serve the holder or any subclass of it.
 */
public class GiftCouponsFragmentAdapter$Holder$$ViewBinder<T extends GiftCouponsFragmentAdapter.Holder>
    implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and is returned at the end.
    HolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup fails with an error naming the field if the row layout lacks the id, so
    // a missing id shows up at bind time instead of as a null later.
    view = finder.findRequiredView(source, R.id.giftcoupons_fragment_item_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.giftcoupons_fragment_item_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.giftcoupons_fragment_item_unit, "field 'imgUnit'");
    target.imgUnit = finder.castView(view, R.id.giftcoupons_fragment_item_unit, "field 'imgUnit'");
    view = finder.findRequiredView(source, R.id.giftcoupons_fragment_item_count, "field 'txtCount'");
    target.txtCount = finder.castView(view, R.id.giftcoupons_fragment_item_count, "field 'txtCount'");
    view = finder.findRequiredView(source, R.id.giftcoupons_fragment_item_count_more, "field 'txtCountMore'");
    target.txtCountMore = finder.castView(view, R.id.giftcoupons_fragment_item_count_more, "field 'txtCountMore'");
    view = finder.findRequiredView(source, R.id.giftcoupons_fragment_item_kind, "field 'txtKinds'");
    target.txtKinds = finder.castView(view, R.id.giftcoupons_fragment_item_kind, "field 'txtKinds'");
    view = finder.findRequiredView(source, R.id.giftcoupons_fragment_item_used, "field 'txtUsed'");
    target.txtUsed = finder.castView(view, R.id.giftcoupons_fragment_item_used, "field 'txtUsed'");
    view = finder.findRequiredView(source, R.id.giftcoupons_fragment_item_finishtime, "field 'txtFinishTime'");
    target.txtFinishTime = finder.castView(view, R.id.giftcoupons_fragment_item_finishtime, "field 'txtFinishTime'");
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can return an unbinder that also clears its own fields.
   */
  protected HolderUnbinder<T> createUnbinder(T target) {
    return new HolderUnbinder<T>(target);
  }

  protected static class HolderUnbinder<T extends GiftCouponsFragmentAdapter.Holder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The first unbind sets target to null, so a second call throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.imgBack = null;
      target.imgUnit = null;
      target.txtCount = null;
      target.txtCountMore = null;
      target.txtKinds = null;
      target.txtUsed = null;
      target.txtFinishTime = null;
    }
  }
}
