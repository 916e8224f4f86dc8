/*
 * Binds the six views of a recent-game card to the holder's fields by resource id, and returns an
 * unbinder that nulls the same six fields later. bind makes the unbinder, then for each field
 * calls findRequiredView and castView to the field's declared type. The description string names
 * the field if a lookup fails. unbind may be called only once: it releases the views and then
 * forgets the holder, and any later call throws. The fields set in bind and the fields cleared in
 * releaseViews must stay the same set, or a view reference outlives the unbind.
 */
package main.opalyer.business.friendly.recentgame.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class RecentGameAdapter$RecentViewHodler$$ViewBinder<T extends RecentGameAdapter.RecentViewHodler> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        RecentViewHodlerUnbinder<T> unbinder = createUnbinder(target);

        View view;

        // The id passed to castView must match the one just looked up, so that a failed cast
        // reports the right view.
        view = finder.findRequiredView(source, R.id.iv_recent_game_cover, "field 'mIvRecentGameCover'");
        target.mIvRecentGameCover = finder.castView(view, R.id.iv_recent_game_cover, "field 'mIvRecentGameCover'");

        view = finder.findRequiredView(source, R.id.tv_recent_game_name, "field 'mTvRecentGameName'");
        target.mTvRecentGameName = finder.castView(view, R.id.tv_recent_game_name, "field 'mTvRecentGameName'");

        view = finder.findRequiredView(source, R.id.tv_recent_author_name, "field 'mTvRecentAuthorName'");
        target.mTvRecentAuthorName = finder.castView(view, R.id.tv_recent_author_name, "field 'mTvRecentAuthorName'");

        view = finder.findRequiredView(source, R.id.recent_game_layout, "field 'mRecentGameLayout'");
        target.mRecentGameLayout = finder.castView(view, R.id.recent_game_layout, "field 'mRecentGameLayout'");

        // The two count fields reuse ids named after collection items, so item_recent_game must
        // contain views with those ids.
        view = finder.findRequiredView(source, R.id.tv_collection_item_col_count, "field 'colCountTv'");
        target.colCountTv = finder.castView(view, R.id.tv_collection_item_col_count, "field 'colCountTv'");

        view = finder.findRequiredView(source, R.id.tv_collection_item_like_count, "field 'likeCountTv'");
        target.likeCountTv = finder.castView(view, R.id.tv_collection_item_like_count, "field 'likeCountTv'");

        return unbinder;
    }

    /**
     * Subclasses can override this to supply their own unbinder subclass with a wider
     * releaseViews.
     */
    protected RecentViewHodlerUnbinder<T> createUnbinder(T target) {
        return new RecentViewHodlerUnbinder<T>(target);
    }

    protected static class RecentViewHodlerUnbinder<T extends RecentGameAdapter.RecentViewHodler> implements Unbinder {
        private T target;

        protected RecentViewHodlerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The null target marks an unbinder that was already used.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            releaseViews(target);
            this.target = null;
        }

        /**
         * Clears the fields in the same order bind set them.
         */
        protected void releaseViews(T target) {

            target.mIvRecentGameCover = null;

            target.mTvRecentGameName = null;

            target.mTvRecentAuthorName = null;

            target.mRecentGameLayout = null;

            target.colCountTv = null;

            target.likeCountTv = null;

        }
    }
}
