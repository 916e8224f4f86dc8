/*
 * Binds the angel row holder's two text views. bind finds each view by id in source, casts it and
 * stores it in the holder's field, then returns an unbinder that nulls the same fields. Each
 * unbinder can be used once, and a second unbind throws.
 */
package main.opalyer.homepager.self.gameshop.revisionshop.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ShopRevisionAdapter$SRAngelVH$$ViewBinder<T extends ShopRevisionAdapter.SRAngelVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails if the id is absent from source, and castView fails if the view is
    // not the field's type, so the layout must match both fields.
    target.mTvAngelPrompt = finder.castView(finder.findRequiredView(source, R.id.tv_angel_prompt, "field 'mTvAngelPrompt'"), R.id.tv_angel_prompt, "field 'mTvAngelPrompt'");
    target.mTvAngelOpen = finder.castView(finder.findRequiredView(source, R.id.tv_angel_open, "field 'mTvAngelOpen'"), R.id.tv_angel_open, "field 'mTvAngelOpen'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ShopRevisionAdapter.SRAngelVH> implements Unbinder {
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
      target.mTvAngelPrompt = null;
      target.mTvAngelOpen = null;
    }
  }
}
