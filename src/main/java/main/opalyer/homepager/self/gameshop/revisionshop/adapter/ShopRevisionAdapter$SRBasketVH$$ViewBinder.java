/*
 * Fills the basket row holder's eight text views from views found under source, then returns an
 * unbinder that nulls the same eight fields. The lookups in bind and the assignments in
 * clearFields must cover the same set: a field added to only one is either never set or still
 * holds a view after unbind. Unbind can run once, because target is dropped after clearing and a
 * second call throws.
 */
package main.opalyer.homepager.self.gameshop.revisionshop.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ShopRevisionAdapter$SRBasketVH$$ViewBinder<T extends ShopRevisionAdapter.SRBasketVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup fails if its id is missing or the view there has another type, so a layout
    // without any one of these eight ids cannot be bound.
    target.mTvFlowerPrompt = finder.castView(finder.findRequiredView(source, R.id.tv_flower_prompt, "field 'mTvFlowerPrompt'"), R.id.tv_flower_prompt, "field 'mTvFlowerPrompt'");
    target.mTvBasketTime = finder.castView(finder.findRequiredView(source, R.id.tv_basket_time, "field 'mTvBasketTime'"), R.id.tv_basket_time, "field 'mTvBasketTime'");
    target.mTvFlowerCharge = finder.castView(finder.findRequiredView(source, R.id.tv_flower_charge, "field 'mTvFlowerCharge'"), R.id.tv_flower_charge, "field 'mTvFlowerCharge'");
    target.mTvBasketPrompt = finder.castView(finder.findRequiredView(source, R.id.tv_basket_prompt, "field 'mTvBasketPrompt'"), R.id.tv_basket_prompt, "field 'mTvBasketPrompt'");
    target.mTvBasketMonth = finder.castView(finder.findRequiredView(source, R.id.tv_basket_month, "field 'mTvBasketMonth'"), R.id.tv_basket_month, "field 'mTvBasketMonth'");
    target.mTvBasketYear = finder.castView(finder.findRequiredView(source, R.id.tv_basket_year, "field 'mTvBasketYear'"), R.id.tv_basket_year, "field 'mTvBasketYear'");
    // Here the field names differ from the ids: mTvMonthPrice comes from tv_month_basket_value and
    // mTvYearPrice from tv_year_basket_value.
    target.mTvMonthPrice = finder.castView(finder.findRequiredView(source, R.id.tv_month_basket_value, "field 'mTvMonthPrice'"), R.id.tv_month_basket_value, "field 'mTvMonthPrice'");
    target.mTvYearPrice = finder.castView(finder.findRequiredView(source, R.id.tv_year_basket_value, "field 'mTvYearPrice'"), R.id.tv_year_basket_value, "field 'mTvYearPrice'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ShopRevisionAdapter.SRBasketVH> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference lets the holder be released even if this unbinder is kept.
      target = null;
    }

    protected void clearFields(T target) {
      target.mTvFlowerPrompt = null;
      target.mTvBasketTime = null;
      target.mTvFlowerCharge = null;
      target.mTvBasketPrompt = null;
      target.mTvBasketMonth = null;
      target.mTvBasketYear = null;
      target.mTvMonthPrice = null;
      target.mTvYearPrice = null;
    }
  }
}
