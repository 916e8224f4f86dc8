/*
 * Binds the four label-row views of a profile body holder to its fields by resource id, and
 * returns an unbinder that later sets those same fields back to null. Binding and clearing must
 * cover the same fields, so a new view field needs a line in both places.
 */
package main.opalyer.business.selfprofile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class PersonalProfileAdapter$SPBodyVH$$ViewBinder<T extends PersonalProfileAdapter.SPBodyVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup but is only returned once all four views are
    // found; a missing required view makes the finder throw, and no unbinder reaches the caller.
    Unbinder unbinder = createUnbinder(target);
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_profile_label_title, "field 'mTvTitle'"), R.id.tv_profile_label_title, "field 'mTvTitle'");
    target.mTvMsg = finder.castView(finder.findRequiredView(source, R.id.tv_profile_label_msg, "field 'mTvMsg'"), R.id.tv_profile_label_msg, "field 'mTvMsg'");
    target.mIvSwich = finder.castView(finder.findRequiredView(source, R.id.iv_profile_label_swich, "field 'mIvSwich'"), R.id.iv_profile_label_swich, "field 'mIvSwich'");
    target.mItemLayout = finder.castView(finder.findRequiredView(source, R.id.label_profile_layout, "field 'mItemLayout'"), R.id.label_profile_layout, "field 'mItemLayout'");
    return unbinder;
  }

  protected SPBodyUnbinder<T> createUnbinder(T target) {
    return new SPBodyUnbinder<T>(target);
  }

  protected static class SPBodyUnbinder<T extends PersonalProfileAdapter.SPBodyVH> implements Unbinder {
    private T target;

    protected SPBodyUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already been used, so a second unbind call fails
      // instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    /**
     * Subclasses can override this to clear extra fields; unbind calls it once, before dropping
     * its own reference.
     */
    protected void unbindFields(T target) {
      target.mTvTitle = null;
      target.mTvMsg = null;
      target.mIvSwich = null;
      target.mItemLayout = null;
    }
  }
}
