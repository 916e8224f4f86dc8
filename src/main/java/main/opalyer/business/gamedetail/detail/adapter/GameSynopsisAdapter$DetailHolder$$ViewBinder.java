/*
 * Looks up each view that a DetailHolder needs in the source by resource id, casts it to the
 * field's type through ButterKnife's Finder and stores it in the holder's field. Five of those
 * views also get click listeners that forward to the holder's onClick. bind fills the fields in
 * place and keeps the five clickable views in an unbinder, which it returns. Calling unbind on
 * that unbinder later detaches the listeners and nulls every field. It can run only once for each
 * bind.
 */
package main.opalyer.business.gamedetail.detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zhy.view.flowlayout.TagFlowLayout;

import main.opalyer.R;

/**
 * Binds the views and click listeners of {@link GameSynopsisAdapter.DetailHolder}.
 */
public class GameSynopsisAdapter$DetailHolder$$ViewBinder<T extends GameSynopsisAdapter.DetailHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so that each clickable view can be stored in
        // it as soon as it is found.
        DetailHolderUnbinder<T> unbinder = createUnbinder(target);
        target.mGameTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.game_title, "field 'mGameTitle'"), R.id.game_title, "field 'mGameTitle'");
        // The single lookup result serves both the cast into the field and the listener. This way
        // the unbinder later detaches the listener from exactly the instance that received it.
        View view = finder.findRequiredView(source, R.id.game_author_name, "field 'mGameAuthorName' and method 'onClick'");
        target.mGameAuthorName = (TextView) finder.castView(view, R.id.game_author_name, "field 'mGameAuthorName'");
        // The unbinder keeps its own reference so it does not depend on the holder's field when it
        // removes the listener.
        unbinder.authorNameView = view;
        // The debouncing listener lets the library drop a tap that arrives while an earlier click
        // is still being handled, so double taps do not trigger onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All five clickable views forward here with the view that was tapped, so the
                // holder's onClick must tell them apart from that argument.
                target.onClick(clicked);
            }
        });
        target.mGameSize = (TextView) finder.castView(finder.findRequiredView(source, R.id.game_size, "field 'mGameSize'"), R.id.game_size, "field 'mGameSize'");
        target.mGamePopular = (TextView) finder.castView(finder.findRequiredView(source, R.id.game_popular, "field 'mGamePopular'"), R.id.game_popular, "field 'mGamePopular'");
        target.mGameStatus = (TextView) finder.castView(finder.findRequiredView(source, R.id.game_status, "field 'mGameStatus'"), R.id.game_status, "field 'mGameStatus'");
        target.mGameWordSum = (TextView) finder.castView(finder.findRequiredView(source, R.id.game_word_sum, "field 'mGameWordSum'"), R.id.game_word_sum, "field 'mGameWordSum'");
        target.mGameShare = (TextView) finder.castView(finder.findRequiredView(source, R.id.game_share, "field 'mGameShare'"), R.id.game_share, "field 'mGameShare'");
        target.mGameUpdate = (TextView) finder.castView(finder.findRequiredView(source, R.id.game_update, "field 'mGameUpdate'"), R.id.game_update, "field 'mGameUpdate'");
        target.mFlowlayout = (TagFlowLayout) finder.castView(finder.findRequiredView(source, R.id.flowlayout, "field 'mFlowlayout'"), R.id.flowlayout, "field 'mFlowlayout'");
        target.mLabelLinear = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.label_linear, "field 'mLabelLinear'"), R.id.label_linear, "field 'mLabelLinear'");
        target.mGameWildeTime = (TextView) finder.castView(finder.findRequiredView(source, R.id.game_wilde_time, "field 'mGameWildeTime'"), R.id.game_wilde_time, "field 'mGameWildeTime'");
        target.mIvFlowers = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_flowers, "field 'mIvFlowers'"), R.id.iv_flowers, "field 'mIvFlowers'");
        target.mTvFlower = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_flowers, "field 'mTvFlower'"), R.id.tv_flowers, "field 'mTvFlower'");
        target.mIvGoods = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_goods, "field 'mIvGoods'"), R.id.iv_goods, "field 'mIvGoods'");
        target.mTvGoods = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_goods, "field 'mTvGoods'"), R.id.tv_goods, "field 'mTvGoods'");
        // The same local is reused for each clickable view, and each value is copied into its own
        // unbinder field before it is overwritten.
        view = finder.findRequiredView(source, R.id.prise_layout, "field 'mPriseLayout' and method 'onClick'");
        target.mPriseLayout = (LinearLayout) finder.castView(view, R.id.prise_layout, "field 'mPriseLayout'");
        unbinder.priseLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mIvCollect = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_collect, "field 'mIvCollect'"), R.id.iv_collect, "field 'mIvCollect'");
        target.mTvCollect = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect'"), R.id.tv_collect, "field 'mTvCollect'");
        view = finder.findRequiredView(source, R.id.collect_layout, "field 'mCollectLayout' and method 'onClick'");
        target.mCollectLayout = (LinearLayout) finder.castView(view, R.id.collect_layout, "field 'mCollectLayout'");
        unbinder.collectLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.send_flower_layout, "field 'mSendFlowerLayout' and method 'onClick'");
        target.mSendFlowerLayout = (RelativeLayout) finder.castView(view, R.id.send_flower_layout, "field 'mSendFlowerLayout'");
        unbinder.sendFlowerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.detail_game_work_room, "field 'detailGameWorkRoom' and method 'onClick'");
        target.detailGameWorkRoom = (TextView) finder.castView(view, R.id.detail_game_work_room, "field 'detailGameWorkRoom'");
        unbinder.workRoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The caller must keep this unbinder, because it is the only path to unbind.
        return unbinder;
    }

    /**
     * Subclasses can override this factory to return an unbinder that clears more state. bind
     * calls it once per binding.
     */
    protected DetailHolderUnbinder<T> createUnbinder(T target) {
        return new DetailHolderUnbinder<T>(target);
    }

    /**
     * Holds the holder until unbind and keeps one reference to each view that got a click
     * listener.
     */
    protected static class DetailHolderUnbinder<T extends GameSynopsisAdapter.DetailHolder> implements Unbinder {
        private T target;
        View authorNameView;
        View collectLayoutView;
        View priseLayoutView;
        View sendFlowerView;
        View workRoomView;

        protected DetailHolderUnbinder(final T target) {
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
         * Each listener is removed through the stored view just before the matching field is
         * nulled. The stored views were all set by bind, so this only works after a completed
         * bind.
         */
        protected void clearViews(final T target) {
            target.mGameTitle = null;
            this.authorNameView.setOnClickListener(null);

            target.mGameAuthorName = null;
            target.mGameSize = null;
            target.mGamePopular = null;
            target.mGameStatus = null;
            target.mGameWordSum = null;
            target.mGameShare = null;
            target.mGameUpdate = null;
            target.mFlowlayout = null;
            target.mLabelLinear = null;
            target.mGameWildeTime = null;
            target.mIvFlowers = null;
            target.mTvFlower = null;
            target.mIvGoods = null;
            target.mTvGoods = null;
            this.priseLayoutView.setOnClickListener(null);

            target.mPriseLayout = null;
            target.mIvCollect = null;
            target.mTvCollect = null;
            this.collectLayoutView.setOnClickListener(null);

            target.mCollectLayout = null;
            this.sendFlowerView.setOnClickListener(null);

            target.mSendFlowerLayout = null;
            this.workRoomView.setOnClickListener(null);

            target.detailGameWorkRoom = null;
        }
    }
}
