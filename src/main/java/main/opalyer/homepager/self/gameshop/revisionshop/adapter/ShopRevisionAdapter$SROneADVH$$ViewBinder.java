/*
 * Binds the one-advert holder's single advert image by id and returns an unbinder that sets it
 * back to null; unbind throws if called a second time.
 */
package main.opalyer.homepager.self.gameshop.revisionshop.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ShopRevisionAdapter$SROneADVH$$ViewBinder<T extends ShopRevisionAdapter.SROneADVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // The lookup fails if tv_one_adver is missing or the view there has another type, so the
    // layout must contain it.
    target.mTvOneAdver = finder.castView(finder.findRequiredView(source, R.id.tv_one_adver, "field 'mTvOneAdver'"), R.id.tv_one_adver, "field 'mTvOneAdver'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ShopRevisionAdapter.SROneADVH> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Nulling target makes any later unbind hit the guard above.
      target = null;
    }

    protected void clearFields(T target) {
      target.mTvOneAdver = null;
    }
  }
}
