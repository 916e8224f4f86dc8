/*
 * Binds the three views of the list's loading footer row into a LoadMoreViewHolder and returns an
 * unbinder for them. bind finds each view by id in the source through the Finder and casts it to
 * the field's type. It then returns an InnerUnbinder, which keeps the holder until unbind clears
 * those same fields.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class RoleRankAdapter$LoadMoreViewHolder$$ViewBinder<T extends RoleRankAdapter.LoadMoreViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws, naming the quoted field, when the id is absent from the inflated
    // layout, so the footer layout must contain all three ids.
    target.loadingProgress = finder.castView((View) finder.findRequiredView(source, R.id.loading_progress, "field 'loadingProgress'"), R.id.loading_progress, "field 'loadingProgress'");
    target.loadingText = finder.castView((View) finder.findRequiredView(source, R.id.loading_text, "field 'loadingText'"), R.id.loading_text, "field 'loadingText'");
    target.loadingView = finder.castView((View) finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'"), R.id.loading_view, "field 'loadingView'");
    return unbinder;
  }

  protected RoleRankAdapter$LoadMoreViewHolder$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new RoleRankAdapter$LoadMoreViewHolder$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RoleRankAdapter.LoadMoreViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works only once: the holder reference is dropped afterwards, so a second call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Keep these assignments in step with bind, or a field would keep its view after unbinding.
     */
    protected void unbindViews(T target) {
      target.loadingProgress = null;
      target.loadingText = null;
      target.loadingView = null;
    }
  }
}
