/*
 * Binds ten view fields of ChannelZhongHRankFragment from a layout source and returns an unbinder
 * that clears the same fields. bind makes the unbinder first and then fills each field through
 * Finder. findRequiredView fails when an id is absent, so a layout without any of these ids cannot
 * be bound. The unbinder keeps the target only until its first unbind; a second call throws.
 */
package main.opalyer.business.channeltype.fragments.channelrankzh;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ChannelZhongHRankFragment$$ViewBinder<T extends ChannelZhongHRankFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is built before any lookup, so a subclass that overrides createUnbinder
        // controls cleanup for these fields.
        FragmentUnbinder<T> unbinder = createUnbinder(target);
        target.rankListRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rank_list_rv, "field 'rankListRv'"), R.id.rank_list_rv, "field 'rankListRv'");
        target.rankRefreshSl = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.rank_refresh_sl, "field 'rankRefreshSl'"), R.id.rank_refresh_sl, "field 'rankRefreshSl'");
        target.emptyLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_ll, "field 'emptyLl'"), R.id.empty_ll, "field 'emptyLl'");
        target.emptyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'"), R.id.empty_tv, "field 'emptyTv'");
        target.emptySubTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty_sub_tv, "field 'emptySubTv'"), R.id.empty_sub_tv, "field 'emptySubTv'");
        target.mIvFaultTolerant = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_fault_tolerant, "field 'mIvFaultTolerant'"), R.id.iv_fault_tolerant, "field 'mIvFaultTolerant'");
        // viewBackMain is declared as a plain View, so it needs no castView step; every other
        // field is cast to its declared widget type.
        target.viewBackMain = (View) finder.findRequiredView(source, R.id.total_back_view, "field 'viewBackMain'");
        target.txtOne = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.screen_one_tv, "field 'txtOne'"), R.id.screen_one_tv, "field 'txtOne'");
        target.leftScreenTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.flower_screen_tv, "field 'leftScreenTv'"), R.id.flower_screen_tv, "field 'leftScreenTv'");
        target.rightScreenTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.popular_screen_tv, "field 'rightScreenTv'"), R.id.popular_screen_tv, "field 'rightScreenTv'");
        return unbinder;
    }

    /**
     * Overridable factory, so a subclass can return a FragmentUnbinder subclass that clears extra
     * fields.
     */
    protected FragmentUnbinder<T> createUnbinder(T target) {

        return new FragmentUnbinder<>(target);
    }

    /**
     * Holds the target only until unbind runs, so a single unbinder can clear the fragment's views
     * at most once.
     */
    protected static class FragmentUnbinder<T extends ChannelZhongHRankFragment> implements Unbinder {
        private T target;

        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran; throwing here reports a double unbind
            // instead of silently ignoring it.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }

        /**
         * Must null exactly the fields that bind assigns; a field added to bind but left out here
         * keeps its view reachable after unbinding.
         */
        protected void unbindViews(T target) {
            target.rankListRv = null;
            target.rankRefreshSl = null;
            target.emptyLl = null;
            target.emptyTv = null;
            target.emptySubTv = null;
            target.mIvFaultTolerant = null;
            target.viewBackMain = null;
            target.txtOne = null;
            target.leftScreenTv = null;
            target.rightScreenTv = null;
        }
    }
}
