/*
 * Binds the two text views of a DubbingBuyGroupAdapter.RecyclerHolder to their views by id and
 * returns an unbinder that clears them again. bind looks up each required view in source, casts it
 * to the field's type and stores it on the target. The returned BuyGroupRecyclerUnbinder holds the
 * target until unbind nulls both fields.
 */
package main.opalyer.business.gamedetail.record.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class DubbingBuyGroupAdapter$RecyclerHolder$$ViewBinder<T extends DubbingBuyGroupAdapter.RecyclerHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BuyGroupRecyclerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.dub_buggroup_item_role_txt, "field 'txtRole'");
    target.txtRole = finder.castView(view, R.id.dub_buggroup_item_role_txt, "field 'txtRole'");
    view = finder.findRequiredView(source, R.id.dub_buggroup_item_mod_txt, "field 'txtMod'");
    target.txtMod = finder.castView(view, R.id.dub_buggroup_item_mod_txt, "field 'txtMod'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own unbinder, for example one that overrides
   * releaseViews.
   */
  protected BuyGroupRecyclerUnbinder<T> createUnbinder(T target) {
    return new BuyGroupRecyclerUnbinder<T>(target);
  }

  protected static class BuyGroupRecyclerUnbinder<T extends DubbingBuyGroupAdapter.RecyclerHolder> implements Unbinder {
    private T target;

    protected BuyGroupRecyclerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after release, so a second unbind ends here with an
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.txtRole = null;
      target.txtMod = null;
    }
  }
}
