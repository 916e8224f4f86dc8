/*
 * Connects each view field of the activity to a view in its layout by id, and returns an unbinder
 * that clears those same fields again. bind creates the unbinder first. Then, for each field, it
 * looks up the view in source with findRequiredView and casts it to the field's type. The quoted
 * field description is the text Butter Knife uses in its error when a required view cannot be
 * found or cast. The unbinder keeps the target until unbind runs once, and clearViews nulls the
 * same twenty fields that bind assigns.
 */
package main.opalyer.business.forlove;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ForLoveActivity$$ViewBinder<T extends ForLoveActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is built through createUnbinder before any lookup, so a subclass can return its
    // own BoundUnbinder that clears extra fields.
    BoundUnbinder<T> unbinder = createUnbinder(target);
    target.mHeadToolar = finder.castView(finder.findRequiredView(source, R.id.friendly_head_toolbar, "field 'mHeadToolar'"), R.id.friendly_head_toolbar, "field 'mHeadToolar'");
    target.mTvHeadPrompt = finder.castView(finder.findRequiredView(source, R.id.iv_friendly_head_prompt, "field 'mTvHeadPrompt'"), R.id.iv_friendly_head_prompt, "field 'mTvHeadPrompt'");
    // This field is looked up by a raw numeric id instead of an R constant. It must stay equal to
    // the id in the activity's @BindView for loadview, or the lookup throws.
    target.loadview = finder.castView(finder.findRequiredView(source, 2131758577, "field 'loadview'"), 2131758577, "field 'loadview'");
    target.mFaultLayout = finder.castView(finder.findRequiredView(source, R.id.fault_tolerant_layout, "field 'mFaultLayout'"), R.id.fault_tolerant_layout, "field 'mFaultLayout'");
    target.mTvFaultTolerant = finder.castView(finder.findRequiredView(source, R.id.tv_fault_tolerant, "field 'mTvFaultTolerant'"), R.id.tv_fault_tolerant, "field 'mTvFaultTolerant'");
    target.mTvCardName = finder.castView(finder.findRequiredView(source, R.id.tv_top_user_name, "field 'mTvCardName'"), R.id.tv_top_user_name, "field 'mTvCardName'");
    target.imgInfo = finder.castView(finder.findRequiredView(source, R.id.img_user_info, "field 'imgInfo'"), R.id.img_user_info, "field 'imgInfo'");
    target.imgshare = finder.castView(finder.findRequiredView(source, R.id.img_user_share, "field 'imgshare'"), R.id.img_user_share, "field 'imgshare'");
    target.cardListBanner = finder.castView(finder.findRequiredView(source, R.id.forlove_card_list, "field 'cardListBanner'"), R.id.forlove_card_list, "field 'cardListBanner'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.forlove_card_process, "field 'progressBar'"), R.id.forlove_card_process, "field 'progressBar'");
    target.txtNowChoose = finder.castView(finder.findRequiredView(source, R.id.forlove_card_nowchoose, "field 'txtNowChoose'"), R.id.forlove_card_nowchoose, "field 'txtNowChoose'");
    target.txtAllCard = finder.castView(finder.findRequiredView(source, R.id.forlove_card_all, "field 'txtAllCard'"), R.id.forlove_card_all, "field 'txtAllCard'");
    target.txtDesignerName = finder.castView(finder.findRequiredView(source, R.id.forlove_card_designer_name, "field 'txtDesignerName'"), R.id.forlove_card_designer_name, "field 'txtDesignerName'");
    target.txtPainterName = finder.castView(finder.findRequiredView(source, R.id.forlove_card_painter_name, "field 'txtPainterName'"), R.id.forlove_card_painter_name, "field 'txtPainterName'");
    target.txtCardName = finder.castView(finder.findRequiredView(source, R.id.forlove_card_name, "field 'txtCardName'"), R.id.forlove_card_name, "field 'txtCardName'");
    target.imgBack = finder.castView(finder.findRequiredView(source, R.id.forlove_card_back_img, "field 'imgBack'"), R.id.forlove_card_back_img, "field 'imgBack'");
    target.recyclerViewShowContent = finder.castView(finder.findRequiredView(source, R.id.recycle_showcontent, "field 'recyclerViewShowContent'"), R.id.recycle_showcontent, "field 'recyclerViewShowContent'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.forlove_toolbar, "field 'mToolbar'"), R.id.forlove_toolbar, "field 'mToolbar'");
    target.mAppBarLayout = finder.castView(finder.findRequiredView(source, R.id.forlove_appbar_layout, "field 'mAppBarLayout'"), R.id.forlove_appbar_layout, "field 'mAppBarLayout'");
    target.mToolbarLayout = finder.castView(finder.findRequiredView(source, R.id.forlove_collapse_toolbarlayout, "field 'mToolbarLayout'"), R.id.forlove_collapse_toolbarlayout, "field 'mToolbarLayout'");
    return unbinder;
  }

  /**
   * Override hook: the default returns an unbinder for this target only.
   */
  protected BoundUnbinder<T> createUnbinder(T target) {
    return new BoundUnbinder<>(target);
  }

  /**
   * Holds the bound activity so unbind can null its view fields later. A null target marks the
   * bindings as already cleared.
   */
  protected static class BoundUnbinder<T extends ForLoveActivity> implements Unbinder {
    private T target;

    protected BoundUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same instance throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Dropping the reference means this unbinder no longer keeps the activity reachable after
      // unbinding.
      target = null;
    }

    /**
     * This list must match the fields assigned in bind. A field bound there but left out here
     * keeps its view after unbind.
     */
    protected void clearViews(T target) {
      target.mHeadToolar = null;
      target.mTvHeadPrompt = null;
      target.loadview = null;
      target.mFaultLayout = null;
      target.mTvFaultTolerant = null;
      target.mTvCardName = null;
      target.imgInfo = null;
      target.imgshare = null;
      target.cardListBanner = null;
      target.progressBar = null;
      target.txtNowChoose = null;
      target.txtAllCard = null;
      target.txtDesignerName = null;
      target.txtPainterName = null;
      target.txtCardName = null;
      target.imgBack = null;
      target.recyclerViewShowContent = null;
      target.mToolbar = null;
      target.mAppBarLayout = null;
      target.mToolbarLayout = null;
    }
  }
}
