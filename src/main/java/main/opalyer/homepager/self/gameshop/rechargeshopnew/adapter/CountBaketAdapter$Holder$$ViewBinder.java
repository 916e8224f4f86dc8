/*
 * Connects every view field of a CountBaketAdapter.Holder to its widget in an inflated item
 * layout, and provides the means to undo that connection. bind first creates a HolderUnbinder for
 * the target. It then resolves each resource id against the source through the Finder, checks the
 * view against the field's widget type and stores it on the holder. The returned unbinder keeps
 * the holder, and its single unbind call nulls the same set of fields that bind filled. The two
 * field lists must stay in step whenever a view is added to or removed from the holder. The Holder
 * constructor reaches this class through ButterKnife.bind.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * Works for any Holder subtype T; each bind call fills one target and hands back an unbinder tied
 * to that target alone.
 */
public class CountBaketAdapter$Holder$$ViewBinder<T extends CountBaketAdapter.Holder> implements ViewBinder<T>{

    /**
     * Holds the bound holder until unbind, so that it can null the view fields afterwards;
     * subclasses may extend clearFields.
     */
    protected static class HolderUnbinder<T extends CountBaketAdapter.Holder> implements Unbinder {
        /**
         * Non-null means the bindings are still live; null means unbind has already run.
         */
        private T holder;

        protected HolderUnbinder(T holder) {
            this.holder = holder;
        }

        /**
         * Single use: a second call finds holder already null and throws IllegalStateException
         * instead of clearing anything twice.
         */
        @Override
        public final void unbind() {
            if (this.holder == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Fields are cleared before the reference is dropped, because clearFields needs the
            // holder to reach them.
            clearFields(this.holder);
            // Dropping the reference marks this unbinder as used and lets the holder be released.
            this.holder = null;
        }

        /**
         * Nulls exactly the fields that bind assigns, in the same order, so the holder no longer
         * keeps the item views reachable after unbinding.
         */
        protected void clearFields(T holder) {
            holder.mTvGoodsName = null;
            holder.mTvGoodsPrice = null;
            holder.mIvOverflow = null;
            holder.mTvBasketTime = null;
            holder.mRewardExpandLayout = null;
            holder.mTvRewardExpand = null;
            holder.mIvTriangle = null;
            holder.mIvRewardOne = null;
            holder.mTvRewardOne = null;
            holder.mIvRewardTwo = null;
            holder.mTvRewardTwo = null;
            holder.mIvRewardThree = null;
            holder.mTvRewardThree = null;
            holder.mExpandLayout = null;
            holder.mGoodsContentLayout = null;
            holder.llCHeck = null;
            holder.mIsCheck = null;
            holder.viewLine = null;
            holder.imgWeekFlow = null;
            holder.llOne = null;
            holder.llTwo = null;
            holder.llThree = null;
            holder.llTwoFour = null;
            holder.llThreeFour = null;
            holder.llrevordMain = null;
            holder.mIvRewardTwoFour = null;
            holder.mTvRewardTwoFour = null;
            holder.mIvRewardThreeFour = null;
            holder.mTvRewardThreeFour = null;
            holder.iv_basket_flower = null;
            holder.tvBasket = null;
        }
    }

