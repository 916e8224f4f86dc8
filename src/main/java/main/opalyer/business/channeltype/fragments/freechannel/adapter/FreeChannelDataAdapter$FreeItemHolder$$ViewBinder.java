/*
 * Binds each view field of a FreeItemHolder to the view with the matching id under the given
 * source, and returns an unbinder that later nulls those same fields. bind creates the unbinder
 * first, then asks the Finder for a required view per id and casts it to the field's type. The
 * unbinder keeps the holder only until its single allowed unbind call.
 */
package main.opalyer.business.channeltype.fragments.freechannel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class FreeChannelDataAdapter$FreeItemHolder$$ViewBinder<T extends FreeChannelDataAdapter.FreeItemHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup and holds the same target whose fields are filled
    // below, so it can clear exactly what bind assigns.
    Unbinder unbinder = createUnbinder(target);
    // Each lookup passes the id twice, for the find and for the cast, plus a label naming the
    // field, so a failing lookup or cast can report which field it was.
    target.imgGame = finder.castView(finder.findRequiredView(source, R.id.fragment_freechannel_data_item_img, "field 'imgGame'"), R.id.fragment_freechannel_data_item_img, "field 'imgGame'");
    target.txtGname = finder.castView(finder.findRequiredView(source, R.id.fragment_freechannel_data_item_name_txt, "field 'txtGname'"), R.id.fragment_freechannel_data_item_name_txt, "field 'txtGname'");
    target.txtGInfo = finder.castView(finder.findRequiredView(source, R.id.fragment_freechannel_data_item_info_txt, "field 'txtGInfo'"), R.id.fragment_freechannel_data_item_info_txt, "field 'txtGInfo'");
    target.txtGWord = finder.castView(finder.findRequiredView(source, R.id.fragment_freechannel_data_item_word_txt, "field 'txtGWord'"), R.id.fragment_freechannel_data_item_word_txt, "field 'txtGWord'");
    target.txtMoney = finder.castView(finder.findRequiredView(source, R.id.fragment_freechannel_data_item_money_txt, "field 'txtMoney'"), R.id.fragment_freechannel_data_item_money_txt, "field 'txtMoney'");
    target.llMain = finder.castView(finder.findRequiredView(source, R.id.fragment_freechannel_data_item_ll, "field 'llMain'"), R.id.fragment_freechannel_data_item_ll, "field 'llMain'");
    // imgRank and txtRank are both bound here even though bindData shows only one of them for a
    // given row.
    target.imgRank = finder.castView(finder.findRequiredView(source, R.id.fragment_freechannel_data_item_rank_img_top, "field 'imgRank'"), R.id.fragment_freechannel_data_item_rank_img_top, "field 'imgRank'");
    target.txtRank = finder.castView(finder.findRequiredView(source, R.id.fragment_freechannel_data_item_rank_txt_else, "field 'txtRank'"), R.id.fragment_freechannel_data_item_rank_txt_else, "field 'txtRank'");
    target.rankTag1Iv = finder.castView(finder.findRequiredView(source, R.id.rank_tag_1_iv, "field 'rankTag1Iv'"), R.id.rank_tag_1_iv, "field 'rankTag1Iv'");
    target.rankTag2Iv = finder.castView(finder.findRequiredView(source, R.id.rank_tag_2_iv, "field 'rankTag2Iv'"), R.id.rank_tag_2_iv, "field 'rankTag2Iv'");
    target.rankTag3Iv = finder.castView(finder.findRequiredView(source, R.id.rank_tag_3_iv, "field 'rankTag3Iv'"), R.id.rank_tag_3_iv, "field 'rankTag3Iv'");
    return unbinder;
  }

  /**
   * Returns a fresh unbinder per bind call; a subclass can override this to return its own
   * Unbinder subtype.
   */
  protected FreeItemHolderUnbinder<T> createUnbinder(T target) {
    return new FreeItemHolderUnbinder<T>(target);
  }

  protected static class FreeItemHolderUnbinder<T extends FreeChannelDataAdapter.FreeItemHolder> implements Unbinder {
    private T target;

    protected FreeItemHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null only after a previous unbind, so this check makes unbind usable once
      // per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      releaseViews(target);

      // Dropping the reference after releaseViews lets the holder be collected and arms the check
      // above.
      target = null;
    }

    /**
     * Nulls the same eleven fields bind assigns; a field added to bind must also be cleared here.
     */
    protected void releaseViews(T target) {
      target.imgGame = null;
      target.txtGname = null;
      target.txtGInfo = null;
      target.txtGWord = null;
      target.txtMoney = null;
      target.llMain = null;
      target.imgRank = null;
      target.txtRank = null;
      target.rankTag1Iv = null;
      target.rankTag2Iv = null;
      target.rankTag3Iv = null;
    }
  }
}
