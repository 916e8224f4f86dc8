/*
 * Connects the adapter's footer holder to its progress bar, status text and container in the
 * footer layout. It returns an unbinder that nulls those three fields once and throws if it is
 * called again. The fields have to be bound before the holder's state update reads them.
 */
package main.opalyer.yongset.firstPageqsn.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 *首页推荐适配器的loadviewholder生成的自动绑定类
 */
public class FirstQsnAdapter$LoadMoreViewHolder$$ViewBinder<T extends FirstQsnAdapter.LoadMoreViewHolder> implements ViewBinder<T> {
  /**
   * Each lookup must find the id under source. The quoted field name is the text reported when a
   * view is missing or has an unexpected type.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    LoadMoreViewHolder$$Unbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'loadingProgress'");
    target.loadingProgress = finder.castView(view, R.id.loading_progress, "field 'loadingProgress'");
    view = finder.findRequiredView(source, R.id.loading_text, "field 'loadingText'");
    target.loadingText = finder.castView(view, R.id.loading_text, "field 'loadingText'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    return unbinder;
  }

  protected LoadMoreViewHolder$$Unbinder<T> createUnbinder(T target) {
    return new LoadMoreViewHolder$$Unbinder<T>(target);
  }

  protected static class LoadMoreViewHolder$$Unbinder<T extends FirstQsnAdapter.LoadMoreViewHolder> implements Unbinder {
    private T target;

    protected LoadMoreViewHolder$$Unbinder(T target) {
      this.target = target;
    }

    /**
     * A null target marks bindings that were already cleared, so a repeated unbind throws rather
     * than passing silently.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.loadingProgress = null;
      target.loadingText = null;
      target.loadingView = null;
    }
  }
}
