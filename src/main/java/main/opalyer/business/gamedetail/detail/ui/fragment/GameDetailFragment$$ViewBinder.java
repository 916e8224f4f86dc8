/*
 * Butter Knife binder for GameDetailFragment: bind looks up the RecyclerView in source and stores
 * it in the fragment's mRecyclerView, then returns an unbinder that later sets that field back to
 * null. The unbinder holds the target only until unbind runs, so calling unbind a second time
 * throws.
 */
package main.opalyer.business.gamedetail.detail.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class GameDetailFragment$$ViewBinder<T extends GameDetailFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        FragmentUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails when source has no view with this id, so the layout must contain
        // game_detail_recyclerview.
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.game_detail_recyclerview, "field 'mRecyclerView'"), R.id.game_detail_recyclerview, "field 'mRecyclerView'");
        return unbinder;
    }

    protected FragmentUnbinder<T> createUnbinder(T target) {
        return new FragmentUnbinder<>(target);
    }

    protected static class FragmentUnbinder<T extends GameDetailFragment> implements Unbinder {
        private T target;

        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(this.target);
            this.target = null;
        }

        protected void releaseViews(T target) {
            target.mRecyclerView = null;
        }
    }
}
