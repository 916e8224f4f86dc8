/*
 * Binds the badge-entry header's count text and its background view to a holder, and returns an
 * unbinder that clears them. bind finds each required view by id. Only the count is cast, because
 * viewBack is declared as a plain View. unbind releases both fields once and then throws on any
 * repeated call.
 */
package main.opalyer.business.friendly.recentgame.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class RecentGameAdapter$TopHolder$$ViewBinder<T extends RecentGameAdapter.TopHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        TopHolderUnbinder<T> unbinder = createUnbinder(target);

        View view;

        view = finder.findRequiredView(source, R.id.tv_friendly_have_badge_count, "field 'mTvBadgeCount'");
        target.mTvBadgeCount = finder.castView(view, R.id.tv_friendly_have_badge_count, "field 'mTvBadgeCount'");

        view = finder.findRequiredView(source, R.id.tv_friendly_have_badge_back, "field 'viewBack'");
        // No cast is needed here: the found View is stored directly.
        target.viewBack = view;

        return unbinder;
    }

    protected TopHolderUnbinder<T> createUnbinder(T target) {
        return new TopHolderUnbinder<T>(target);
    }

    protected static class TopHolderUnbinder<T extends RecentGameAdapter.TopHolder> implements Unbinder {
        private T target;

        protected TopHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind hits this because target was nulled by the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            releaseViews(target);
            this.target = null;
        }

        protected void releaseViews(T target) {

            target.mTvBadgeCount = null;

            target.viewBack = null;

        }
    }
}
