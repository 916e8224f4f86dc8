/*
 * Looks up eleven required views in a normal investor row by resource id and casts each into the
 * matching field of the row holder, then returns an unbinder that sets all eleven fields back to
 * null. Every lookup is required, so the row layout must contain each id or binding fails. The
 * unbinder holds only the holder until unbind, which may run once; a second call throws because
 * target has already been cleared.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import main.opalyer.R;

public class InvestorAdapter$NormalViewHolder$$ViewBinder<T extends InvestorAdapter.NormalViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Unlike the adapter's click binder, this unbinder keeps no views of its own; the views
        // live in the holder's fields and are released by nulling them.
        NormalHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The same local is reused for every lookup: each pair first finds the view, then casts it
        // to the field's type, so a mismatched widget type in the layout fails at bind time.
        view = finder.findRequiredView(source, R.id.iv_investor_number, "field 'mIvInvestorNumber'");
        target.mIvInvestorNumber = finder.castView(view, R.id.iv_investor_number, "field 'mIvInvestorNumber'");
        view = finder.findRequiredView(source, R.id.tv_investor_number, "field 'mTvInvestorNumber'");
        target.mTvInvestorNumber = finder.castView(view, R.id.tv_investor_number, "field 'mTvInvestorNumber'");
        view = finder.findRequiredView(source, R.id.investor_number_layout, "field 'mInvestorNumberLayout'");
        target.mInvestorNumberLayout = finder.castView(view, R.id.investor_number_layout, "field 'mInvestorNumberLayout'");
        // iv_investor_head is also one of the two ids the adapter's click binder looks up,
        // alongside tv_investor_name.
        view = finder.findRequiredView(source, R.id.iv_investor_head, "field 'mIvInvestorHead'");
        target.mIvInvestorHead = finder.castView(view, R.id.iv_investor_head, "field 'mIvInvestorHead'");
        view = finder.findRequiredView(source, R.id.iv_user_head_second, "field 'mIvUserHeadSecond'");
        target.mIvUserHeadSecond = finder.castView(view, R.id.iv_user_head_second, "field 'mIvUserHeadSecond'");
        view = finder.findRequiredView(source, R.id.iv_user_head_third, "field 'mIvUserHeadThird'");
        target.mIvUserHeadThird = finder.castView(view, R.id.iv_user_head_third, "field 'mIvUserHeadThird'");
        view = finder.findRequiredView(source, R.id.tv_investor_name, "field 'mTvInvestorName'");
        target.mTvInvestorName = finder.castView(view, R.id.tv_investor_name, "field 'mTvInvestorName'");
        view = finder.findRequiredView(source, R.id.tv_investor_name_income, "field 'mTvInvestorNameIncome'");
        target.mTvInvestorNameIncome = finder.castView(view, R.id.tv_investor_name_income, "field 'mTvInvestorNameIncome'");
        view = finder.findRequiredView(source, R.id.tv_investor_attention, "field 'mTvInvestorAttention'");
        target.mTvInvestorAttention = finder.castView(view, R.id.tv_investor_attention, "field 'mTvInvestorAttention'");
        view = finder.findRequiredView(source, R.id.iv_investor_sign, "field 'mIvInvestorSign'");
        target.mIvInvestorSign = finder.castView(view, R.id.iv_investor_sign, "field 'mIvInvestorSign'");
        view = finder.findRequiredView(source, R.id.investor_game_rv, "field 'mInvestorGameRv'");
        // The game list is bound as a bare view here; the holder gives it a layout manager, snap
        // helper and adapter each time a row is bound.
        target.mInvestorGameRv = finder.castView(view, R.id.investor_game_rv, "field 'mInvestorGameRv'");
        return unbinder;
    }

    protected NormalHolderUnbinder<T> createUnbinder(T target) {
        return new NormalHolderUnbinder<T>(target);
    }

    /**
     * unbind is final while releaseViews stays protected, so a subclass can extend what is
     * released but not the once-only check.
     */
    protected static class NormalHolderUnbinder<T extends InvestorAdapter.NormalViewHolder> implements Unbinder {
        private T target;

        protected NormalHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(target);
            target = null;
        }

        /**
         * Every field assigned in bind is nulled here, one for one; a field added to bind needs a
         * matching null here or it keeps its view after unbind.
         */
        protected void releaseViews(T target) {
            target.mIvInvestorNumber = null;
            target.mTvInvestorNumber = null;
            target.mInvestorNumberLayout = null;
            target.mIvInvestorHead = null;
            target.mIvUserHeadSecond = null;
            target.mIvUserHeadThird = null;
            target.mTvInvestorName = null;
            target.mTvInvestorNameIncome = null;
            target.mTvInvestorAttention = null;
            target.mIvInvestorSign = null;
            target.mInvestorGameRv = null;
        }
    }
}
