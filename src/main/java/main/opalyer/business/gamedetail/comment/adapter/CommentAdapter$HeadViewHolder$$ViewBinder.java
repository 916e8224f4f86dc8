/*
 * Binds the header row's single clickable layout into HeadViewHolder and returns an unbinder that
 * nulls it. That unbinder works once and throws on a repeat call.
 */
package main.opalyer.business.gamedetail.comment.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class CommentAdapter$HeadViewHolder$$ViewBinder<T extends CommentAdapter.HeadViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // If jump_fine_comment_ll is missing from the inflated layout, findRequiredView throws and
        // no unbinder is returned.
        CommentAdapter$HeadViewHolder$$ViewBinder.HeadViewHolderUnbinder<T> unbinder = createUnbinder(target);
        target.mJumpFineCommentLl = finder.castView(finder.findRequiredView(source, R.id.jump_fine_comment_ll, "field 'mJumpFineCommentLl'"), R.id.jump_fine_comment_ll, "field 'mJumpFineCommentLl'");
        return unbinder;
    }

    protected CommentAdapter$HeadViewHolder$$ViewBinder.HeadViewHolderUnbinder<T> createUnbinder(T target) {
        return new CommentAdapter$HeadViewHolder$$ViewBinder.HeadViewHolderUnbinder(target);
    }

    protected static class HeadViewHolderUnbinder<T extends CommentAdapter.HeadViewHolder> implements Unbinder {
        private T target;

        protected HeadViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran; clearing is refused rather than repeated.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                this.target = null;
            }
        }

        protected void clearViews(T target) {
            target.mJumpFineCommentLl = null;
        }
    }
}
