/*
 * Binds the two-advert holder's left and right advert images from source and returns an unbinder
 * that clears both fields; calling unbind twice throws.
 */
package main.opalyer.homepager.self.gameshop.revisionshop.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ShopRevisionAdapter$SRTwoADVH$$ViewBinder<T extends ShopRevisionAdapter.SRTwoADVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // castView checks each found view against the field's type, here an image view, so the layout
    // must place image views under tv_two_left and tv_two_right.
    target.mTvTwoLeft = finder.castView(finder.findRequiredView(source, R.id.tv_two_left, "field 'mTvTwoLeft'"), R.id.tv_two_left, "field 'mTvTwoLeft'");
    target.mTvTwoRight = finder.castView(finder.findRequiredView(source, R.id.tv_two_right, "field 'mTvTwoRight'"), R.id.tv_two_right, "field 'mTvTwoRight'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ShopRevisionAdapter.SRTwoADVH> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      // Fields are nulled before target, because clearFields works through the holder reference.
      target.mTvTwoLeft = null;
      target.mTvTwoRight = null;
    }
  }
}