    /**
     * Runs once per Holder construction; source is the row view that is searched for each id.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup; if a lookup throws, bind ends without
        // returning it.
        Unbinder unbinder = createUnbinder(target);
        // Each assignment looks up a view that must exist under source by id, failing with the
        // quoted field name in the message when it is absent. castView then checks the view
        // against the field's widget type, so a layout change that swaps the widget class fails
        // here rather than later.
        target.mTvGoodsName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_name, "field 'mTvGoodsName'"), R.id.tv_goods_name, "field 'mTvGoodsName'");
        target.mTvGoodsPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_price, "field 'mTvGoodsPrice'"), R.id.tv_goods_price, "field 'mTvGoodsPrice'");
        target.mIvOverflow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_overflow, "field 'mIvOverflow'"), R.id.iv_overflow, "field 'mIvOverflow'");
        target.mTvBasketTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_basket_time, "field 'mTvBasketTime'"), R.id.tv_basket_time, "field 'mTvBasketTime'");
        target.mRewardExpandLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.reward_expand_layout, "field 'mRewardExpandLayout'"), R.id.reward_expand_layout, "field 'mRewardExpandLayout'");
        target.mTvRewardExpand = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reward_expand, "field 'mTvRewardExpand'"), R.id.tv_reward_expand, "field 'mTvRewardExpand'");
        target.mIvTriangle = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_triangle, "field 'mIvTriangle'"), R.id.iv_triangle, "field 'mIvTriangle'");
        target.mIvRewardOne = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_one, "field 'mIvRewardOne'"), R.id.iv_reward_one, "field 'mIvRewardOne'");
        target.mTvRewardOne = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reward_one, "field 'mTvRewardOne'"), R.id.tv_reward_one, "field 'mTvRewardOne'");
        target.mIvRewardTwo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_two, "field 'mIvRewardTwo'"), R.id.iv_reward_two, "field 'mIvRewardTwo'");
        target.mTvRewardTwo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reward_two, "field 'mTvRewardTwo'"), R.id.tv_reward_two, "field 'mTvRewardTwo'");
        target.mIvRewardThree = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_three, "field 'mIvRewardThree'"), R.id.iv_reward_three, "field 'mIvRewardThree'");
        target.mTvRewardThree = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reward_three, "field 'mTvRewardThree'"), R.id.tv_reward_three, "field 'mTvRewardThree'");
        target.mExpandLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.basket_extra_reward_layout, "field 'mExpandLayout'"), R.id.basket_extra_reward_layout, "field 'mExpandLayout'");
        target.mGoodsContentLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.goods_content_layout, "field 'mGoodsContentLayout'"), R.id.goods_content_layout, "field 'mGoodsContentLayout'");
        target.llCHeck = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_check, "field 'llCHeck'"), R.id.ll_check, "field 'llCHeck'");
        target.mIsCheck = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_checked, "field 'mIsCheck'"), R.id.iv_checked, "field 'mIsCheck'");
        // viewLine is declared as a plain View, so any found view fits and no cast check is made.
        target.viewLine = (View) finder.findRequiredView(source, R.id.view_btm, "field 'viewLine'");
        target.imgWeekFlow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_weekflow, "field 'imgWeekFlow'"), R.id.iv_weekflow, "field 'imgWeekFlow'");
        target.llOne = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_one_ll, "field 'llOne'"), R.id.iv_reward_one_ll, "field 'llOne'");
        target.llTwo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_two_ll, "field 'llTwo'"), R.id.iv_reward_two_ll, "field 'llTwo'");
        target.llThree = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_three_ll, "field 'llThree'"), R.id.iv_reward_three_ll, "field 'llThree'");
        target.llTwoFour = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_two_four_ll, "field 'llTwoFour'"), R.id.iv_reward_two_four_ll, "field 'llTwoFour'");
        target.llThreeFour = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_three_four_ll, "field 'llThreeFour'"), R.id.iv_reward_three_four_ll, "field 'llThreeFour'");
        target.llrevordMain = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_revord, "field 'llrevordMain'"), R.id.ll_revord, "field 'llrevordMain'");
        target.mIvRewardTwoFour = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_two_four, "field 'mIvRewardTwoFour'"), R.id.iv_reward_two_four, "field 'mIvRewardTwoFour'");
        target.mTvRewardTwoFour = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reward_two_four, "field 'mTvRewardTwoFour'"), R.id.tv_reward_two_four, "field 'mTvRewardTwoFour'");
        target.mIvRewardThreeFour = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_three_four, "field 'mIvRewardThreeFour'"), R.id.iv_reward_three_four, "field 'mIvRewardThreeFour'");
        target.mTvRewardThreeFour = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reward_three_four, "field 'mTvRewardThreeFour'"), R.id.tv_reward_three_four, "field 'mTvRewardThreeFour'");
        target.iv_basket_flower = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_basket_icon, "field 'iv_basket_flower'"), R.id.iv_basket_icon, "field 'iv_basket_flower'");
        target.tvBasket = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_basket, "field 'tvBasket'"), R.id.tv_basket, "field 'tvBasket'");
        // The caller gets the unbinder that clearFields will use later; it is the only way to undo
        // these assignments.
        return unbinder;
    }

    /**
     * Hook for subclasses to return an unbinder whose clearFields also nulls their own extra
     * fields.
     */
    protected HolderUnbinder<T> createUnbinder(T target) {
        return new HolderUnbinder<>(target);
    }
}
