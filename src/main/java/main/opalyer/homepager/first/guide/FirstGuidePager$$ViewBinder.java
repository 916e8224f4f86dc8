/*
 * Wires FirstGuidePager's web view field to the view with id home_first_guide_wb inside a given
 * source, then hands back an unbinder that later nulls that field. bind looks the view up as
 * required and casts it to LoadingWebView, and createUnbinder is the hook a subclass can override
 * to supply its own PagerUnbinder.
 */
package main.opalyer.homepager.first.guide;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.CustomControl.LoadingWebView;
import main.opalyer.R;

public class FirstGuidePager$$ViewBinder<T extends FirstGuidePager> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    PagerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.home_first_guide_wb, "field 'homeFirstGuideWb'");
    target.homeFirstGuideWb = (LoadingWebView) finder.castView(view, R.id.home_first_guide_wb, "field 'homeFirstGuideWb'");
    return unbinder;
  }

  protected PagerUnbinder<T> createUnbinder(T target) {
    return new PagerUnbinder<T>(target);
  }

  protected static class PagerUnbinder<T extends FirstGuidePager> implements Unbinder {
    private T target;

    protected PagerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works only once, because target is cleared after the release; releaseViews runs
      // before that clearing so it still sees the fragment.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.homeFirstGuideWb = null;
    }
  }
}
