/*
 * Binds a PopSelectSex object to its inflated layout by resource id. It assigns the three sex
 * checkboxes to the target's fields and points four clickable views at the target's single
 * onClicked method. The returned unbinder keeps those four views so it can later clear the fields
 * and remove the listeners. Unbinding twice throws.
 */
package main.opalyer.business.selfprofile.popwindow;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class PopSelectSex$$ViewBinder<T extends PopSelectSex> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    SexViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails the whole bind if the id is missing from the layout; castView then
    // gives the view the field's CheckBox type.
    view = finder.findRequiredView(source, R.id.checkbox_man, "field 'mCboxMan'");
    target.mCboxMan = finder.castView(view, R.id.checkbox_man, "field 'mCboxMan'");
    view = finder.findRequiredView(source, R.id.checkbox_women, "field 'mCboxWomen'");
    target.mCboxWomen = finder.castView(view, R.id.checkbox_women, "field 'mCboxWomen'");
    view = finder.findRequiredView(source, R.id.checkbox_secret, "field 'mCbSecret'");
    target.mCbSecret = finder.castView(view, R.id.checkbox_secret, "field 'mCbSecret'");
    view = finder.findRequiredView(source, R.id.sex_man_layout, "method 'onClicked'");
    // Kept on the unbinder so unbindViews can remove this view's click listener later.
    unbinder.manView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so onClicked is not run twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_woman_layout, "method 'onClicked'");
    unbinder.womanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_secret_layout, "method 'onClicked'");
    unbinder.secretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex_cancel, "method 'onClicked'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    return unbinder;
  }

  protected SexViewUnbinder<T> createUnbinder(T target) {
    return new SexViewUnbinder<T>(target);
  }

  protected static class SexViewUnbinder<T extends PopSelectSex> implements Unbinder {
    private T target;

    /**
     * These four references are filled only by bind; unbindViews assumes all are set and calls
     * each without a null check.
     */
    View manView;

    View womanView;

    View secretView;

    View cancelView;

    protected SexViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the views are cleared, so any second unbind call ends up
      // here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mCboxMan = null;
      target.mCboxWomen = null;
      target.mCbSecret = null;

      manView.setOnClickListener(null);
      womanView.setOnClickListener(null);
      secretView.setOnClickListener(null);
      cancelView.setOnClickListener(null);
    }
  }
}
