/*
 * Binds the list header holder's jump row, its two radio buttons and the type-name label to their
 * views, and returns an unbinder that later nulls those four fields. bind has to run before the
 * holder touches any of them, and unbind may run only once; a second call throws
 * IllegalStateException.
 */
package main.opalyer.business.detailspager.comments.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class CommentAdapterNew$HeadViewHolder$$ViewBinder<T extends CommentAdapterNew.HeadViewHolder> implements ViewBinder<T> {
  /**
   * Each field is looked up by id in source and cast to its declared type, so commAllRb and
   * commBestRb must be RadioButtons in the layout or the cast fails.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    HeadViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.mJumpFineCommentLl = finder.castView(finder.findRequiredView(source, R.id.jump_fine_comment_ll, "field 'mJumpFineCommentLl'"), R.id.jump_fine_comment_ll, "field 'mJumpFineCommentLl'");
    target.commAllRb = finder.castView(finder.findRequiredView(source, R.id.comm_all_rb, "field 'commAllRb'"), R.id.comm_all_rb, "field 'commAllRb'");
    target.commBestRb = finder.castView(finder.findRequiredView(source, R.id.comm_best_rb, "field 'commBestRb'"), R.id.comm_best_rb, "field 'commBestRb'");
    target.tTypeName = finder.castView(finder.findRequiredView(source, R.id.jump_fine_comment_tname, "field 'tTypeName'"), R.id.jump_fine_comment_tname, "field 'tTypeName'");
    return unbinder;
  }

  protected HeadViewHolderUnbinder<T> createUnbinder(T target) {
    return new HeadViewHolderUnbinder<>(target);
  }

  protected static class HeadViewHolderUnbinder<T extends CommentAdapterNew.HeadViewHolder> implements Unbinder {
    private T target;

    protected HeadViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already finished.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.mJumpFineCommentLl = null;
      target.commAllRb = null;
      target.commBestRb = null;
      target.tTypeName = null;
    }
  }
}
