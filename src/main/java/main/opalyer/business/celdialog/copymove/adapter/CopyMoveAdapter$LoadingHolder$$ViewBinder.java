/*
 * Binds the progress bar, text and container of the list's loading row into a
 * CopyMoveAdapter.LoadingHolder and returns an Unbinder that clears them. bind finds each required
 * view by id, casts it to the field's type and assigns it. unbind sets the three fields to null
 * and may run only once.
 */
package main.opalyer.business.celdialog.copymove.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class CopyMoveAdapter$LoadingHolder$$ViewBinder<T extends CopyMoveAdapter.LoadingHolder> implements ViewBinder<T>{
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        LoadingHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.loading_progress, "field 'mProgress'");
        target.mProgress = finder.castView(view, R.id.loading_progress, "field 'mProgress'");
        // The ids here must exist in the loading row layout; a missing one makes findRequiredView
        // fail and name the quoted field.
        view = finder.findRequiredView(source, R.id.loading_text, "field 'mText'" );
        target.mText = finder.castView(view, R.id.loading_text, "field 'mText'");
        view = finder.findRequiredView(source, R.id.loading_view, "field 'llLoading'" );
        target.llLoading = finder.castView(view, R.id.loading_view, "field 'llLoading'");
        return unbinder;
    }

    protected LoadingHolderUnbinder<T> createUnbinder(T target) {
        return new LoadingHolderUnbinder<>(target);
    }

    protected static class LoadingHolderUnbinder<T extends CopyMoveAdapter.LoadingHolder> implements Unbinder {
        private T target;

        protected LoadingHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // After the first unbind the target is null, so repeating the call throws
            // IllegalStateException.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(target);

            // Clearing the target lets the holder be released and marks this unbinder as used.
            target = null;
        }

        protected void unbindViews(T target) {
            target.mProgress = null;
            target.mText = null;
            target.llLoading = null;
        }
    }
}
