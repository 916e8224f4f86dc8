/*
 * Binds the rainbow row's two text views, the prompt and the charge button, from source. It
 * returns an unbinder that nulls both, and a second unbind throws because target is already null.
 */
package main.opalyer.homepager.self.gameshop.revisionshop.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ShopRevisionAdapter$SRRainVH$$ViewBinder<T extends ShopRevisionAdapter.SRRainVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // Both ids must exist in the layout and hold views of the fields' type, or the lookup fails.
    target.mTvRainbowPrompt = finder.castView(finder.findRequiredView(source, R.id.tv_rainbow_prompt, "field 'mTvRainbowPrompt'"), R.id.tv_rainbow_prompt, "field 'mTvRainbowPrompt'");
    target.mTvRainbowCharge = finder.castView(finder.findRequiredView(source, R.id.tv_rainbow_charge, "field 'mTvRainbowCharge'"), R.id.tv_rainbow_charge, "field 'mTvRainbowCharge'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ShopRevisionAdapter.SRRainVH> implements Unbinder {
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
      // Clears the same two fields that bind set, so no view stays reachable through the holder
      // after unbind.
      target.mTvRainbowPrompt = null;
      target.mTvRainbowCharge = null;
    }
  }
}
