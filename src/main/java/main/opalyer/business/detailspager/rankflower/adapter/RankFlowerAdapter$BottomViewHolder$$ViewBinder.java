/*
 * Binds the footer holder's progress bar, tip text and layout fields from views found in a source
 * by fixed resource ids, and returns an unbinder that later nulls the same three fields. bind must
 * run before the holder's fields are used, and each returned unbinder may be unbound only once.
 */
package main.opalyer.business.detailspager.rankflower.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RankFlowerAdapter$BottomViewHolder$$ViewBinder<T extends RankFlowerAdapter.BottomViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first through the protected createUnbinder hook, so a subclass can
    // supply an unbinder that clears extra fields.
    BottomViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.mBottomPro = finder.castView(finder.findRequiredView(source, 2131757104, "field 'mBottomPro'"), 2131757104, "field 'mBottomPro'");
    target.mBottomTips = finder.castView(finder.findRequiredView(source, 2131757105, "field 'mBottomTips'"), 2131757105, "field 'mBottomTips'");
    target.mBottomLayout = finder.castView(finder.findRequiredView(source, 2131757103, "field 'mBottomLayout'"), 2131757103, "field 'mBottomLayout'");
    return unbinder;
  }

  protected BottomViewHolderUnbinder<T> createUnbinder(T target) {
    return new BottomViewHolderUnbinder<T>(target);
  }

  protected static class BottomViewHolderUnbinder<T extends RankFlowerAdapter.BottomViewHolder> implements Unbinder {
    private T target;

    protected BottomViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws, so the returned unbinder is
      // single-use.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mBottomPro = null;
      target.mBottomTips = null;
      target.mBottomLayout = null;
    }
  }
}
