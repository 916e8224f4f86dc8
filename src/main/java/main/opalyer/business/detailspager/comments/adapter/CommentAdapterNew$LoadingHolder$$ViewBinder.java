/*
 * Binds the footer holder's loading views (progress bar, text and container) and its empty-state
 * views (container and two tip labels) to the row layout, and returns an unbinder that nulls all
 * six. LoadingHolder's constructor depends on this binding, because it sets the tip texts right
 * after binding. unbind clears the fields and then the held reference; calling it again throws.
 */
package main.opalyer.business.detailspager.comments.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class CommentAdapterNew$LoadingHolder$$ViewBinder<T extends CommentAdapterNew.LoadingHolder> implements ViewBinder<T> {
  /**
   * The lookups run in the order written, but none depends on another; a missing id or a wrong
   * view type stops bind, with the quoted field name in the error.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    LoadingHolderUnbinder<T> unbinder = createUnbinder(target);
    target.mProgress = finder.castView(finder.findRequiredView(source, R.id.loading_progress, "field 'mProgress'"), R.id.loading_progress, "field 'mProgress'");
    target.mText = finder.castView(finder.findRequiredView(source, R.id.loading_text, "field 'mText'"), R.id.loading_text, "field 'mText'");
    target.loadingView = finder.castView(finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'"), R.id.loading_view, "field 'loadingView'");
    target.mEmptyLayout = finder.castView(finder.findRequiredView(source, R.id.empty_linearlayout, "field 'mEmptyLayout'"), R.id.empty_linearlayout, "field 'mEmptyLayout'");
    target.mTvEmptyTips = finder.castView(finder.findRequiredView(source, R.id.iv_empty_tips, "field 'mTvEmptyTips'"), R.id.iv_empty_tips, "field 'mTvEmptyTips'");
    target.mTvEmptyTipsTwo = finder.castView(finder.findRequiredView(source, R.id.tv_empty_tips_two, "field 'mTvEmptyTipsTwo'"), R.id.tv_empty_tips_two, "field 'mTvEmptyTipsTwo'");
    return unbinder;
  }

  protected LoadingHolderUnbinder<T> createUnbinder(T target) {
    return new LoadingHolderUnbinder<>(target);
  }

  protected static class LoadingHolderUnbinder<T extends CommentAdapterNew.LoadingHolder> implements Unbinder {
    private T target;

    protected LoadingHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      this.target = null;
    }

    /**
     * Must mirror the six assignments in bind, otherwise a cleared holder would keep a reference
     * to a view.
     */
    protected void clearFields(T target) {
      target.mProgress = null;
      target.mText = null;
      target.loadingView = null;
      target.mEmptyLayout = null;
      target.mTvEmptyTips = null;
      target.mTvEmptyTipsTwo = null;
    }
  }
}
