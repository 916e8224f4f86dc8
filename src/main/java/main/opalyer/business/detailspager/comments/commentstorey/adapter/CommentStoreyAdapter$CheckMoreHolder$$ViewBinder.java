/*
 * Attaches a CheckMoreHolder's llMore field to the comm_check_more_ll view and returns an Unbinder
 * that sets the field back to null. Each binding can be undone once; a second unbind throws
 * instead of clearing again.
 */
package main.opalyer.business.detailspager.comments.commentstorey.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class CommentStoreyAdapter$CheckMoreHolder$$ViewBinder<T extends CommentStoreyAdapter.CheckMoreHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        CommentStoreyAdapter$CheckMoreHolder$$ViewBinder.CheckMoreHolderUnbinder viewBinding = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent from the row, so the check-more layout must
        // contain comm_check_more_ll; castView then converts the view to the field's LinearLayout
        // type.
        view = finder.findRequiredView(source, R.id.comm_check_more_ll, "field \'llMore\'");
        target.llMore = finder.castView(view, R.id.comm_check_more_ll, "field \'llMore\'");
        return viewBinding;
    }

    protected CommentStoreyAdapter$CheckMoreHolder$$ViewBinder.CheckMoreHolderUnbinder<T> createUnbinder(T target) {
        return new CommentStoreyAdapter$CheckMoreHolder$$ViewBinder.CheckMoreHolderUnbinder(target);
    }

    protected static class CheckMoreHolderUnbinder<T extends CommentStoreyAdapter.CheckMoreHolder> implements Unbinder {
        private T target;

        protected CheckMoreHolderUnbinder(T target) {
            this.target = target;
        }

        /**
         * target is nulled after the release, and that null is how a repeated call is detected.
         */
        public final void unbind() {
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseViews(this.target);
                this.target = null;
            }
        }

        protected void releaseViews(T target) {
            target.llMore = null;
        }
    }
}
