/*
 * Wires and releases the two footer views of an EditorFavAdapter.ProgressHolder, a progress bar
 * and a text view, by the same find, cast and store steps as the game card binder. The unbinder it
 * returns clears both fields once, and unbinding again throws IllegalStateException.
 */
package main.opalyer.homepager.first.nicechioce.adapter.editorfavadapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class EditorFavAdapter$ProgressHolder$$ViewBinder<T extends EditorFavAdapter.ProgressHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ProgressHolderUnbinder<T> unbinder = createUnbinder(target);
    // Both views are required; if either id is absent under source, findRequiredView throws and no
    // unbinder is returned.
    target.footerPb = (Material1ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.footer_pb, "field 'footerPb'"), R.id.footer_pb, "field 'footerPb'");
    target.footerTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.footer_tv, "field 'footerTv'"), R.id.footer_tv, "field 'footerTv'");
    return unbinder;
  }

  protected ProgressHolderUnbinder<T> createUnbinder(T target) {
    return new ProgressHolderUnbinder<T>(target);
  }

  protected static class ProgressHolderUnbinder<T extends EditorFavAdapter.ProgressHolder> implements Unbinder {
    private T target;

    protected ProgressHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Dropping the target is what makes a later unbind fail the null check.
      target = null;
    }

    protected void clearViews(T target) {
      target.footerPb = null;
      target.footerTv = null;
    }
  }
}
