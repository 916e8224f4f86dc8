/*
 * Binds the loading row's progress bar and text to a holder by resource id, and returns an
 * unbinder that can later null both fields. bind makes the unbinder first, then looks up and casts
 * each view into its field. unbind works once: it clears the fields and drops the holder.
 */
package main.opalyer.business.friendly.recentgame.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class RecentGameAdapter$LoadHolder$$ViewBinder<T extends RecentGameAdapter.LoadHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookups, but it is only returned once both required
        // views are found and cast.
        LoadHolderUnbinder<T> unbinder = createUnbinder(target);

        View view;

        view = finder.findRequiredView(source, R.id.loading_progress, "field 'mProgress'");
        target.mProgress = finder.castView(view, R.id.loading_progress, "field 'mProgress'");

        view = finder.findRequiredView(source, R.id.loading_text, "field 'mTvLoad'");
        target.mTvLoad = finder.castView(view, R.id.loading_text, "field 'mTvLoad'");

        return unbinder;
    }

    protected LoadHolderUnbinder<T> createUnbinder(T target) {
        return new LoadHolderUnbinder<T>(target);
    }

    protected static class LoadHolderUnbinder<T extends RecentGameAdapter.LoadHolder> implements Unbinder {
        private T target;

        protected LoadHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A cleared unbinder keeps target null, so a second unbind fails fast instead of
            // quietly doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // releaseViews must run before target is dropped, because it needs the reference to
            // reach the fields.
            releaseViews(target);
            this.target = null;
        }

        protected void releaseViews(T target) {

            target.mProgress = null;

            target.mTvLoad = null;

        }
    }
}
