/*
 * Binds each view field of a comment row holder to its view in the inflated row, and can later
 * null those fields again. bind looks up every id in source, casts the view to the field's
 * declared type and stores it on the target, then returns an unbinder that remembers the target.
 * Calling unbind on that object clears the same set of fields once; a second call throws. Binding
 * and clearing must cover the same fields, so a field added to one list also has to be added to
 * the other.
 */
package main.opalyer.business.detailspager.comments.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * T is bounded by CommentHolder so every assignment below can reach that holder's package-visible
 * view fields; a holder subclass can reuse the same binder.
 */
public class CommentAdapterNew$CommentHolder$$ViewBinder<T extends CommentAdapterNew.CommentHolder> implements ViewBinder<T> {
  /**
   * Looks up the views in source, which for a holder is its item view, and writes them straight
   * into target. findRequiredView fails when an id is missing from the layout, and castView fails
   * when the view is not of the field's type; the quoted field name only feeds those error
   * messages. The assignments can run in any order because each lookup is independent.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so subclasses can supply their own through
    // createUnbinder; it holds the target but does nothing until unbind is called.
    CommentHolderUnbinder<T> unbinder = createUnbinder(target);
    // authorHead is declared as a CircleImageView in CommentHolder, so castView checks the
    // headImage view against that type.
    target.authorHead = finder.castView(finder.findRequiredView(source, R.id.headImage, "field 'authorHead'"), R.id.headImage, "field 'authorHead'");
    target.authorHeadTitle = finder.castView(finder.findRequiredView(source, R.id.img_headimage_title, "field 'authorHeadTitle'"), R.id.img_headimage_title, "field 'authorHeadTitle'");
    target.uesrIsAuthor = finder.castView(finder.findRequiredView(source, R.id.user_is_author, "field 'uesrIsAuthor'"), R.id.user_is_author, "field 'uesrIsAuthor'");
    target.userRuntime = finder.castView(finder.findRequiredView(source, R.id.tv_user_runtime, "field 'userRuntime'"), R.id.tv_user_runtime, "field 'userRuntime'");
    target.gameBadgesRv = finder.castView(finder.findRequiredView(source, R.id.gameBadges_rl, "field 'gameBadgesRv'"), R.id.gameBadges_rl, "field 'gameBadgesRv'");
    target.userName = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'userName'"), R.id.tv_user_name, "field 'userName'");
    target.userMentorIv = finder.castView(finder.findRequiredView(source, R.id.user_mentor_iv, "field 'userMentorIv'"), R.id.user_mentor_iv, "field 'userMentorIv'");
    target.authorIsColumnistImg = finder.castView(finder.findRequiredView(source, R.id.iv_user_is_columnist_author, "field 'authorIsColumnistImg'"), R.id.iv_user_is_columnist_author, "field 'authorIsColumnistImg'");
    target.authorityBadgeImg = finder.castView(finder.findRequiredView(source, R.id.iv_authority_badge, "field 'authorityBadgeImg'"), R.id.iv_authority_badge, "field 'authorityBadgeImg'");
    target.gameBadgeImg = finder.castView(finder.findRequiredView(source, R.id.iv_game_badge, "field 'gameBadgeImg'"), R.id.iv_game_badge, "field 'gameBadgeImg'");
    target.comment_detail = finder.castView(finder.findRequiredView(source, R.id.tv_comment_detail, "field 'comment_detail'"), R.id.tv_comment_detail, "field 'comment_detail'");
    target.replyTime = finder.castView(finder.findRequiredView(source, R.id.tv_reply_time, "field 'replyTime'"), R.id.tv_reply_time, "field 'replyTime'");
    target.mItemLayout = finder.castView(finder.findRequiredView(source, R.id.item_layout, "field 'mItemLayout'"), R.id.item_layout, "field 'mItemLayout'");
    target.priseLayout = finder.castView(finder.findRequiredView(source, R.id.ll_prise_comment, "field 'priseLayout'"), R.id.ll_prise_comment, "field 'priseLayout'");
    target.priseImg = finder.castView(finder.findRequiredView(source, R.id.img_prise_comment, "field 'priseImg'"), R.id.img_prise_comment, "field 'priseImg'");
    target.priseTxt = finder.castView(finder.findRequiredView(source, R.id.txt_prise_comment, "field 'priseTxt'"), R.id.txt_prise_comment, "field 'priseTxt'");
    target.investmentTxt = finder.castView(finder.findRequiredView(source, R.id.tv_investment, "field 'investmentTxt'"), R.id.tv_investment, "field 'investmentTxt'");
    target.rlUserLV = finder.castView(finder.findRequiredView(source, R.id.rl_user_lv, "field 'rlUserLV'"), R.id.rl_user_lv, "field 'rlUserLV'");
    target.txtUserLV = finder.castView(finder.findRequiredView(source, R.id.txt_user_lv, "field 'txtUserLV'"), R.id.txt_user_lv, "field 'txtUserLV'");
    target.imgMore = finder.castView(finder.findRequiredView(source, R.id.more_img, "field 'imgMore'"), R.id.more_img, "field 'imgMore'");
    target.txtZan = finder.castView(finder.findRequiredView(source, R.id.zan_count_txt, "field 'txtZan'"), R.id.zan_count_txt, "field 'txtZan'");
    target.imgZan = finder.castView(finder.findRequiredView(source, R.id.zan_count_img, "field 'imgZan'"), R.id.zan_count_img, "field 'imgZan'");
    target.llZan = finder.castView(finder.findRequiredView(source, R.id.zan_count_ll, "field 'llZan'"), R.id.zan_count_ll, "field 'llZan'");
    target.txtCommReplay = finder.castView(finder.findRequiredView(source, R.id.comm_count_txt, "field 'txtCommReplay'"), R.id.comm_count_txt, "field 'txtCommReplay'");
    target.llCommReply = finder.castView(finder.findRequiredView(source, R.id.commn_count_ll, "field 'llCommReply'"), R.id.commn_count_ll, "field 'llCommReply'");
    target.imgBACK = finder.castView(finder.findRequiredView(source, R.id.img_comment_detail_back, "field 'imgBACK'"), R.id.img_comment_detail_back, "field 'imgBACK'");
    target.txtOPen = finder.castView(finder.findRequiredView(source, R.id.tv_comment_detail_open, "field 'txtOPen'"), R.id.tv_comment_detail_open, "field 'txtOPen'");
    target.lleditor = finder.castView(finder.findRequiredView(source, R.id.editer_ll, "field 'lleditor'"), R.id.editer_ll, "field 'lleditor'");
    target.llNoteditor = finder.castView(finder.findRequiredView(source, R.id.notediter_ll, "field 'llNoteditor'"), R.id.notediter_ll, "field 'llNoteditor'");
    target.rlHead = finder.castView(finder.findRequiredView(source, R.id.head_img_layout, "field 'rlHead'"), R.id.head_img_layout, "field 'rlHead'");
    target.llMore = finder.castView(finder.findRequiredView(source, R.id.more_ll, "field 'llMore'"), R.id.more_ll, "field 'llMore'");
    target.llChildMsg = finder.castView(finder.findRequiredView(source, R.id.comm_child_ll, "field 'llChildMsg'"), R.id.comm_child_ll, "field 'llChildMsg'");
    target.txtChildLine1 = finder.castView(finder.findRequiredView(source, R.id.comm_child_line1, "field 'txtChildLine1'"), R.id.comm_child_line1, "field 'txtChildLine1'");
    target.txtChildLine2 = finder.castView(finder.findRequiredView(source, R.id.comm_child_line2, "field 'txtChildLine2'"), R.id.comm_child_line2, "field 'txtChildLine2'");
    target.txtChildLine3 = finder.castView(finder.findRequiredView(source, R.id.comm_child_line3, "field 'txtChildLine3'"), R.id.comm_child_line3, "field 'txtChildLine3'");
    target.txtMore = finder.castView(finder.findRequiredView(source, R.id.comm_child_linemore_txt, "field 'txtMore'"), R.id.comm_child_linemore_txt, "field 'txtMore'");
    target.llChildMore = finder.castView(finder.findRequiredView(source, R.id.comm_child_linemore, "field 'llChildMore'"), R.id.comm_child_linemore, "field 'llChildMore'");
    // viewHzBack is declared as a plain View, so the found view is stored without a cast.
    target.viewHzBack = finder.findRequiredView(source, R.id.view_hz_back, "field 'viewHzBack'");
    target.txtMobile = finder.castView(finder.findRequiredView(source, R.id.tv_user_mobile, "field 'txtMobile'"), R.id.tv_user_mobile, "field 'txtMobile'");
    return unbinder;
  }

  /**
   * Factory hook for the unbinder; overriding it lets a subclass binder return an unbinder whose
   * clearFields also nulls extra fields.
   */
  protected CommentHolderUnbinder<T> createUnbinder(T target) {
    return new CommentHolderUnbinder<>(target);
  }

  /**
   * Holds the only reference from the binding back to the holder; unbind releases that reference
   * along with the holder's view fields.
   */
  protected static class CommentHolderUnbinder<T extends CommentAdapterNew.CommentHolder> implements Unbinder {
    /**
     * Set to null after unbind, and that null is what marks the bindings as already cleared.
     */
    private T target;

    protected CommentHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice is treated as misuse and throws instead of silently doing nothing.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      // Fields are cleared before the reference is dropped because clearFields needs the target;
      // after this, every view field on the holder is null.
      clearFields(target);
      this.target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned, in the same order, so the holder keeps no
     * references to the inflated views.
     */
    protected void clearFields(T target) {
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
      target.imgBACK = null;
      target.txtOPen = null;
      target.lleditor = null;
      target.llNoteditor = null;
      target.rlHead = null;
      target.llMore = null;
      target.llChildMsg = null;
      target.txtChildLine1 = null;
      target.txtChildLine2 = null;
      target.txtChildLine3 = null;
      target.txtMore = null;
      target.llChildMore = null;
      target.viewHzBack = null;
      target.txtMobile = null;
    }
  }
}
