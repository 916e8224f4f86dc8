/*
 * Binds the icon ImageView and label TextView of one NavigationItems to the views with those ids
 * inside a source layout, and returns an Unbinder that clears both fields. unbind may run only
 * once.
 */
package main.opalyer.business.channeltype.fragments.channelfine.topview;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ChannelFineTopView$NavigationItems$$ViewBinder<T extends ChannelFineTopView.NavigationItems> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ChannelFineTopView$NavigationItems$$ViewBinder.ItemsBindingUnbinder<T> unbinder = createUnbinder(target);
    // castView checks that the found view has the field's type, so a view of the wrong class under
    // this id fails at bind time instead of on first use.
    target.mIvAutoMonthly = finder.castView(
        finder.<ImageView>findRequiredView(source, R.id.iv_auto_monthly, "field 'mIvAutoMonthly'"), R.id.iv_auto_monthly, "field 'mIvAutoMonthly'");
    target.mTvAutoMonthly = finder.castView(
        finder.<TextView>findRequiredView(source, R.id.tv_auto_monthly, "field 'mTvAutoMonthly'"), R.id.tv_auto_monthly, "field 'mTvAutoMonthly'");
    return unbinder;
  }

  protected ItemsBindingUnbinder<T> createUnbinder(T target) {
    return new ItemsBindingUnbinder<>(target);
  }

      protected static class ItemsBindingUnbinder<T extends ChannelFineTopView.NavigationItems> implements Unbinder {
    private T target;

    protected ItemsBindingUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled right after release, so calling unbind a second time throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseTarget(target);
      target = null;
    }

    protected void releaseTarget(T target) {
      // Both fields are cleared together, so a NavigationItems used after unbind has neither view.
      target.mIvAutoMonthly = null;
      target.mTvAutoMonthly = null;
    }
  }
}
