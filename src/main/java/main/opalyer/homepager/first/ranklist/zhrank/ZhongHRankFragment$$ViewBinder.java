/*
 * Connects the fragment's view fields to the views in its inflated layout and undoes that
 * connection later. bind looks up each required view by resource id, casts it to the field's type
 * and stores it on the target. It returns an unbinder that keeps the target until unbind nulls
 * every field set here.
 */
package main.opalyer.homepager.first.ranklist.zhrank;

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

public class ZhongHRankFragment$$ViewBinder<T extends ZhongHRankFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup, but it is returned only if every required
        // view is found and cast.
        RankFragmentUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is missing from the source, and the quoted field name
        // goes into that error. castView then checks the view against the field's declared type.
        view = (View) finder.findRequiredView(source, R.id.rank_list_rv, "field 'rankListRv'");
        target.rankListRv = (RecyclerView) finder.castView(view, R.id.rank_list_rv, "field 'rankListRv'");
        view = (View) finder.findRequiredView(source, R.id.rank_refresh_sl, "field 'rankRefreshSl'");
        target.rankRefreshSl = (SwipeRefreshLayout) finder.castView(view, R.id.rank_refresh_sl, "field 'rankRefreshSl'");
        view = (View) finder.findRequiredView(source, R.id.empty_ll, "field 'emptyLl'");
        target.emptyLl = (LinearLayout) finder.castView(view, R.id.empty_ll, "field 'emptyLl'");
        view = (View) finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
        target.emptyTv = (TextView) finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
        view = (View) finder.findRequiredView(source, R.id.empty_sub_tv, "field 'emptySubTv'");
        target.emptySubTv = (TextView) finder.castView(view, R.id.empty_sub_tv, "field 'emptySubTv'");
        view = (View) finder.findRequiredView(source, R.id.iv_fault_tolerant, "field 'mIvFaultTolerant'");
        target.mIvFaultTolerant = (ImageView) finder.castView(view, R.id.iv_fault_tolerant, "field 'mIvFaultTolerant'");
        // viewBackMain is declared as a plain View, so the found view is stored without a castView
        // step.
        target.viewBackMain = (View) finder.findRequiredView(source, R.id.total_back_view, "field 'viewBackMain'");
        view = (View) finder.findRequiredView(source, R.id.screen_one_tv, "field 'txtOne'");
        target.txtOne = (TextView) finder.castView(view, R.id.screen_one_tv, "field 'txtOne'");
        view = (View) finder.findRequiredView(source, R.id.screen_two_tv, "field 'txtTwo'");
        target.txtTwo = (TextView) finder.castView(view, R.id.screen_two_tv, "field 'txtTwo'");
        view = (View) finder.findRequiredView(source, R.id.screen_three_tv, "field 'txtThree'");
        target.txtThree = (TextView) finder.castView(view, R.id.screen_three_tv, "field 'txtThree'");
        view = (View) finder.findRequiredView(source, R.id.screen_four_tv, "field 'txtFour'");
        target.txtFour = (TextView) finder.castView(view, R.id.screen_four_tv, "field 'txtFour'");
        return unbinder;
    }

    /**
     * Protected factory for the unbinder, so a subclass binder can supply an unbinder that clears
     * extra fields.
     */
    protected RankFragmentUnbinder<T> createUnbinder(T target) {
        return new RankFragmentUnbinder<>(target);
    }

    protected static class RankFragmentUnbinder<T extends ZhongHRankFragment> implements Unbinder {
        /**
         * Set to null after the first unbind, and the guard in unbind relies on that.
         */
        private T target;

        protected RankFragmentUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call throws instead of clearing fields twice, because the target is
            // released after the first call.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearBindings(this.target);
            this.target = null;
        }

        /**
         * The set of fields nulled here must match the fields assigned in bind, or views would
         * stay referenced after unbind.
         */
        protected void clearBindings(T target) {
            target.rankListRv = null;
            target.rankRefreshSl = null;
            target.emptyLl = null;
            target.emptyTv = null;
            target.emptySubTv = null;
            target.mIvFaultTolerant = null;
            target.viewBackMain = null;
            target.txtOne = null;
            target.txtTwo = null;
            target.txtThree = null;
            target.txtFour = null;
        }
    }
}
