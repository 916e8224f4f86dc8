/*
 * Binds the progress bar, text and container of a LoadMoreViewHolder from its item view, and
 * returns an unbinder that nulls those three fields once.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ChannelHallAdapter$LoadMoreViewHolder$$ViewBinder<T extends ChannelHallAdapter.LoadMoreViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ChannelHallAdapter$LoadMoreViewHolder$$ViewBinder.LoadMoreViewHolderUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // Each of the three ids must exist in the source view and match its field's type, or binding
    // stops with an IllegalStateException naming the quoted field.
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'loadingProgress'");
    target.loadingProgress = finder.castView(view, R.id.loading_progress, "field 'loadingProgress'");
    view = finder.findRequiredView(source, R.id.loading_text, "field 'loadingText'");
    target.loadingText = finder.castView(view, R.id.loading_text, "field 'loadingText'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    return viewBinding;
  }

  /**
   * createUnbinder is protected so that a subclass may return its own unbinder.
   */
  protected ChannelHallAdapter$LoadMoreViewHolder$$ViewBinder.LoadMoreViewHolderUnbinder<T> createUnbinder(T target) {
    return new ChannelHallAdapter$LoadMoreViewHolder$$ViewBinder.LoadMoreViewHolderUnbinder<T>(target);
  }

  protected static class LoadMoreViewHolderUnbinder<T extends ChannelHallAdapter.LoadMoreViewHolder> implements Unbinder {
    private T target;

    protected LoadMoreViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind can run only once: the first call clears target, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Nulls exactly the fields bind assigned, so the holder keeps no views after unbind.
     */
    protected void releaseViews(T target) {
      target.loadingProgress = null;
      target.loadingText = null;
      target.loadingView = null;
    }
  }
}
