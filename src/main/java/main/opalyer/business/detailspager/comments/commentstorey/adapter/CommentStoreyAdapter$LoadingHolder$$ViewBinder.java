/*
 * Attaches a LoadingHolder's progress bar and text fields to the loading_progress and loading_text
 * views and returns an Unbinder that nulls both again. bind sets the fields in order, and the
 * returned Unbinder may be used once.
 */
package main.opalyer.business.detailspager.comments.commentstorey.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class CommentStoreyAdapter$LoadingHolder$$ViewBinder<T extends CommentStoreyAdapter.LoadingHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        CommentStoreyAdapter$LoadingHolder$$ViewBinder.LoadingHolderUnbinder viewBinding = this.createUnbinder(target);
        View view;
        // Both ids must exist in the footer layout: findRequiredView fails on a missing one, and
        // any field listed after it is then left unset.
        view = finder.findRequiredView(source, R.id.loading_progress, "field \'mProgress\'");
        target.mProgress = finder.castView(view, R.id.loading_progress, "field \'mProgress\'");
        view = finder.findRequiredView(source, R.id.loading_text, "field \'mText\'");
        target.mText = finder.castView(view, R.id.loading_text, "field \'mText\'");
        return viewBinding;
    }

    /**
     * bind gets its Unbinder only through this method, so an override here changes the object bind
     * returns.
     */
    protected CommentStoreyAdapter$LoadingHolder$$ViewBinder.LoadingHolderUnbinder<T> createUnbinder(T target) {
        return new CommentStoreyAdapter$LoadingHolder$$ViewBinder.LoadingHolderUnbinder(target);
    }

    protected static class LoadingHolderUnbinder<T extends CommentStoreyAdapter.LoadingHolder> implements Unbinder {
        private T target;

        protected LoadingHolderUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseViews(this.target);
                this.target = null;
            }
        }

        /**
         * Clears exactly the two fields bind assigned, so the holder stops referencing the
         * footer's views.
         */
        protected void releaseViews(T target) {
            target.mProgress = null;
            target.mText = null;
        }
    }
}
