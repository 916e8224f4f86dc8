/*
 * Connects each widget field of a rank-list row holder to the view with the matching resource id,
 * and later clears those fields. bind creates the unbinder first, then looks up each id through
 * the Finder, casts the view to the field's type and stores it on the target. The unbinder it
 * returns later sets the same fourteen fields back to null, and it can do that only once.
 */
package main.opalyer.business.channeltype.fragments.channelranknormol.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.CustomControl.ImageView16b9;
import main.opalyer.R;

public class ChannelRankNormolAdapter$CommonViewHolder$$ViewBinder<T extends ChannelRankNormolAdapter.CommonViewHolder> implements ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id or a view of the wrong type makes this call fail
   * instead of leaving a field null. The quoted field name is used only in that failure message.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    CommonUnbinder<T> unbinder = createUnbinder(target);
    target.rankIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.rank_iv, "field 'rankIv'"), R.id.rank_iv, "field 'rankIv'");
    target.rankTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rank_tv, "field 'rankTv'"), R.id.rank_tv, "field 'rankTv'");
    // The view under rank_commom_iv is cast to ImageView16b9, so the row layout must declare that
    // exact class under this id.
    target.rankCommomIv = (ImageView16b9) finder.castView((View) finder.findRequiredView(source, R.id.rank_commom_iv, "field 'rankCommomIv'"), R.id.rank_commom_iv, "field 'rankCommomIv'");
    target.rankCommomTagTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rank_commom_tag_tv, "field 'rankCommomTagTv'"), R.id.rank_commom_tag_tv, "field 'rankCommomTagTv'");
    target.rankTag1Iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.rank_tag_1_iv, "field 'rankTag1Iv'"), R.id.rank_tag_1_iv, "field 'rankTag1Iv'");
    target.rankTag2Iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.rank_tag_2_iv, "field 'rankTag2Iv'"), R.id.rank_tag_2_iv, "field 'rankTag2Iv'");
    target.rankTag3Iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.rank_tag_3_iv, "field 'rankTag3Iv'"), R.id.rank_tag_3_iv, "field 'rankTag3Iv'");
    target.rankProGamenameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rank_pro_gamename_tv, "field 'rankProGamenameTv'"), R.id.rank_pro_gamename_tv, "field 'rankProGamenameTv'");
    target.rankColSignLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rank_col_sign_ll, "field 'rankColSignLL'"), R.id.rank_col_sign_ll, "field 'rankColSignLL'");
    target.rankAuthorTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rank_author_tv, "field 'rankAuthorTv'"), R.id.rank_author_tv, "field 'rankAuthorTv'");
    target.rankHotProTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rank_hot_pro_tv, "field 'rankHotProTv'"), R.id.rank_hot_pro_tv, "field 'rankHotProTv'");
    target.rankWordProTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rank_word_pro_tv, "field 'rankWordProTv'"), R.id.rank_word_pro_tv, "field 'rankWordProTv'");
    target.rankNoTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rank_no_tv, "field 'rankNoTv'"), R.id.rank_no_tv, "field 'rankNoTv'");
    target.rankColSignIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.rank_col_sign_iv, "field 'rankColSignIv'"), R.id.rank_col_sign_iv, "field 'rankColSignIv'");
    return unbinder;
  }

  /**
   * Because this method is protected and bind calls it, a subclass of this binder can return an
   * unbinder subclass that also clears fields of its own.
   */
  protected CommonUnbinder<T> createUnbinder(T target) {
    return new CommonUnbinder<T>(target);
  }

  /**
   * Keeps a reference to the bound holder from bind until unbind, and uses it to find which fields
   * to clear.
   */
  protected static class CommonUnbinder<T extends ChannelRankNormolAdapter.CommonViewHolder> implements Unbinder {
    private T target;

    protected CommonUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once a call has set target to null, any later call ends here. Each unbinder can therefore
      // clear its holder only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Releasing the holder here means the unbinder stops referring to it after its views are
      // cleared.
      target = null;
    }

    /**
     * This method must null every field that bind assigns. A field set in bind but left out here
     * would still point at its view after unbind.
     */
    protected void clearViews(T target) {
      target.rankIv = null;
      target.rankTv = null;
      target.rankCommomIv = null;
      target.rankCommomTagTv = null;
      target.rankTag1Iv = null;
      target.rankTag2Iv = null;
      target.rankTag3Iv = null;
      target.rankProGamenameTv = null;
      target.rankColSignLL = null;
      target.rankAuthorTv = null;
      target.rankHotProTv = null;
      target.rankWordProTv = null;
      target.rankNoTv = null;
      target.rankColSignIv = null;
    }
  }
}
