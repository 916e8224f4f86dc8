/*
 * Binds the footer row's container, progress bar and text views of a LoadMoreViewHolder by id, and
 * returns an unbinder that nulls them again. The same order applies as for item rows: the unbinder
 * is created before any lookup and may be used only once.
 */
package main.opalyer.business.channeltype.fragments.freechannel.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class FreeChannelDataAdapter$LoadMoreViewHolder$$ViewBinder<T extends FreeChannelDataAdapter.LoadMoreViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    // The progress bar and text bound here are what triggerLoadMore hands to the listener, so both
    // must exist in the footer layout.
    target.mProgress = finder.castView(finder.findRequiredView(source, R.id.loading_progress, "field 'mProgress'"), R.id.loading_progress, "field 'mProgress'");
    target.mTvLoad = finder.castView(finder.findRequiredView(source, R.id.loading_text, "field 'mTvLoad'"), R.id.loading_text, "field 'mTvLoad'");
    target.loadingView = finder.castView(finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'"), R.id.loading_view, "field 'loadingView'");
    return unbinder;
  }

  protected LoadMoreViewHolderUnbinder<T> createUnbinder(T target) {
    return new LoadMoreViewHolderUnbinder<T>(target);
  }

  protected static class LoadMoreViewHolderUnbinder<T extends FreeChannelDataAdapter.LoadMoreViewHolder> implements Unbinder {
    private T target;

    protected LoadMoreViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null only after an earlier unbind, so a second call throws instead of clearing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      releaseViews(target);

      target = null;
    }

    /**
     * Clears the same three fields bind assigns; keep the two methods in step.
     */
    protected void releaseViews(T target) {
      target.mProgress = null;
      target.mTvLoad = null;
      target.loadingView = null;
    }
  }
}
