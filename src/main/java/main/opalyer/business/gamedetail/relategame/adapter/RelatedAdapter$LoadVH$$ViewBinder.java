/*
 * Binds the footer holder's progress bar and text view by layout id for ButterKnife and returns an
 * Unbinder that clears them again. bind finds each view with findRequiredView and casts it to the
 * field's type; unbind nulls both fields and may be called only once.
 */
package main.opalyer.business.gamedetail.relategame.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class RelatedAdapter$LoadVH$$ViewBinder<T extends RelatedAdapter.LoadVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first and keeps the target until unbind is called.
    RelatedAdapter$LoadVH$$ViewBinder.LoadVHUnbinder<T> unbinder = createUnbinder(target);
    target.mProgress = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.loading_progress, "field 'mProgress'"), R.id.loading_progress, "field 'mProgress'");
    target.mText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.loading_text, "field 'mText'"), R.id.loading_text, "field 'mText'");
    return unbinder;
  }

  protected RelatedAdapter$LoadVH$$ViewBinder.LoadVHUnbinder<T> createUnbinder(T target) {
    return new RelatedAdapter$LoadVH$$ViewBinder.LoadVHUnbinder<T>(target);
  }

  protected static class LoadVHUnbinder<T extends RelatedAdapter.LoadVH> implements Unbinder {
    private T target;

    protected LoadVHUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one sets target to null.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(this.target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.mProgress = null;
      target.mText = null;
    }
  }
}
