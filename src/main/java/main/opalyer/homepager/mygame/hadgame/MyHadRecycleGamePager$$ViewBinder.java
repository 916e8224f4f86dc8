/*
 * Binds the views of the recycle-bin game page to its fields, and clears them again later. bind
 * looks up eight required views in the given source by resource id, casts each one and stores it
 * in the matching field of the target. It then returns an unbinder that holds the target. Calling
 * unbind on that object sets the same eight fields back to null and drops the target, so it can
 * run only once per bind.
 */
package main.opalyer.homepager.mygame.hadgame;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cjj.MaterialRefreshLayout;

import main.opalyer.R;

/**
 * 已玩游戏回收站
 */

public class MyHadRecycleGamePager$$ViewBinder<T extends MyHadRecycleGamePager> implements ViewBinder<T> {

    /**
     * Each lookup pairs findRequiredView with castView. The quoted field description only labels
     * the view in the error raised when it is missing or has the wrong type. The unbinder is
     * created first but is returned only after every field is set.
     */
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        ViewBinderUnbinder<T> unbinder = createUnbinder(target);

        target.emptyLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.hadgame_empty_ll, "field 'emptyLl'"), R.id.hadgame_empty_ll, "field 'emptyLl'");

        target.myGameORv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.my_game_had_rv, "field 'myGameORv'"), R.id.my_game_had_rv, "field 'myGameORv'");
        target.myGameORefreshSr = (MaterialRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.my_game_had_refresh_sr, "field 'myGameORefreshSr'"), R.id.my_game_had_refresh_sr, "field 'myGameORefreshSr'");
        target.tvHadGameCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hadgame_count, "field 'tvHadGameCount'"), R.id.tv_hadgame_count, "field 'tvHadGameCount'");
        target.rlTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.hadgame_title_rl, "field 'rlTitle'"), R.id.hadgame_title_rl, "field 'rlTitle'");
        target.moreEditLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.more_edit_ll, "field 'moreEditLl'"), R.id.more_edit_ll, "field 'moreEditLl'");
        target.selectAllTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.select_all_tv, "field 'selectAllTv'"), R.id.select_all_tv, "field 'selectAllTv'");
        target.setInRecycleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.set_in_recycle_tv, "field 'setInRecycleTv'"), R.id.set_in_recycle_tv, "field 'setInRecycleTv'");

        return unbinder;
    }

    /**
     * Overridable hook, so a subclass binder can return its own unbinder type.
     */
    protected ViewBinderUnbinder<T> createUnbinder(T target) {
        return new ViewBinderUnbinder<T>(target);
    }

    /**
     * Holds the bound target until unbind runs; each bind call makes a new instance.
     */
    protected static class ViewBinderUnbinder<T extends MyHadRecycleGamePager> implements Unbinder {
        private T target;

        protected ViewBinderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call ends up here, because the first call nulled the target.
            if (this.target == null)
                throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }

        /**
         * Must null exactly the fields that bind assigns; a field added to bind but not here would
         * stay referenced after unbind.
         */
        protected void unbindViews(T target) {
            target.emptyLl = null;
            target.myGameORv = null;
            target.myGameORefreshSr = null;
            target.tvHadGameCount = null;
            target.rlTitle = null;
            target.moreEditLl = null;
            target.selectAllTv = null;
            target.setInRecycleTv = null;
        }
    }
}
