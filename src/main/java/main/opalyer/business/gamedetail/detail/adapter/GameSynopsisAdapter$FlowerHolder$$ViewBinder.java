/*
 * Looks up eight views by resource id, casts them through ButterKnife's Finder and stores them in
 * a FlowerHolder's fields in place. The returned unbinder nulls those fields again. No listener is
 * attached, so the unbinder keeps nothing but the holder. unbind can run once for each bind.
 */
package main.opalyer.business.gamedetail.detail.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * Binds the views of {@link GameSynopsisAdapter.FlowerHolder}.
 */
public class GameSynopsisAdapter$FlowerHolder$$ViewBinder<T extends GameSynopsisAdapter.FlowerHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        FlowerHolderUnbinder<T> unbinder = createUnbinder(target);
        target.mTvUnlockStatus = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_unlock_status, "field 'mTvUnlockStatus'"), R.id.tv_unlock_status, "field 'mTvUnlockStatus'");
        target.mTvUnlockFlower = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_unlock_flower, "field 'mTvUnlockFlower'"), R.id.tv_unlock_flower, "field 'mTvUnlockFlower'");
        target.mTvUnlockLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.tv_unlock_layout, "field 'mTvUnlockLayout'"), R.id.tv_unlock_layout, "field 'mTvUnlockLayout'");
        target.mTvSendFlowerMyself = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_send_flower_myself, "field 'mTvSendFlowerMyself'"), R.id.tv_send_flower_myself, "field 'mTvSendFlowerMyself'");
        target.zhekouLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.a_game_zhekou_layout, "field 'zhekouLayout'"), R.id.a_game_zhekou_layout, "field 'zhekouLayout'");
        target.zhekou = (TextView) finder.castView(finder.findRequiredView(source, R.id.a_game_zhekou, "field 'zhekou'"), R.id.a_game_zhekou, "field 'zhekou'");
        target.zhekouTime = (TextView) finder.castView(finder.findRequiredView(source, R.id.a_game_zhekou_time, "field 'zhekouTime'"), R.id.a_game_zhekou_time, "field 'zhekouTime'");
        target.zhekouTip = (TextView) finder.castView(finder.findRequiredView(source, R.id.a_game_zhekou_tip, "field 'zhekouTip'"), R.id.a_game_zhekou_tip, "field 'zhekouTip'");
        // The caller keeps this unbinder and calls unbind when the holder's views are released.
        return unbinder;
    }

    /**
     * Overridable so that a subclass can supply an unbinder that clears more fields.
     */
    protected FlowerHolderUnbinder<T> createUnbinder(T target) {
        return new FlowerHolderUnbinder<T>(target);
    }

    protected static class FlowerHolderUnbinder<T extends GameSynopsisAdapter.FlowerHolder> implements Unbinder {
        private T target;

        protected FlowerHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.clearViews(this.target);
            this.target = null;
        }

        /**
         * Only fields are cleared here, since bind attached no listeners that would need removing.
         */
        protected void clearViews(T holder) {
            holder.mTvUnlockStatus = null;
            holder.mTvUnlockFlower = null;
            holder.mTvUnlockLayout = null;
            holder.mTvSendFlowerMyself = null;
            holder.zhekouLayout = null;
            holder.zhekou = null;
            holder.zhekouTime = null;
            holder.zhekouTip = null;
        }
    }
}
