/*
 * Connects the loading row holder's progress bar and status text to their views by id and returns
 * an unbinder that nulls both fields. unbind clears the fields once and throws
 * IllegalStateException if called again.
 */
package main.opalyer.business.friendly.selfdynamic.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class SelfDynamicAdapter$LoadVH$$ViewBinder<T extends SelfDynamicAdapter.LoadVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    SelfDynamicAdapter$LoadVH$$ViewBinder.LoadVHUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from source, so the inflated layout must
    // contain both loading_progress and loading_text.
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.loading_progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.loading_text, "field 'mTvLoad'");
    target.mTvLoad = finder.castView(view, R.id.loading_text, "field 'mTvLoad'");
    return unbinder;
  }

  protected LoadVHUnbinder<T> createUnbinder(T target) {
    return new LoadVHUnbinder<T>(target);
  }

  protected static class LoadVHUnbinder<T extends SelfDynamicAdapter.LoadVH> implements Unbinder {
    private T target;

    protected LoadVHUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Dropping the target reference is what makes a repeated unbind hit the exception above.
      target = null;
    }

    protected void clearViews(T target) {
      target.mProgress = null;
      target.mTvLoad = null;
    }
  }
}
