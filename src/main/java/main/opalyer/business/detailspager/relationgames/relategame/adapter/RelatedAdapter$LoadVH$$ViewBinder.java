/*
 * Binds the loading row's progress bar and text view into a RelatedAdapter.LoadVH through
 * ButterKnife, and returns an unbinder that later sets both fields back to null.
 */
package main.opalyer.business.detailspager.relationgames.relategame.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class RelatedAdapter$LoadVH$$ViewBinder<T extends RelatedAdapter.LoadVH> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);

    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the row
    // layout, so the loading layout must contain both ids.
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.loading_progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.loading_text, "field 'mText'");
    target.mText = finder.castView(view, R.id.loading_text, "field 'mText'");
    return unbinder;
  }

  protected LoadVHUnbinder<T> createUnbinder(T target) {
    return new LoadVHUnbinder<>(target);
  }

  protected static class LoadVHUnbinder<T extends RelatedAdapter.LoadVH> implements Unbinder {
    private T target;

    protected LoadVHUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // An unbinder works only once; a second unbind throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mProgress = null;
      target.mText = null;
    }
  }
}
