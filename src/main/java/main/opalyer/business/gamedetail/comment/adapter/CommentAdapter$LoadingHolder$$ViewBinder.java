/*
 * Binds the loading footer's progress bar and text view into LoadingHolder by id; these are the
 * two views the adapter later passes to its listener's showLoading. It returns an unbinder that
 * nulls both fields exactly once.
 */
package main.opalyer.business.gamedetail.comment.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class CommentAdapter$LoadingHolder$$ViewBinder<T extends CommentAdapter.LoadingHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Made before the lookups; a missing view throws out of bind and this unbinder is never
        // returned.
        CommentAdapter$LoadingHolder$$ViewBinder.LoadingHolderUnbinder<T> unbinder = createUnbinder(target);
        target.mProgress = finder.castView(finder.findRequiredView(source, R.id.loading_progress, "field 'mProgress'"), R.id.loading_progress, "field 'mProgress'");
        target.mText = finder.castView(finder.findRequiredView(source, R.id.loading_text, "field 'mText'"), R.id.loading_text, "field 'mText'");
        return unbinder;
    }

    protected CommentAdapter$LoadingHolder$$ViewBinder.LoadingHolderUnbinder<T> createUnbinder(T target) {
        return new CommentAdapter$LoadingHolder$$ViewBinder.LoadingHolderUnbinder(target);
    }

    protected static class LoadingHolderUnbinder<T extends CommentAdapter.LoadingHolder> implements Unbinder {
        private T target;

        protected LoadingHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Reached on a second unbind, because the first call set target to null after clearing
            // the fields.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                this.target = null;
            }
        }

        protected void clearViews(T target) {
            target.mProgress = null;
            target.mText = null;
        }
    }
}
