/*
 * Binds the three footer views of a DubbingAdapter load holder by finding each required view in
 * the source through the Finder and casting it to its field type. It then returns an unbinder that
 * nulls those same fields. bind must run before unbind, and unbind works only once, because a
 * second call finds its target already cleared and throws IllegalStateException.
 */
package main.opalyer.business.gamedetail.record.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class DubbingAdapter$LoadHolder$$ViewBinder<T extends DubbingAdapter.LoadHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    LoadHolderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails for an id that is absent from the source, so the footer layout must
    // contain all three views or binding stops here.
    target.rvBottomPro = (Material1ProgressBar) finder.castView(finder.findRequiredView(source, 2131757104, "field 'rvBottomPro'"), 2131757104, "field 'rvBottomPro'");
    target.rvBottomTv = (TextView) finder.castView(finder.findRequiredView(source, 2131757105, "field 'rvBottomTv'"), 2131757105, "field 'rvBottomTv'");
    target.rvBottomLl = (LinearLayout) finder.castView(finder.findRequiredView(source, 2131757103, "field 'rvBottomLl'"), 2131757103, "field 'rvBottomLl'");
    return unbinder;
  }

  protected LoadHolderUnbinder<T> createUnbinder(T target) {
    return new LoadHolderUnbinder<T>(target);
  }

  protected static class LoadHolderUnbinder<T extends DubbingAdapter.LoadHolder> implements Unbinder {
    private T target;

    protected LoadHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.rvBottomPro = null;
      target.rvBottomTv = null;
      target.rvBottomLl = null;
    }
  }
}
