/*
 * Binds the four navigation layouts of a ChannelTypeNewTopView, by id, into its mNavigationLayout
 * list and returns an unbinder that can later clear that field. findRequiredView fails when any of
 * the four ids is absent from source, so the list is either complete or not set at all.
 */
package main.opalyer.business.channeltype;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ChannelTypeNewTopView$$ViewBinder<T extends ChannelTypeNewTopView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    TopViewUnbinder<T> unbinder = createUnbinder(target);
    // The list order, layout1 to layout4, becomes the index each navigation item is later bound
    // with.
    target.mNavigationLayout = Utils.listOf(
      (LinearLayout) finder.findRequiredView(source, R.id.auto_monthly_layout1,
        "field 'mNavigationLayout'"),

      (LinearLayout) finder.findRequiredView(source, R.id.auto_monthly_layout2,
        "field 'mNavigationLayout'"),

      (LinearLayout) finder.findRequiredView(source, R.id.auto_monthly_layout3,
        "field 'mNavigationLayout'"),

      (LinearLayout) finder.findRequiredView(source, R.id.auto_monthly_layout4,
        "field 'mNavigationLayout'")
    );
    return unbinder;
  }

  protected TopViewUnbinder<T> createUnbinder(T target) {
    return new TopViewUnbinder<>(target);
  }

  protected static class TopViewUnbinder<T extends ChannelTypeNewTopView> implements Unbinder {
    private T target;

    protected TopViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Unbinding is one-shot: the target is dropped afterwards, so a second call throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.mNavigationLayout = null;
    }
  }
}
