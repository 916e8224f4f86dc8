/*
 * Wires the eleven views of one game row into a PushGameAdapter.PushGameHodler and later releases
 * them. bind finds each view by its id in source, casts it to the type of the holder's field and
 * assigns it. The returned unbinder keeps the holder until unbind, which nulls every field set
 * here and then drops the holder.
 */
package main.opalyer.business.friendly.pushgame.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class PushGameAdapter$PushGameHodler$$ViewBinder<T extends PushGameAdapter.PushGameHodler> implements ViewBinder<T> {
    /**
     * Reached through ButterKnife.bind in the holder's constructor. The unbinder is created before
     * any lookup and holds the same target whose fields are filled below.
     */
    @Override  public Unbinder bind(Finder finder, T target, Object source) {
        PushGameHodlerUnbinder<T> unbinder = createUnbinder(target);
        // Each lookup throws if the id is absent from the inflated row, and castView throws if the
        // view found does not match the field's type, so the layout and the field types must stay
        // in step.
        target.mIvPushGameCover = finder.castView(finder.findRequiredView(source, R.id.ic_push_game_head, "field 'mIvPushGameCover'"), R.id.ic_push_game_head, "field 'mIvPushGameCover'");
        target.mIvPushGameSign = finder.castView(finder.findRequiredView(source, R.id.ic_push_game_sign, "field 'mIvPushGameSign'"), R.id.ic_push_game_sign, "field 'mIvPushGameSign'");
        target.mTvGamePushTitle = finder.castView(finder.findRequiredView(source, R.id.tv_push_game_title, "field 'mTvGamePushTitle'"), R.id.tv_push_game_title, "field 'mTvGamePushTitle'");
        target.mTvPushGameWord = finder.castView(finder.findRequiredView(source, R.id.tv_push_game_word, "field 'mTvPushGameWord'"), R.id.tv_push_game_word, "field 'mTvPushGameWord'");
        target.mGameFlowerImg = finder.castView(finder.findRequiredView(source, R.id.game_flower_img, "field 'mGameFlowerImg'"), R.id.game_flower_img, "field 'mGameFlowerImg'");
        target.mTvPushGameFlower = finder.castView(finder.findRequiredView(source, R.id.tv_push_game_flower, "field 'mTvPushGameFlower'"), R.id.tv_push_game_flower, "field 'mTvPushGameFlower'");
        target.mIvPushGameCollect = finder.castView(finder.findRequiredView(source, R.id.iv_push_game_collect, "field 'mIvPushGameCollect'"), R.id.iv_push_game_collect, "field 'mIvPushGameCollect'");
        target.mTvPushGameCollect = finder.castView(finder.findRequiredView(source, R.id.tv_push_game_collect, "field 'mTvPushGameCollect'"), R.id.tv_push_game_collect, "field 'mTvPushGameCollect'");
        target.mPushGameFavLayout = finder.castView(finder.findRequiredView(source, R.id.push_game_fav_layout, "field 'mPushGameFavLayout'"), R.id.push_game_fav_layout, "field 'mPushGameFavLayout'");
        target.mTvPushGameUptime = finder.castView(finder.findRequiredView(source, R.id.tv_push_game_uptime, "field 'mTvPushGameUptime'"), R.id.tv_push_game_uptime, "field 'mTvPushGameUptime'");
        target.mPushGameLayout = finder.castView(finder.findRequiredView(source, R.id.push_game_layout, "field 'mPushGameLayout'"), R.id.push_game_layout, "field 'mPushGameLayout'");
        return unbinder;
    }

    /**
     * Protected, so a subclass can return its own unbinder that releases further fields.
     */
    protected PushGameHodlerUnbinder<T> createUnbinder(T target) {
        return new PushGameHodlerUnbinder<T>(target);
    }

    protected static class PushGameHodlerUnbinder<T extends PushGameAdapter.PushGameHodler> implements Unbinder {
        private T target;

        protected PushGameHodlerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // Unbind works only once: after the first call target is null, and any later call
            // throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        /**
         * Must null the same eleven fields that bind assigned. A field that bind sets but this
         * method skips stays referenced after unbind.
         */
        protected void releaseViews(T target) {
            target.mIvPushGameCover = null;
            target.mIvPushGameSign = null;
            target.mTvGamePushTitle = null;
            target.mTvPushGameWord = null;
            target.mGameFlowerImg = null;
            target.mTvPushGameFlower = null;
            target.mIvPushGameCollect = null;
            target.mTvPushGameCollect = null;
            target.mPushGameFavLayout = null;
            target.mTvPushGameUptime = null;
            target.mPushGameLayout = null;
        }
    }
}
