/*
 * Finds a RecyclerView and a LinearLayout by resource id and stores them in a GameBadgeVH's two
 * fields. The unbinder returned by bind nulls both fields once, and a second unbind throws.
 */
package main.opalyer.business.gamedetail.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * Binds the views of {@link GameSynopsisAdapter.GameBadgeVH}.
 */
public class GameSynopsisAdapter$GameBadgeVH$$ViewBinder<T extends GameSynopsisAdapter.GameBadgeVH> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        GameBadgeVHUnbinder<T> unbinder = createUnbinder(target);
        target.mRecyclerView = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.recyclerview_game_badge, "field 'mRecyclerView'"), R.id.recyclerview_game_badge, "field 'mRecyclerView'");
        target.mBadgeLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.game_badge_layout, "field 'mBadgeLayout'"), R.id.game_badge_layout, "field 'mBadgeLayout'");
        return unbinder;
    }

    /**
     * Can be overridden to return an unbinder subclass that clears extra state.
     */
    protected GameBadgeVHUnbinder<T> createUnbinder(T target) {
        return new GameBadgeVHUnbinder<T>(target);
    }

    protected static class GameBadgeVHUnbinder<T extends GameSynopsisAdapter.GameBadgeVH> implements Unbinder {
        private T target;

        protected GameBadgeVHUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.clearViews(this.target);
            this.target = null;
        }

        protected void clearViews(T target) {
            target.mRecyclerView = null;
            target.mBadgeLayout = null;
        }
    }
}
