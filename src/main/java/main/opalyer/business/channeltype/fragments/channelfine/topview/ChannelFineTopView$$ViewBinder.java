/*
 * Fills ChannelFineTopView's mNavigationLayout list with the four navigation LinearLayouts found
 * in a source view, and returns an Unbinder that clears the list again. bind must run before the
 * list is used, and unbind may run only once.
 */
package main.opalyer.business.channeltype.fragments.channelfine.topview;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ChannelFineTopView$$ViewBinder<T extends ChannelFineTopView> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ChannelFineTopView$$ViewBinder.BindingUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if any of the four ids is missing from source, so after bind the
    // list holds four layouts in id order 1 to 4.
    target.mNavigationLayout = Utils.listOf(
        finder.<LinearLayout>findRequiredView(source, R.id.auto_monthly_layout1, "field 'mNavigationLayout'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.auto_monthly_layout2, "field 'mNavigationLayout'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.auto_monthly_layout3, "field 'mNavigationLayout'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.auto_monthly_layout4, "field 'mNavigationLayout'"));
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply an unbinder that releases more fields.
   */
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

      protected static class BindingUnbinder<T extends ChannelFineTopView> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null after release, so a second unbind throws here instead of touching
      // the target again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseTarget(target);
      target = null;
    }

    protected void releaseTarget(T target) {
      target.mNavigationLayout = null;
    }
  }
}
