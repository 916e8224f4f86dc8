/*
 * Binds the fifteen view fields of the finished-download ViewHolder by resource id and returns an
 * Unbinder that releases them. bind builds the Unbinder, then looks up each id under source
 * through the Butter Knife Finder, casts the view to the field's type and assigns it on the
 * target. Most fields share their id's name, but searchLl comes from search_ll_downfinish and llUp
 * from item_progress_layout, so the id, not the field name, decides which view is bound. unbind
 * nulls every field once; a second call throws.
 */
package main.opalyer.business.downningQueue.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * Works for ViewHolder and its subclasses; it assigns the holder's package-private fields
 * directly, so it must stay in the holder's package.
 */
public class DownningQueueAdapter$ViewHolder$$ViewBinder<T extends DownningQueueAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, T target, Object source) {
        DownningQueueAdapter$ViewHolder$$ViewBinder.ViewHolderUnbinder<T> viewBinder = this.createUnbinder(target);
        // The quoted field name is the description Butter Knife uses in its error when an id is
        // missing or a cast fails; binding stops at that field with the earlier ones set.
        target.itemImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_img, "field 'itemImg'"), R.id.item_img, "field 'itemImg'");
        target.imgSign = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_sign, "field 'imgSign'"), R.id.img_sign, "field 'imgSign'");
        target.itemNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_name_tv, "field 'itemNameTv'"), R.id.item_name_tv, "field 'itemNameTv'");
        target.itemContext1Tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_context_1_tv, "field 'itemContext1Tv'"), R.id.item_context_1_tv, "field 'itemContext1Tv'");
        target.itemContext2Tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_context_2_tv, "field 'itemContext2Tv'"), R.id.item_context_2_tv, "field 'itemContext2Tv'");
        target.itemIconIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_icon_iv, "field 'itemIconIv'"), R.id.item_icon_iv, "field 'itemIconIv'");
        // The field is searchLl but the id is search_ll_downfinish, matching the @BindView on that
        // field in the holder.
        target.searchLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.search_ll_downfinish, "field 'searchLl'"), R.id.search_ll_downfinish, "field 'searchLl'");
        target.mIvGameSign = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_game_sign, "field 'mIvGameSign'"), R.id.iv_game_sign, "field 'mIvGameSign'");
        target.selectCb = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.select_cb, "field 'selectCb'"), R.id.select_cb, "field 'selectCb'");
        target.llFinshDown = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_finishdown_layout, "field 'llFinshDown'"), R.id.item_finishdown_layout, "field 'llFinshDown'");
        // llUp is bound to item_progress_layout, the progress block the adapter shows instead of
        // llFinshDown while a finished game is waiting or preparing resources.
        target.llUp = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_progress_layout, "field 'llUp'"), R.id.item_progress_layout, "field 'llUp'");
        target.itemNameTvUp = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_name_tv_up, "field 'itemNameTvUp'"), R.id.item_name_tv_up, "field 'itemNameTvUp'");
        target.downProgressPb = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.down_progress_pb, "field 'downProgressPb'"), R.id.down_progress_pb, "field 'downProgressPb'");
        target.itemContext3Tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_context_3_tv, "field 'itemContext3Tv'"), R.id.item_context_3_tv, "field 'itemContext3Tv'");
        target.itemContext4Tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_context_4_tv, "field 'itemContext4Tv'"), R.id.item_context_4_tv, "field 'itemContext4Tv'");
        return viewBinder;
    }

    protected DownningQueueAdapter$ViewHolder$$ViewBinder.ViewHolderUnbinder<T> createUnbinder(T target) {
        return new DownningQueueAdapter$ViewHolder$$ViewBinder.ViewHolderUnbinder<>(target);
    }

    protected static class ViewHolderUnbinder<T extends DownningQueueAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected ViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran; throwing here makes a double unbind visible
            // rather than a silent no-op.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseViews(this.target);
                // Dropping the reference lets the holder be collected and arms the double-unbind
                // check above.
                this.target = null;
            }
        }

        /**
         * Clears all fifteen fields in the order bind set them; a binding added to bind without a
         * line here keeps that view referenced after unbind.
         */
        protected void releaseViews(T target) {
            target.itemImg = null;
            target.imgSign = null;
            target.itemNameTv = null;
            target.itemContext1Tv = null;
            target.itemContext2Tv = null;
            target.itemIconIv = null;
            target.searchLl = null;
            target.mIvGameSign = null;
            target.selectCb = null;
            target.llFinshDown = null;
            target.llUp = null;
            target.itemNameTvUp = null;
            target.downProgressPb = null;
            target.itemContext3Tv = null;
            target.itemContext4Tv = null;
        }
    }
}
