/*
 * Binds GameDetailActivity's annotated fields to views from its layout, routes clicks on five
 * views to the activity's onClick handlers, and returns an unbinder that undoes both. bind looks
 * up each view by id through the Finder and casts it into the matching field. For each clickable
 * view it also stores the view in the unbinder and attaches a debouncing listener. unbind may be
 * called only once: it nulls every bound field, detaches the five listeners and drops the target,
 * so a second call throws.
 */
package main.opalyer.business.gamedetail.detail.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class GameDetailActivity$$ViewBinder <T extends GameDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded in it as soon as
        // its listener is attached; createUnbinder lets a subclass supply its own unbinder type.
        ViewBinderUnbinder<T> unbinder = createUnbinder(target);
        // Reused for each view that needs both a field and a listener, because the same instance
        // is cast into the field, kept in the unbinder and given the listener.
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so every field bound here must exist in activity_game_detail; castView converts
        // the view to the field's type and reports the same description on a mismatch.
        target.mIvCover = finder.castView(finder.findRequiredView(source, R.id.iv_detail_cover, "field 'mIvCover'"), R.id.iv_detail_cover, "field 'mIvCover'");
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.game_detail_toolbar, "field 'mToolbar'"), R.id.game_detail_toolbar, "field 'mToolbar'");
        target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.game_detail_tablayout, "field 'mTabLayout'"), R.id.game_detail_tablayout, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.btn_vote_rank, "field 'mBtnVoteRank' and method 'onClick'");
        target.mBtnVoteRank = finder.castView(view, R.id.btn_vote_rank, "field 'mBtnVoteRank'");
        unbinder.voteRankView = view;
        // The debouncing listener filters rapid repeat taps and forwards the rest through doClick
        // to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mAppBarLayout = finder.castView(finder.findRequiredView(source, R.id.game_detail_app_bar, "field 'mAppBarLayout'"), R.id.game_detail_app_bar, "field 'mAppBarLayout'");
        target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.game_detail_viewpager, "field 'mViewPager'"), R.id.game_detail_viewpager, "field 'mViewPager'");
        target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.game_detail_swipe_layout, "field 'mRefreshLayout'"), R.id.game_detail_swipe_layout, "field 'mRefreshLayout'");
        target.loadview = finder.castView(finder.findRequiredView(source, R.id.org_girl_loading_layout, "field 'loadview'"), R.id.org_girl_loading_layout, "field 'loadview'");
        view = finder.findRequiredView(source, R.id.down_progress, "field 'mDownProgress' and method 'onClick'");
        target.mDownProgress = finder.castView(view, R.id.down_progress, "field 'mDownProgress'");
        unbinder.downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The download view calls the no-argument onClick overload; the other four
                // clickable views pass the clicked view so the activity can switch on its id.
                target.onClick();
            }
        });
        target.mTvGameDown = finder.castView(finder.findRequiredView(source, R.id.tv_game_down, "field 'mTvGameDown'"), R.id.tv_game_down, "field 'mTvGameDown'");
        target.mDownLayout = finder.castView(finder.findRequiredView(source, R.id.down_layout, "field 'mDownLayout'"), R.id.down_layout, "field 'mDownLayout'");
        target.mTvVipPlay = finder.castView(finder.findRequiredView(source, R.id.tv_vip_play, "field 'mTvVipPlay'"), R.id.tv_vip_play, "field 'mTvVipPlay'");
        target.mDownFullLayout = finder.castView(finder.findRequiredView(source, R.id.down_full_layout, "field 'mDownFullLayout'"), R.id.down_full_layout, "field 'mDownFullLayout'");
        target.mIvHeadView = finder.castView(finder.findRequiredView(source, R.id.iv_head_view, "field 'mIvHeadView'"), R.id.iv_head_view, "field 'mIvHeadView'");
        view = finder.findRequiredView(source, R.id.send_comment_layout, "field 'mSendCommentLayout' and method 'onClick'");
        target.mSendCommentLayout = finder.castView(view, R.id.send_comment_layout, "field 'mSendCommentLayout'");
        unbinder.commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mFaultLayout = finder.castView(finder.findRequiredView(source, R.id.fault_tolerant_layout, "field 'mFaultLayout'"), R.id.fault_tolerant_layout, "field 'mFaultLayout'");
        target.mTvFaultTolerant = finder.castView(finder.findRequiredView(source, R.id.tv_fault_tolerant, "field 'mTvFaultTolerant'"), R.id.tv_fault_tolerant, "field 'mTvFaultTolerant'");
        target.mFabShare = finder.castView(finder.findRequiredView(source, R.id.game_share_fab, "field 'mFabShare'"), R.id.game_share_fab, "field 'mFabShare'");
        // Flower rank and share have no field on the activity; only their listeners are bound, so
        // the unbinder holds these views just to detach the listeners later.
        view = finder.findRequiredView(source, R.id.btn_flower_rank, "method 'onClick'");
        unbinder.flowerRankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_detail_share, "method 'onClick'");
        unbinder.shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected ViewBinderUnbinder<T> createUnbinder(T target) {
        return new ViewBinderUnbinder<T>(target);
    }

    /**
     * Keeps the target and the five clickable views, because unbinding must reach views that
     * either have no field or whose field is nulled in the same pass.
     */
    protected static class ViewBinderUnbinder<T extends GameDetailActivity> implements Unbinder {
        private T target;
        View voteRankView;
        View downloadView;
        View commentView;
        View flowerRankView;
        View shareView;

        protected ViewBinderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is nulled after the first unbind, so any second call ends here.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(this.target);
            this.target = null;
        }

        /**
         * Listeners are removed through the views stored in this unbinder, not through the
         * target's fields, since two of the views have no field and the others are being nulled
         * alongside.
         */
        protected void unbindViews(T target) {
            target.mIvCover = null;
            target.mToolbar = null;
            target.mTabLayout = null;
            voteRankView.setOnClickListener(null);
            target.mBtnVoteRank = null;
            target.mAppBarLayout = null;
            target.mViewPager = null;
            target.mRefreshLayout = null;
            target.loadview = null;
            downloadView.setOnClickListener(null);
            target.mDownProgress = null;
            target.mTvGameDown = null;
            target.mDownLayout = null;
            target.mTvVipPlay = null;
            target.mDownFullLayout = null;
            target.mIvHeadView = null;
            commentView.setOnClickListener(null);
            target.mSendCommentLayout = null;
            target.mFaultLayout = null;
            target.mTvFaultTolerant = null;
            target.mFabShare = null;
            flowerRankView.setOnClickListener(null);
            shareView.setOnClickListener(null);
        }
    }
}
