/*
 * Fills every view field of the game-message holder from its layout. bind looks up each required
 * id in source, casts the view to the field's declared type where that is narrower than View,
 * stores it, and then returns an unbinder. unbind later nulls exactly the same fields through
 * clearFields and forgets the holder. The lookups run in sequence, so an absent id or a wrong view
 * class stops bind with an exception after the earlier fields are already set, and no unbinder is
 * returned. A @BindView field added to the holder needs both a lookup here and a matching null in
 * clearFields.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class DetailsNewInfoAdapter$GameMessageHolder$$ViewBinder<T extends DetailsNewInfoAdapter.GameMessageHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    GameMessageHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Fields are assigned directly, so the holder's fields must stay non-private and this class
    // must stay in the holder's package.
    view = finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_txt_gname, "field 'txtGName'");
    target.txtGName = finder.castView(view, R.id.fragment_details_item_gamemessage_txt_gname, "field 'txtGName'");
    view = finder.findRequiredView(source, R.id.game_end_vote_tv, "field 'gameEndVoteTv'");
    target.gameEndVoteTv = finder.castView(view, R.id.game_end_vote_tv, "field 'gameEndVoteTv'");
    // txtANameTitle takes the id ending _txt_aname_title and txtAName the one ending _txt_aname;
    // the two differ only by that suffix, so check both when renaming ids.
    view = finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_txt_aname_title, "field 'txtANameTitle'");
    target.txtANameTitle = finder.castView(view, R.id.fragment_details_item_gamemessage_txt_aname_title, "field 'txtANameTitle'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_txt_aname, "field 'txtAName'");
    target.txtAName = finder.castView(view, R.id.fragment_details_item_gamemessage_txt_aname, "field 'txtAName'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_ll_studio, "field 'llStudio'");
    target.llStudio = finder.castView(view, R.id.fragment_details_item_gamemessage_ll_studio, "field 'llStudio'");
    // llTeacherAndPupil is bound under the shorter _ll_teacher id.
    view = finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_ll_teacher, "field 'llTeacherAndPupil'");
    target.llTeacherAndPupil = finder.castView(view, R.id.fragment_details_item_gamemessage_ll_teacher, "field 'llTeacherAndPupil'");
    view = finder.findRequiredView(source, R.id.author_desc_iv, "field 'authorDescIv'");
    target.authorDescIv = finder.castView(view, R.id.author_desc_iv, "field 'authorDescIv'");
    // penIv comes from iv_pen_sign, outside the fragment_details_item_gamemessage_ prefix that
    // most ids here share.
    view = finder.findRequiredView(source, R.id.iv_pen_sign, "field 'penIv'");
    target.penIv = finder.castView(view, R.id.iv_pen_sign, "field 'penIv'");
    // txtLVName takes ..._txt_lv and txtLV takes ..._txt_lv_value. Below, titleFlower and
    // txtFlower pair up the same way with _txt_flower and _txt_flower_value, so these pairs are
    // easy to swap by mistake.
    view = finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_txt_lv, "field 'txtLVName'");
    target.txtLVName = finder.castView(view, R.id.fragment_details_item_gamemessage_txt_lv, "field 'txtLVName'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_txt_lv_value, "field 'txtLV'");
    target.txtLV = finder.castView(view, R.id.fragment_details_item_gamemessage_txt_lv_value, "field 'txtLV'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_txt_wordnum_value, "field 'txtWordSum'");
    target.txtWordSum = finder.castView(view, R.id.fragment_details_item_gamemessage_txt_wordnum_value, "field 'txtWordSum'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_txt_flower, "field 'titleFlower'");
    target.titleFlower = finder.castView(view, R.id.fragment_details_item_gamemessage_txt_flower, "field 'titleFlower'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_txt_flower_value, "field 'txtFlower'");
    target.txtFlower = finder.castView(view, R.id.fragment_details_item_gamemessage_txt_flower_value, "field 'txtFlower'");
    // ivHelp uses fragment_details_item_help, which lacks the gamemessage part of its neighbours'
    // ids.
    view = finder.findRequiredView(source, R.id.fragment_details_item_help, "field 'ivHelp'");
    target.ivHelp = finder.castView(view, R.id.fragment_details_item_help, "field 'ivHelp'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_txt_popularity_value, "field 'txtPopulartity'");
    target.txtPopulartity = finder.castView(view, R.id.fragment_details_item_gamemessage_txt_popularity_value, "field 'txtPopulartity'");
    // The author-credit LinearLayout and its title and count texts all come from author_credit_
    // ids.
    view = finder.findRequiredView(source, R.id.author_credit_ll, "field 'llAuthorCredit'");
    target.llAuthorCredit = finder.castView(view, R.id.author_credit_ll, "field 'llAuthorCredit'");
    view = finder.findRequiredView(source, R.id.author_credit_txttitle, "field 'titleAuthorCreditTxt'");
    target.titleAuthorCreditTxt = finder.castView(view, R.id.author_credit_txttitle, "field 'titleAuthorCreditTxt'");
    view = finder.findRequiredView(source, R.id.author_credit_txt_count, "field 'countAuthorCreditTxt'");
    target.countAuthorCreditTxt = finder.castView(view, R.id.author_credit_txt_count, "field 'countAuthorCreditTxt'");
    // The discount group: two TextViews, their RelativeLayout, and a plain view bound last.
    view = finder.findRequiredView(source, R.id.discount_count, "field 'discountCount'");
    target.discountCount = finder.castView(view, R.id.discount_count, "field 'discountCount'");
    view = finder.findRequiredView(source, R.id.discount_name, "field 'discountName'");
    target.discountName = finder.castView(view, R.id.discount_name, "field 'discountName'");
    view = finder.findRequiredView(source, R.id.discount_rl, "field 'discountRl'");
    target.discountRl = finder.castView(view, R.id.discount_rl, "field 'discountRl'");
    view = finder.findRequiredView(source, R.id.discount_count_view, "field 'discountCountView'");
    // discountCountView is declared as View, so the found view is assigned without castView.
    target.discountCountView = view;
    // llMsgMian takes the bare ..._gamemessage_ll id. The next four layouts take the
    // ..._ll_flower, _ll_lv, _ll_word and _ll_popularity ids.
    view = finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_ll, "field 'llMsgMian'");
    target.llMsgMian = finder.castView(view, R.id.fragment_details_item_gamemessage_ll, "field 'llMsgMian'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_ll_flower, "field 'llFlowerMsg'");
    target.llFlowerMsg = finder.castView(view, R.id.fragment_details_item_gamemessage_ll_flower, "field 'llFlowerMsg'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_ll_lv, "field 'llLVMsg'");
    target.llLVMsg = finder.castView(view, R.id.fragment_details_item_gamemessage_ll_lv, "field 'llLVMsg'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_ll_word, "field 'llWordrMsg'");
    target.llWordrMsg = finder.castView(view, R.id.fragment_details_item_gamemessage_ll_word, "field 'llWordrMsg'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_gamemessage_ll_popularity, "field 'llPopularityMsg'");
    target.llPopularityMsg = finder.castView(view, R.id.fragment_details_item_gamemessage_ll_popularity, "field 'llPopularityMsg'");
    // Ranking views: a total-count TextView with its LinearLayout, then an ImageView and two
    // TextViews for the category with their LinearLayout, and finally detail_rank_ll.
    view = finder.findRequiredView(source, R.id.detail_rank_total_num_tv, "field 'detailRankTotalNumTv'");
    target.detailRankTotalNumTv = finder.castView(view, R.id.detail_rank_total_num_tv, "field 'detailRankTotalNumTv'");
    view = finder.findRequiredView(source, R.id.detail_rank_total_ll, "field 'detailRankTotalLl'");
    target.detailRankTotalLl = finder.castView(view, R.id.detail_rank_total_ll, "field 'detailRankTotalLl'");
    view = finder.findRequiredView(source, R.id.detail_rank_category_iv, "field 'detailRankCategoryIv'");
    target.detailRankCategoryIv = finder.castView(view, R.id.detail_rank_category_iv, "field 'detailRankCategoryIv'");
    view = finder.findRequiredView(source, R.id.detail_rank_category_tv, "field 'detailRankCategoryTv'");
    target.detailRankCategoryTv = finder.castView(view, R.id.detail_rank_category_tv, "field 'detailRankCategoryTv'");
    view = finder.findRequiredView(source, R.id.detail_rank_category_num_tv, "field 'detailRankCategoryNumTv'");
    target.detailRankCategoryNumTv = finder.castView(view, R.id.detail_rank_category_num_tv, "field 'detailRankCategoryNumTv'");
    view = finder.findRequiredView(source, R.id.detail_rank_category_ll, "field 'detailRankCategoryLl'");
    target.detailRankCategoryLl = finder.castView(view, R.id.detail_rank_category_ll, "field 'detailRankCategoryLl'");
    view = finder.findRequiredView(source, R.id.detail_rank_ll, "field 'detailRankLl'");
    target.detailRankLl = finder.castView(view, R.id.detail_rank_ll, "field 'detailRankLl'");
    // gameStoryLineTv and the two gindex views come from game_ ids outside the gamemessage prefix.
    view = finder.findRequiredView(source, R.id.game_story_line_tv, "field 'gameStoryLineTv'");
    target.gameStoryLineTv = finder.castView(view, R.id.game_story_line_tv, "field 'gameStoryLineTv'");
    view = finder.findRequiredView(source, R.id.game_gindex_info_ll, "field 'copyGindexll'");
    target.copyGindexll = finder.castView(view, R.id.game_gindex_info_ll, "field 'copyGindexll'");
    view = finder.findRequiredView(source, R.id.game_gindex_info_txt, "field 'copyGindexTxt'");
    target.copyGindexTxt = finder.castView(view, R.id.game_gindex_info_txt, "field 'copyGindexTxt'");
    // The returned unbinder is the only handle that can undo these assignments.
    return unbinder;
  }

  protected GameMessageHolderUnbinder<T> createUnbinder(T target) {
    return new GameMessageHolderUnbinder<T>(target);
  }

  protected static class GameMessageHolderUnbinder<T extends DetailsNewInfoAdapter.GameMessageHolder> implements Unbinder {
    private T target;

    protected GameMessageHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so a second unbind throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulls the same fields bind assigned. The holder's checked flag is not a bound field and
     * keeps its value.
     */
    protected void clearFields(T target) {
      target.txtGName = null;
      target.gameEndVoteTv = null;
      target.txtANameTitle = null;
      target.txtAName = null;
      target.llStudio = null;
      target.llTeacherAndPupil = null;
      target.authorDescIv = null;
      target.penIv = null;
      target.txtLVName = null;
      target.txtLV = null;
      target.txtWordSum = null;
      target.titleFlower = null;
      target.txtFlower = null;
      target.ivHelp = null;
      target.txtPopulartity = null;
      target.llAuthorCredit = null;
      target.titleAuthorCreditTxt = null;
      target.countAuthorCreditTxt = null;
      target.discountCount = null;
      target.discountName = null;
      target.discountRl = null;
      target.discountCountView = null;
      target.llMsgMian = null;
      target.llFlowerMsg = null;
      target.llLVMsg = null;
      target.llWordrMsg = null;
      target.llPopularityMsg = null;
      target.detailRankTotalNumTv = null;
      target.detailRankTotalLl = null;
      target.detailRankCategoryIv = null;
      target.detailRankCategoryTv = null;
      target.detailRankCategoryNumTv = null;
      target.detailRankCategoryLl = null;
      target.detailRankLl = null;
      target.gameStoryLineTv = null;
      target.copyGindexll = null;
      target.copyGindexTxt = null;
    }
  }
}
