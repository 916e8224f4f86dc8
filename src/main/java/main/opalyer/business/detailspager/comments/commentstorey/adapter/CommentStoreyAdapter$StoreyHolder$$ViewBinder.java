/*
 * Looks up every view a StoreyHolder row uses by id and stores it in the matching holder field,
 * then on unbind sets those same fields back to null. bind returns the Unbinder made by
 * createUnbinder, which keeps the holder only until unbind runs. Every lookup is required, so the
 * comment row layout must contain all 39 ids or binding fails at the first missing one. The fields
 * are assigned directly, so they must stay visible to this package, as the package-private fields
 * of StoreyHolder are.
 */
package main.opalyer.business.detailspager.comments.commentstorey.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * T is bounded by StoreyHolder, so any subclass of that holder can be bound with this class and
 * still gets the same 39 fields set.
 */
public class CommentStoreyAdapter$StoreyHolder$$ViewBinder<T extends CommentStoreyAdapter.StoreyHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The Unbinder is created before the first lookup but only returned after all fields are
        // set, so a failed lookup leaves no Unbinder with the caller.
        CommentStoreyAdapter$StoreyHolder$$ViewBinder.StoreyHolderUnbinder viewBinding = this.createUnbinder(target);
        View view;
        // Header views come first: avatar, pendant image, the author or assistant label, the
        // online-time line and the badge strip that StoreyHolder.bindData fills per row.
        view = finder.findRequiredView(source, R.id.headImage, "field \'authorHead\'");
        target.authorHead = finder.castView(view, R.id.headImage, "field \'authorHead\'");
        view = finder.findRequiredView(source, R.id.img_headimage_title, "field \'authorHeadTitle\'");
        target.authorHeadTitle = finder.castView(view, R.id.img_headimage_title, "field \'authorHeadTitle\'");
        view = finder.findRequiredView(source, R.id.user_is_author, "field \'uesrIsAuthor\'");
        target.uesrIsAuthor = finder.castView(view, R.id.user_is_author, "field \'uesrIsAuthor\'");
        view = finder.findRequiredView(source, R.id.tv_user_runtime, "field \'userRuntime\'");
        target.userRuntime = finder.castView(view, R.id.tv_user_runtime, "field \'userRuntime\'");
        // gameBadges_rl is the RecyclerView that StoreyHolder.bindData shows or hides and gives a
        // horizontal CommBadgeAdapter with the flower texts.
        view = finder.findRequiredView(source, R.id.gameBadges_rl, "field \'gameBadgesRv\'");
        target.gameBadgesRv = finder.castView(view, R.id.gameBadges_rl, "field \'gameBadgesRv\'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field \'userName\'");
        target.userName = finder.castView(view, R.id.tv_user_name, "field \'userName\'");
        view = finder.findRequiredView(source, R.id.user_mentor_iv, "field \'userMentorIv\'");
        target.userMentorIv = finder.castView(view, R.id.user_mentor_iv, "field \'userMentorIv\'");
        // The three badge images bound here also decide in StoreyHolder.bindData whether
        // viewHzBack is shown, since it is hidden only when all three are GONE.
        view = finder.findRequiredView(source, R.id.iv_user_is_columnist_author, "field \'authorIsColumnistImg\'");
        target.authorIsColumnistImg = finder.castView(view, R.id.iv_user_is_columnist_author, "field \'authorIsColumnistImg\'");
        view = finder.findRequiredView(source, R.id.iv_authority_badge, "field \'authorityBadgeImg\'");
        target.authorityBadgeImg = finder.castView(view, R.id.iv_authority_badge, "field \'authorityBadgeImg\'");
        view = finder.findRequiredView(source, R.id.iv_game_badge, "field \'gameBadgeImg\'");
        target.gameBadgeImg = finder.castView(view, R.id.iv_game_badge, "field \'gameBadgeImg\'");
        // Comment text and reply time; the expand/collapse toggle for long text is bound further
        // down as txtOPen.
        view = finder.findRequiredView(source, R.id.tv_comment_detail, "field \'comment_detail\'");
        target.comment_detail = finder.castView(view, R.id.tv_comment_detail, "field \'comment_detail\'");
        view = finder.findRequiredView(source, R.id.tv_reply_time, "field \'replyTime\'");
        target.replyTime = finder.castView(view, R.id.tv_reply_time, "field \'replyTime\'");
        view = finder.findRequiredView(source, R.id.item_layout, "field \'mItemLayout\'");
        target.mItemLayout = finder.castView(view, R.id.item_layout, "field \'mItemLayout\'");
        // Praise views, investment label, level box and the like count with its icon; llZan is the
        // row the holder's like click handler is set on.
        view = finder.findRequiredView(source, R.id.ll_prise_comment, "field \'priseLayout\'");
        target.priseLayout = finder.castView(view, R.id.ll_prise_comment, "field \'priseLayout\'");
        view = finder.findRequiredView(source, R.id.img_prise_comment, "field \'priseImg\'");
        target.priseImg = finder.castView(view, R.id.img_prise_comment, "field \'priseImg\'");
        view = finder.findRequiredView(source, R.id.txt_prise_comment, "field \'priseTxt\'");
        target.priseTxt = finder.castView(view, R.id.txt_prise_comment, "field \'priseTxt\'");
        view = finder.findRequiredView(source, R.id.tv_investment, "field \'investmentTxt\'");
        target.investmentTxt = finder.castView(view, R.id.tv_investment, "field \'investmentTxt\'");
        view = finder.findRequiredView(source, R.id.rl_user_lv, "field \'rlUserLV\'");
        target.rlUserLV = finder.castView(view, R.id.rl_user_lv, "field \'rlUserLV\'");
        view = finder.findRequiredView(source, R.id.txt_user_lv, "field \'txtUserLV\'");
        target.txtUserLV = finder.castView(view, R.id.txt_user_lv, "field \'txtUserLV\'");
        view = finder.findRequiredView(source, R.id.more_img, "field \'imgMore\'");
        target.imgMore = finder.castView(view, R.id.more_img, "field \'imgMore\'");
        view = finder.findRequiredView(source, R.id.zan_count_txt, "field \'txtZan\'");
        target.txtZan = finder.castView(view, R.id.zan_count_txt, "field \'txtZan\'");
        view = finder.findRequiredView(source, R.id.zan_count_img, "field \'imgZan\'");
        target.imgZan = finder.castView(view, R.id.zan_count_img, "field \'imgZan\'");
        view = finder.findRequiredView(source, R.id.zan_count_ll, "field \'llZan\'");
        target.llZan = finder.castView(view, R.id.zan_count_ll, "field \'llZan\'");
        view = finder.findRequiredView(source, R.id.comm_count_txt, "field \'txtCommReplay\'");
        target.txtCommReplay = finder.castView(view, R.id.comm_count_txt, "field \'txtCommReplay\'");
        view = finder.findRequiredView(source, R.id.commn_count_ll, "field \'llCommReply\'");
        target.llCommReply = finder.castView(view, R.id.commn_count_ll, "field \'llCommReply\'");
        // line1 and line2 are declared as plain View, so a direct cast is enough and castView is
        // not needed; bindData switches between them depending on head or reply row.
        view = finder.findRequiredView(source, R.id.line_1, "field \'line1\'");
        target.line1 = (View)view;
        view = finder.findRequiredView(source, R.id.line_2, "field \'line2\'");
        target.line2 = (View)view;
        // Views used only by the head comment row: the total-count text, the bordered background
        // image and the expand toggle.
        view = finder.findRequiredView(source, R.id.txt_all_comment_count, "field \'txtCountComm\'");
        target.txtCountComm = finder.castView(view, R.id.txt_all_comment_count, "field \'txtCountComm\'");
        view = finder.findRequiredView(source, R.id.img_comment_detail_back, "field \'imgBACK\'");
        target.imgBACK = finder.castView(view, R.id.img_comment_detail_back, "field \'imgBACK\'");
        view = finder.findRequiredView(source, R.id.tv_comment_detail_open, "field \'txtOPen\'");
        target.txtOPen = finder.castView(view, R.id.tv_comment_detail_open, "field \'txtOPen\'");
        // lleditor and llNoteditor are shown one at a time in bindData, depending on the comment's
        // superLv.
        view = finder.findRequiredView(source, R.id.editer_ll, "field \'lleditor\'");
        target.lleditor = finder.castView(view, R.id.editer_ll, "field \'lleditor\'");
        view = finder.findRequiredView(source, R.id.notediter_ll, "field \'llNoteditor\'");
        target.llNoteditor = finder.castView(view, R.id.notediter_ll, "field \'llNoteditor\'");
        // Sort header views; bindData shows rlTitleMain only on the head row and writes the sort
        // label into txtTitleName.
        view = finder.findRequiredView(source, R.id.comment_choosetile_ll, "field \'llTitleChoose\'");
        target.llTitleChoose = finder.castView(view, R.id.comment_choosetile_ll, "field \'llTitleChoose\'");
        view = finder.findRequiredView(source, R.id.comment_choosetile_rl_main, "field \'rlTitleMain\'");
        target.rlTitleMain = finder.castView(view, R.id.comment_choosetile_rl_main, "field \'rlTitleMain\'");
        view = finder.findRequiredView(source, R.id.comment_choosetile_name_txt, "field \'txtTitleName\'");
        target.txtTitleName = finder.castView(view, R.id.comment_choosetile_name_txt, "field \'txtTitleName\'");
        view = finder.findRequiredView(source, R.id.more_ll, "field \'llMore\'");
        target.llMore = finder.castView(view, R.id.more_ll, "field \'llMore\'");
        view = finder.findRequiredView(source, R.id.head_img_layout, "field \'rlHead\'");
        target.rlHead = finder.castView(view, R.id.head_img_layout, "field \'rlHead\'");
        // viewHzBack is also a plain View, so it is cast directly like the two separator lines.
        view = finder.findRequiredView(source, R.id.view_hz_back, "field \'viewHzBack\'");
        target.viewHzBack = (View)view;
        view = finder.findRequiredView(source, R.id.tv_user_mobile, "field \'txtMobile\'");
        target.txtMobile = finder.castView(view, R.id.tv_user_mobile, "field \'txtMobile\'");
        return viewBinding;
    }

    /**
     * bind gets its Unbinder only from here, so overriding this method changes what bind returns
     * to the caller.
     */
    protected CommentStoreyAdapter$StoreyHolder$$ViewBinder.StoreyHolderUnbinder<T> createUnbinder(T target) {
        return new CommentStoreyAdapter$StoreyHolder$$ViewBinder.StoreyHolderUnbinder(target);
    }

    /**
     * Holds the bound holder until unbind; a non-null target means the bindings are still live.
     */
    protected static class StoreyHolderUnbinder<T extends CommentStoreyAdapter.StoreyHolder> implements Unbinder {
        private T target;

        protected StoreyHolderUnbinder(T target) {
            this.target = target;
        }

        /**
         * Releases the views, then drops target, so a second call finds null and throws rather
         * than touching an already cleared holder.
         */
        public final void unbind() {
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseViews(this.target);
                this.target = null;
            }
        }

        /**
         * Nulls the same 39 fields bind assigned, in the same order, so the holder keeps no
         * reference to the row's views after unbinding.
         */
        protected void releaseViews(T target) {
            target.authorHead = null;
            target.authorHeadTitle = null;
            target.uesrIsAuthor = null;
            target.userRuntime = null;
            target.gameBadgesRv = null;
            target.userName = null;
            target.userMentorIv = null;
            target.authorIsColumnistImg = null;
            target.authorityBadgeImg = null;
            target.gameBadgeImg = null;
            target.comment_detail = null;
            target.replyTime = null;
            target.mItemLayout = null;
            target.priseLayout = null;
            target.priseImg = null;
            target.priseTxt = null;
            target.investmentTxt = null;
            target.rlUserLV = null;
            target.txtUserLV = null;
            target.imgMore = null;
            target.txtZan = null;
            target.imgZan = null;
            target.llZan = null;
            target.txtCommReplay = null;
            target.llCommReply = null;
            target.line1 = null;
            target.line2 = null;
            target.txtCountComm = null;
            target.imgBACK = null;
            target.txtOPen = null;
            target.lleditor = null;
            target.llNoteditor = null;
            target.llTitleChoose = null;
            target.rlTitleMain = null;
            target.txtTitleName = null;
            target.llMore = null;
            target.rlHead = null;
            target.viewHzBack = null;
            target.txtMobile = null;
        }
    }
}
