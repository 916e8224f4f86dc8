/*
 * Fills every view field of the "mine" row holder from its layout and returns an unbinder that
 * nulls them again. bind looks up each id as required, casts to the field's type where needed and
 * assigns in order. A missing id or mismatched class therefore throws partway through, with the
 * earlier fields already set. clearFields lists the same fields as bind. The holder's selected and
 * countValue members are not bindings and keep their values across unbind.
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

public class DetailsNewInfoAdapter$GameMineHolder$$ViewBinder<T extends DetailsNewInfoAdapter.GameMineHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    GameMineHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // investLl, investIv and txtInvent come from ids spelled invent. investLl is a RelativeLayout
    // field, so the view under that id must be one or bind throws.
    view = finder.findRequiredView(source, R.id.fragment_details_mine_invent_ll, "field 'investLl'");
    target.investLl = finder.castView(view, R.id.fragment_details_mine_invent_ll, "field 'investLl'");
    view = finder.findRequiredView(source, R.id.fragment_details_mine_invent_iv, "field 'investIv'");
    target.investIv = finder.castView(view, R.id.fragment_details_mine_invent_iv, "field 'investIv'");
    view = finder.findRequiredView(source, R.id.fragment_details_mine_invent_txt, "field 'txtInvent'");
    target.txtInvent = finder.castView(view, R.id.fragment_details_mine_invent_txt, "field 'txtInvent'");
    view = finder.findRequiredView(source, R.id.fragment_details_mine_have_txt, "field 'txtHave'");
    target.txtHave = finder.castView(view, R.id.fragment_details_mine_have_txt, "field 'txtHave'");
    // The send-flower and need-flower texts, then the two run-time texts, are bound from adjacent
    // item_mine ids.
    view = finder.findRequiredView(source, R.id.fragment_details_item_mine_txt_sendflower, "field 'txtSendFlower'");
    target.txtSendFlower = finder.castView(view, R.id.fragment_details_item_mine_txt_sendflower, "field 'txtSendFlower'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_mine_txt_needflower, "field 'txtNeedFlower'");
    target.txtNeedFlower = finder.castView(view, R.id.fragment_details_item_mine_txt_needflower, "field 'txtNeedFlower'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_mine_txt_runtime, "field 'txtRunTime'");
    target.txtRunTime = finder.castView(view, R.id.fragment_details_item_mine_txt_runtime, "field 'txtRunTime'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_mine_txt_runtime_next, "field 'txtRunTimeNext'");
    target.txtRunTimeNext = finder.castView(view, R.id.fragment_details_item_mine_txt_runtime_next, "field 'txtRunTimeNext'");
    // Prise, collect and share each get an ImageView and a LinearLayout; only prise and collect
    // also get a TextView.
    view = finder.findRequiredView(source, R.id.fragment_details_item_mine_img_prise, "field 'imgPrise'");
    target.imgPrise = finder.castView(view, R.id.fragment_details_item_mine_img_prise, "field 'imgPrise'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_mine_txt_prise, "field 'txtPrise'");
    target.txtPrise = finder.castView(view, R.id.fragment_details_item_mine_txt_prise, "field 'txtPrise'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_mine_img_collect, "field 'imgCollect'");
    target.imgCollect = finder.castView(view, R.id.fragment_details_item_mine_img_collect, "field 'imgCollect'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_mine_txt_collect, "field 'txtCollect'");
    target.txtCollect = finder.castView(view, R.id.fragment_details_item_mine_txt_collect, "field 'txtCollect'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_mine_img_share, "field 'imgShare'");
    target.imgShare = finder.castView(view, R.id.fragment_details_item_mine_img_share, "field 'imgShare'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_mine_ll_prise, "field 'llPrise'");
    target.llPrise = finder.castView(view, R.id.fragment_details_item_mine_ll_prise, "field 'llPrise'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_mine_ll_collect, "field 'llCollect'");
    target.llCollect = finder.castView(view, R.id.fragment_details_item_mine_ll_collect, "field 'llCollect'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_mine_ll_share, "field 'llShare'");
    target.llShare = finder.castView(view, R.id.fragment_details_item_mine_ll_share, "field 'llShare'");
    // The login text and layout and llMine come from fragment_details_mine_ ids rather than
    // item_mine ones.
    view = finder.findRequiredView(source, R.id.fragment_details_mine_login_txt, "field 'txtLogin'");
    target.txtLogin = finder.castView(view, R.id.fragment_details_mine_login_txt, "field 'txtLogin'");
    view = finder.findRequiredView(source, R.id.fragment_details_mine_login_ll, "field 'llLogin'");
    target.llLogin = finder.castView(view, R.id.fragment_details_mine_login_ll, "field 'llLogin'");
    view = finder.findRequiredView(source, R.id.fragment_details_mine_ll, "field 'llMine'");
    target.llMine = finder.castView(view, R.id.fragment_details_mine_ll, "field 'llMine'");
    view = finder.findRequiredView(source, R.id.fragment_details_mine_view_back, "field 'viewBack'");
    // viewBack is a plain View field, so no cast is applied.
    target.viewBack = view;
    view = finder.findRequiredView(source, R.id.fragment_details_mine_help_ll, "field 'llHelp'");
    target.llHelp = finder.castView(view, R.id.fragment_details_mine_help_ll, "field 'llHelp'");
    // llHelpDiscount uses fragment_discount_help_ll, outside the fragment_details_ prefix. It and
    // llHelp are separate ids despite the similar field names.
    view = finder.findRequiredView(source, R.id.fragment_discount_help_ll, "field 'llHelpDiscount'");
    target.llHelpDiscount = finder.castView(view, R.id.fragment_discount_help_ll, "field 'llHelpDiscount'");
    // llSendFlower is bound last from ..._ll_flower, while its text, txtSendFlower, came earlier
    // from ..._txt_sendflower.
    view = finder.findRequiredView(source, R.id.fragment_details_item_mine_ll_flower, "field 'llSendFlower'");
    target.llSendFlower = finder.castView(view, R.id.fragment_details_item_mine_ll_flower, "field 'llSendFlower'");
    return unbinder;
  }

  protected GameMineHolderUnbinder<T> createUnbinder(T target) {
    return new GameMineHolderUnbinder<T>(target);
  }

  protected static class GameMineHolderUnbinder<T extends DetailsNewInfoAdapter.GameMineHolder> implements Unbinder {
    private T target;

    protected GameMineHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind throws, because the first one already nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Mirrors bind one for one, so a field added there must also be nulled here.
     */
    protected void clearFields(T target) {
      target.investLl = null;
      target.investIv = null;
      target.txtInvent = null;
      target.txtHave = null;
      target.txtSendFlower = null;
      target.txtNeedFlower = null;
      target.txtRunTime = null;
      target.txtRunTimeNext = null;
      target.imgPrise = null;
      target.txtPrise = null;
      target.imgCollect = null;
      target.txtCollect = null;
      target.imgShare = null;
      target.llPrise = null;
      target.llCollect = null;
      target.llShare = null;
      target.txtLogin = null;
      target.llLogin = null;
      target.llMine = null;
      target.viewBack = null;
      target.llHelp = null;
      target.llHelpDiscount = null;
      target.llSendFlower = null;
    }
  }
}
