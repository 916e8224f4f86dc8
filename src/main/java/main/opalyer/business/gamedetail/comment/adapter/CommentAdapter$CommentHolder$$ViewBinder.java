/*
 * Fills every view field of a comment row holder from its inflated layout, and returns an unbinder
 * that later nulls those same fields. bind looks up each resource id in source with
 * findRequiredView, which throws when the view is absent. castView then hands the found view back
 * typed as the field, and the description string names the field in any error. The unbinder keeps
 * the holder until unbind runs, which may happen once: a second call throws. bind and clearViews
 * must list the same fields, or an unbound holder keeps a stale view.
 */
package main.opalyer.business.gamedetail.comment.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class CommentAdapter$CommentHolder$$ViewBinder<T extends CommentAdapter.CommentHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is built before any lookup but only returned at the end. If one required
        // view is missing, the exception escapes, the caller gets no unbinder, and fields assigned
        // before the failure stay set.
        CommentHolderUnbinder<T> unbinder = createUnbinder(target);
        // Each call passes the id and field description twice: once to find the view and once to
        // castView, so either step can name the field it failed on.
        target.authorHead = finder.castView(finder.findRequiredView(source, R.id.headImage, "field 'authorHead'"), R.id.headImage, "field 'authorHead'");
        target.authorHeadTitle = finder.castView(finder.findRequiredView(source, R.id.img_headimage_title, "field 'authorHeadTitle'"), R.id.img_headimage_title, "field 'authorHeadTitle'");
        target.uesrIsAuthor = finder.castView(finder.findRequiredView(source, R.id.user_is_author, "field 'uesrIsAuthor'"), R.id.user_is_author, "field 'uesrIsAuthor'");
        target.userRuntime = finder.castView(finder.findRequiredView(source, R.id.tv_user_runtime, "field 'userRuntime'"), R.id.tv_user_runtime, "field 'userRuntime'");
        target.userRuntimeIdentity = finder.castView(finder.findRequiredView(source, R.id.tv_user_runtime_identity, "field 'userRuntimeIdentity'"), R.id.tv_user_runtime_identity, "field 'userRuntimeIdentity'");
        target.gameBadgesLayout = finder.castView(finder.findRequiredView(source, R.id.gameBadges, "field 'gameBadgesLayout'"), R.id.gameBadges, "field 'gameBadgesLayout'");
        target.userName = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'userName'"), R.id.tv_user_name, "field 'userName'");
        target.sendFlowerImg = finder.castView(finder.findRequiredView(source, R.id.iv_user_send_flower, "field 'sendFlowerImg'"), R.id.iv_user_send_flower, "field 'sendFlowerImg'");
        target.sendFlowerTv = finder.castView(finder.findRequiredView(source, R.id.tv_user_send_flower, "field 'sendFlowerTv'"), R.id.tv_user_send_flower, "field 'sendFlowerTv'");
        target.sendWildFlowerImg = finder.castView(finder.findRequiredView(source, R.id.iv_user_send_wildflower, "field 'sendWildFlowerImg'"), R.id.iv_user_send_wildflower, "field 'sendWildFlowerImg'");
        target.sendWildFlowerTv = finder.castView(finder.findRequiredView(source, R.id.tv_user_send_wildflower, "field 'sendWildFlowerTv'"), R.id.tv_user_send_wildflower, "field 'sendWildFlowerTv'");
        target.authorIsColumnistImg = finder.castView(finder.findRequiredView(source, R.id.iv_user_is_columnist_author, "field 'authorIsColumnistImg'"), R.id.iv_user_is_columnist_author, "field 'authorIsColumnistImg'");
        target.isAngleVipImg = finder.castView(finder.findRequiredView(source, R.id.iv_user_is_angleVip, "field 'isAngleVipImg'"), R.id.iv_user_is_angleVip, "field 'isAngleVipImg'");
        target.authorityBadgeImg = finder.castView(finder.findRequiredView(source, R.id.iv_authority_badge, "field 'authorityBadgeImg'"), R.id.iv_authority_badge, "field 'authorityBadgeImg'");
        target.gameBadgeImg = finder.castView(finder.findRequiredView(source, R.id.iv_game_badge, "field 'gameBadgeImg'"), R.id.iv_game_badge, "field 'gameBadgeImg'");
        target.comment_detail = finder.castView(finder.findRequiredView(source, R.id.tv_comment_detail, "field 'comment_detail'"), R.id.tv_comment_detail, "field 'comment_detail'");
        target.replyTime = finder.castView(finder.findRequiredView(source, R.id.tv_reply_time, "field 'replyTime'"), R.id.tv_reply_time, "field 'replyTime'");
        target.phoneType = finder.castView(finder.findRequiredView(source, R.id.tv_user_phone_type, "field 'phoneType'"), R.id.tv_user_phone_type, "field 'phoneType'");
        target.replyTimeLayout = finder.castView(finder.findRequiredView(source, R.id.reply_time_layout, "field 'replyTimeLayout'"), R.id.reply_time_layout, "field 'replyTimeLayout'");
        target.checkDialogue = finder.castView(finder.findRequiredView(source, R.id.tv_ckeck_dialogue, "field 'checkDialogue'"), R.id.tv_ckeck_dialogue, "field 'checkDialogue'");
        target.replyComment = finder.castView(finder.findRequiredView(source, R.id.tv_reply_comment, "field 'replyComment'"), R.id.tv_reply_comment, "field 'replyComment'");
        target.pushToBlack = finder.castView(finder.findRequiredView(source, R.id.tv_pull_to_black, "field 'pushToBlack'"), R.id.tv_pull_to_black, "field 'pushToBlack'");
        target.deleteComment = finder.castView(finder.findRequiredView(source, R.id.tv_delete_comment, "field 'deleteComment'"), R.id.tv_delete_comment, "field 'deleteComment'");
        target.isFineComment = finder.castView(finder.findRequiredView(source, R.id.tv_is_fine_comment, "field 'isFineComment'"), R.id.tv_is_fine_comment, "field 'isFineComment'");
        target.finetype = finder.castView(finder.findRequiredView(source, R.id.tv_finetyte_comment, "field 'finetype'"), R.id.tv_finetyte_comment, "field 'finetype'");
        target.operateLayout = finder.castView(finder.findRequiredView(source, R.id.operate_layout, "field 'operateLayout'"), R.id.operate_layout, "field 'operateLayout'");
        target.mItemLayout = finder.castView(finder.findRequiredView(source, R.id.item_layout, "field 'mItemLayout'"), R.id.item_layout, "field 'mItemLayout'");
        target.priseLayout = finder.castView(finder.findRequiredView(source, R.id.ll_prise_comment, "field 'priseLayout'"), R.id.ll_prise_comment, "field 'priseLayout'");
        target.priseImg = finder.castView(finder.findRequiredView(source, R.id.img_prise_comment, "field 'priseImg'"), R.id.img_prise_comment, "field 'priseImg'");
        target.priseTxt = finder.castView(finder.findRequiredView(source, R.id.txt_prise_comment, "field 'priseTxt'"), R.id.txt_prise_comment, "field 'priseTxt'");
        // viewBtm is declared as a plain View, so the found view is stored without castView.
        target.viewBtm = finder.findRequiredView(source, R.id.view_hot_btm, "field 'viewBtm'");
        return unbinder;
    }

    /**
     * Overridable hook: a subclass binder can return its own unbinder, for example one whose
     * clearViews also nulls fields added by a subclass holder.
     */
    protected CommentHolderUnbinder<T> createUnbinder(T target) {
        return new CommentHolderUnbinder(target);
    }

    /**
     * Holds the holder between bind and unbind; clearViews is protected so a subclass unbinder can
     * extend what gets released.
     */
    protected static class CommentHolderUnbinder<T extends CommentAdapter.CommentHolder> implements Unbinder {
        /**
         * Becomes null once unbind has run, and that null is the only record that the bindings
         * were cleared.
         */
        private T target;

        protected CommentHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind lands here because the first one set target to null, so unbinding
            // twice is an error rather than a silent no-op.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // Fields are nulled while the reference is still held; dropping target afterwards
                // releases the holder itself.
                this.clearViews(this.target);
                this.target = null;
            }
        }

        /**
         * Must mirror bind field for field. A field that bind sets but this method skips keeps its
         * view reference after unbind.
         */
        protected void clearViews(T target) {
            target.authorHead = null;
            target.authorHeadTitle = null;
            target.uesrIsAuthor = null;
            target.userRuntime = null;
            target.userRuntimeIdentity = null;
            target.gameBadgesLayout = null;
            target.userName = null;
            target.sendFlowerImg = null;
            target.sendFlowerTv = null;
            target.sendWildFlowerImg = null;
            target.sendWildFlowerTv = null;
            target.authorIsColumnistImg = null;
            target.isAngleVipImg = null;
            target.authorityBadgeImg = null;
            target.gameBadgeImg = null;
            target.comment_detail = null;
            target.replyTime = null;
            target.phoneType = null;
            target.replyTimeLayout = null;
            target.checkDialogue = null;
            target.replyComment = null;
            target.pushToBlack = null;
            target.deleteComment = null;
            target.isFineComment = null;
            target.finetype = null;
            target.operateLayout = null;
            target.mItemLayout = null;
            target.priseLayout = null;
            target.priseImg = null;
            target.priseTxt = null;
            target.viewBtm = null;
        }
    }
}
