/*
 * Binds three view fields of a FirstHallPager by finding each required view in the source and
 * casting it to the field's type, then returns an unbinder holding the target. Calling unbind
 * nulls those fields and drops the target, so a second call throws; subclasses can swap the
 * unbinder through createUnbinder and extend releaseViews.
 */
package main.opalyer.homepager.first.hall.mvp;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import main.opalyer.R;

public class FirstHallPager$$ViewBinder<T extends FirstHallPager> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created first so it captures the target, and returned only after all three fields are
        // assigned.
        PagerUnbinder<T> unbinder = createUnbinder(target);

        target.recyclerView = (XRecyclerView) finder.castView((View) finder.findRequiredView(source,
                R.id.hall_list, "field 'recyclerView'"), R.id.hall_list, "field 'recyclerView'");
        target.refreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView
                (source, R.id.pull_refresh, "field 'refreshLayout'"), R.id.pull_refresh,
                "field 'refreshLayout'");
        target.hallGamesTitleRl = (RelativeLayout) finder.castView((View) finder.findRequiredView
                (source, R.id.hall_games_title_rl, "field 'hallGamesTitleRl'"),
                R.id.hall_games_title_rl, "field 'hallGamesTitleRl'");
        return unbinder;
    }

    /**
     * Overridable factory, so a subclass binder can return an unbinder that also releases its own
     * fields.
     */
    protected PagerUnbinder<T> createUnbinder(T target) {
        return new PagerUnbinder<>(target);
    }

    protected static class PagerUnbinder<T extends FirstHallPager> implements Unbinder {

        private T target;

        protected PagerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks an unbinder that has already run, so a repeated unbind fails
            // loudly.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                releaseViews(target);
                target = null;
            }
        }

        /**
         * Must null every field that bind assigns; a field set in bind but missed here would keep
         * its view after unbind.
         */
        protected void releaseViews(T target) {
            target.recyclerView = null;
            target.refreshLayout = null;
            target.hallGamesTitleRl = null;
        }
    }

}
