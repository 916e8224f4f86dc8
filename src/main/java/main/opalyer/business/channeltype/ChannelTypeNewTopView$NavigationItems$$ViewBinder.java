/*
 * Binds the icon and label views of one navigation item by id into its fields and supplies an
 * unbinder that nulls both. Both views are required, so binding fails if the item's layout lacks
 * either id; castView converts each found view to the field's declared type.
 */
package main.opalyer.business.channeltype;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ChannelTypeNewTopView$NavigationItems$$ViewBinder<T extends ChannelTypeNewTopView.NavigationItems> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    NavigationItemsUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_auto_monthly, "field 'mIvAutoMonthly'");
    target.mIvAutoMonthly = finder.castView(view, R.id.iv_auto_monthly, "field 'mIvAutoMonthly'");
    view = finder.findRequiredView(source, R.id.tv_auto_monthly, "field 'mTvAutoMonthly'");
    target.mTvAutoMonthly = finder.castView(view, R.id.tv_auto_monthly, "field 'mTvAutoMonthly'");
    return unbinder;
  }

  /**
   * Overridable factory for the unbinder returned by bind.
   */
  protected NavigationItemsUnbinder<T> createUnbinder(T target) {
    return new NavigationItemsUnbinder<>(target);
  }

  protected static class NavigationItemsUnbinder<T extends ChannelTypeNewTopView.NavigationItems> implements Unbinder {
    private T target;

    protected NavigationItemsUnbinder(T target) {
      this.target = target;
    }

    /**
     * Unbinding can happen once; the stored target is cleared, so any later call throws
     * IllegalStateException instead of nulling the fields twice.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.mIvAutoMonthly = null;
      target.mTvAutoMonthly = null;
    }
  }
}
