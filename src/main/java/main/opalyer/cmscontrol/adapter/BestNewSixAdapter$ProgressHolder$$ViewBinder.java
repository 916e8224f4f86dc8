/*
 * Binds a ProgressHolder's progress bar and text view by resource id, then returns an unbinder
 * that later nulls both fields. Calling unbind twice throws IllegalStateException, because the
 * target is dropped after the first clear.
 */
package main.opalyer.cmscontrol.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class BestNewSixAdapter$ProgressHolder$$ViewBinder<T extends BestNewSixAdapter.ProgressHolder>
	implements ViewBinder<T> {
  /**
   * If either required lookup fails, the exception propagates and no unbinder reaches the caller,
   * even though one was already created.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ProgressHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.footer_pb, "field 'footerPb'");
    target.footerPb = (Material1ProgressBar) finder.castView(view, R.id.footer_pb, "field 'footerPb'");
    view = finder.findRequiredView(source, R.id.footer_tv, "field 'footerTv'");
    target.footerTv = (TextView) finder.castView(view, R.id.footer_tv, "field 'footerTv'");
    return unbinder;
  }

  protected ProgressHolderUnbinder<T> createUnbinder(T target) {
    return new ProgressHolderUnbinder<>(target);
  }

  protected static class ProgressHolderUnbinder<T extends BestNewSixAdapter.ProgressHolder> implements Unbinder {
    private T target;

    protected ProgressHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Resets exactly the two fields that bind assigned.
     */
    protected void clearFields(T target) {
      target.footerPb = null;
      target.footerTv = null;
    }
  }
}
