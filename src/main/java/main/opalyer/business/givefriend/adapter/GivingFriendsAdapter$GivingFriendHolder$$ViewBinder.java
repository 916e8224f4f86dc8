/*
 * Binds every view field of a GivingFriendHolder to the child view with the matching id, and hands
 * back an object that later clears those fields. bind creates that unbinder first, then looks up
 * each required view and assigns it, casting it where the field is narrower than View. The
 * unbinder keeps the holder until unbind is called once. On that call it nulls the same fields
 * that bind set and drops its own reference.
 */
package main.opalyer.business.givefriend.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * The generic bound lets this binder serve GivingFriendHolder or any subclass of it, with each
 * field typed as the holder declares it.
 */
public class GivingFriendsAdapter$GivingFriendHolder$$ViewBinder<T extends GivingFriendsAdapter.GivingFriendHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder only keeps the target, so creating it before the lookups does not depend on
        // any field being set yet.
        Unbinder unbinder = createUnbinder(target);
        // Plain View fields skip castView because no narrowing is needed. findRequiredView is the
        // required lookup, so if the layout lacks this id, binding fails here rather than leaving
        // the field null.
        target.viewBackMian = (View) finder.findRequiredView(source, R.id.giving_friends_main_back_view, "field 'viewBackMian'");
        // castView narrows the found view to the field type, and it takes the id and the field
        // description to build its error message if the cast fails.
        target.txtTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.give_friend_title_txt, "field 'txtTitle'"), R.id.give_friend_title_txt, "field 'txtTitle'");
        target.txtTitleContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.give_friend_content_txt, "field 'txtTitleContent'"), R.id.give_friend_content_txt, "field 'txtTitleContent'");
        target.txtTitleCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.give_friend_count_txt, "field 'txtTitleCount'"), R.id.give_friend_count_txt, "field 'txtTitleCount'");
        target.txtTitleCountUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.give_friend_count__unittxt, "field 'txtTitleCountUnit'"), R.id.give_friend_count__unittxt, "field 'txtTitleCountUnit'");
        target.txtTitleSendCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.give_friend_sendcount_txt, "field 'txtTitleSendCount'"), R.id.give_friend_sendcount_txt, "field 'txtTitleSendCount'");
        target.recyclerViewList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.giving_friends_list, "field 'recyclerViewList'"), R.id.giving_friends_list, "field 'recyclerViewList'");
        target.imgShowStatus = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.give_friend_btm_show_img, "field 'imgShowStatus'"), R.id.give_friend_btm_show_img, "field 'imgShowStatus'");
        target.imgOrderStatus = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.give_friend_order_status, "field 'imgOrderStatus'"), R.id.give_friend_order_status, "field 'imgOrderStatus'");
        target.txtBtmSurplus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.give_friend_btm_surplus_txt, "field 'txtBtmSurplus'"), R.id.give_friend_btm_surplus_txt, "field 'txtBtmSurplus'");
        target.txtBtmSurplusContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.give_friend_btm_surplus_content_txt, "field 'txtBtmSurplusContent'"), R.id.give_friend_btm_surplus_content_txt, "field 'txtBtmSurplusContent'");
        target.txtBtmSend = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.give_friend_btm_send_txt, "field 'txtBtmSend'"), R.id.give_friend_btm_send_txt, "field 'txtBtmSend'");
        target.rlBtm = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.giving_friends_main_ll_btm, "field 'rlBtm'"), R.id.giving_friends_main_ll_btm, "field 'rlBtm'");
        target.viewLine = (View) finder.findRequiredView(source, R.id.give_friend_btm_line, "field 'viewLine'");
        target.viewLine_less = (View) finder.findRequiredView(source, R.id.give_friend_btm_line_1, "field 'viewLine_less'");
        return unbinder;
    }

    /**
     * createUnbinder is protected so a subclass binder can return an unbinder that clears extra
     * fields of its own.
     */
    protected GivingFriendHolderUnbinder<T> createUnbinder(T target) {
        return new GivingFriendHolderUnbinder<>(target);
    }

    /**
     * The unbinder owns the single reference to the bound holder between bind and unbind.
     */
    protected static class GivingFriendHolderUnbinder<T extends GivingFriendsAdapter.GivingFriendHolder> implements Unbinder {
        private T target;

        protected GivingFriendHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Once target has been nulled, a second unbind call lands here and throws instead of
            // touching the holder again.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            // Clearing target both releases the holder and marks the bindings as cleared for the
            // check above.
            target = null;
        }

        /**
         * The fields nulled here must match the fields assigned in bind, so a field added to one
         * list needs adding to the other.
         */
        protected void unbind(T holder) {
            holder.viewBackMian = null;
            holder.txtTitle = null;
            holder.txtTitleContent = null;
            holder.txtTitleCount = null;
            holder.txtTitleCountUnit = null;
            holder.txtTitleSendCount = null;
            holder.recyclerViewList = null;
            holder.imgShowStatus = null;
            holder.imgOrderStatus = null;
            holder.txtBtmSurplus = null;
            holder.txtBtmSurplusContent = null;
            holder.txtBtmSend = null;
            holder.rlBtm = null;
            holder.viewLine = null;
            holder.viewLine_less = null;
        }
    }
}
