/*
 * Binds the fragment's eleven annotated view fields by looking up each id in the source view and
 * casting it to the field's type. It returns an unbinder that later sets all eleven fields back to
 * null. bind creates the unbinder first and then fills the fields in declaration order. The
 * unbinder keeps the target only until its unbind runs once.
 */
package main.opalyer.homepager.first.ranklist.tongren;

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

public class TongRenRankFragment$$ViewBinder<T extends TongRenRankFragment> implements ViewBinder<T> {
    /**
     * Holds the bound fragment between bind and unbind, and drops that reference when unbinding so
     * the unbinder no longer points at the fragment.
     */
    protected static class InnerUnbinder<T extends TongRenRankFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Can run only once: a second call finds target null and throws, so bindings are never
         * cleared twice.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

        /**
         * Clears every field that bind set; a binder subclass that overrides createUnbinder can
         * extend this to clear more.
         */
        protected void unbind(T target) {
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

    /**
     * Each lookup uses findRequiredView, which fails instead of returning null when the id is
     * absent from source. castView then checks the type. The quoted field name appears only in
     * those failure messages.
     */
    public Unbinder bind(Finder finder, T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        target.rankListRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rank_list_rv, "field 'rankListRv'"), R.id.rank_list_rv, "field 'rankListRv'");
        target.rankRefreshSl = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.rank_refresh_sl, "field 'rankRefreshSl'"), R.id.rank_refresh_sl, "field 'rankRefreshSl'");
        target.emptyLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_ll, "field 'emptyLl'"), R.id.empty_ll, "field 'emptyLl'");
        target.emptyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'"), R.id.empty_tv, "field 'emptyTv'");
        target.emptySubTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty_sub_tv, "field 'emptySubTv'"), R.id.empty_sub_tv, "field 'emptySubTv'");
        target.mIvFaultTolerant = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_fault_tolerant, "field 'mIvFaultTolerant'"), R.id.iv_fault_tolerant, "field 'mIvFaultTolerant'");
        // No cast step here because the field is declared as plain View, so any view type fits.
        target.viewBackMain = (View) finder.findRequiredView(source, R.id.total_back_view, "field 'viewBackMain'");
        target.txtOne = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.screen_one_tv, "field 'txtOne'"), R.id.screen_one_tv, "field 'txtOne'");
        target.txtTwo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.screen_two_tv, "field 'txtTwo'"), R.id.screen_two_tv, "field 'txtTwo'");
        target.txtThree = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.screen_three_tv, "field 'txtThree'"), R.id.screen_three_tv, "field 'txtThree'");
        target.txtFour = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.screen_four_tv, "field 'txtFour'"), R.id.screen_four_tv, "field 'txtFour'");
        return unbinder;
    }

    /**
     * A separate factory so a subclass binder can return its own InnerUnbinder with a wider
     * unbind.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }
}
