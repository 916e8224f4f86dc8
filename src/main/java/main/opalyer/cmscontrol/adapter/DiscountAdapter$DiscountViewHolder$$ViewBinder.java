/*
 * Binds the eight views of a discount row to the fields of a DiscountAdapter.DiscountViewHolder
 * and clears them again. bind finds each view by its resource id through the Finder, casts it to
 * the field's type and stores it on the target. It then returns the unbinder from createUnbinder,
 * which holds the same target. Calling unbind on that unbinder nulls every field that bind set and
 * then drops the target, so it can be called only once.
 */
package main.opalyer.cmscontrol.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

// Generated code from Butter Knife. Do not modify!
public class DiscountAdapter$DiscountViewHolder$$ViewBinder<T extends DiscountAdapter.DiscountViewHolder> implements ViewBinder<T> {
  /**
   * The unbinder is created before any field is filled. Each findRequiredView call carries the
   * quoted field description, which Butter Knife puts in its error when the layout has no view
   * with that id.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.gameImg = finder.castView((View) finder.findRequiredView(source, R.id.channle_discount_signin_item_gameimg, "field 'gameImg'"), R.id.channle_discount_signin_item_gameimg, "field 'gameImg'");
    target.gameSignImg = finder.castView((View) finder.findRequiredView(source, R.id.channle_discoun_item_gameimg_sign, "field 'gameSignImg'"), R.id.channle_discoun_item_gameimg_sign, "field 'gameSignImg'");
    target.gameTimeInfoTxt = finder.castView((View) finder.findRequiredView(source, R.id.channle_discount_signin_item_gametimeinfo_txt, "field 'gameTimeInfoTxt'"), R.id.channle_discount_signin_item_gametimeinfo_txt, "field 'gameTimeInfoTxt'");
    target.gameTimeTxtBack = finder.castView((View) finder.findRequiredView(source, R.id.channle_discount_signin_item_gametime_txt, "field 'gameTimeTxtBack'"), R.id.channle_discount_signin_item_gametime_txt, "field 'gameTimeTxtBack'");
    target.gameNameTxt = finder.castView((View) finder.findRequiredView(source, R.id.channle_discount_gname_txt, "field 'gameNameTxt'"), R.id.channle_discount_gname_txt, "field 'gameNameTxt'");
    target.gameFlowerUsedTxt = finder.castView((View) finder.findRequiredView(source, R.id.channle_discount_flower_txt, "field 'gameFlowerUsedTxt'"), R.id.channle_discount_flower_txt, "field 'gameFlowerUsedTxt'");
    target.gameWordTxt = finder.castView((View) finder.findRequiredView(source, R.id.channle_discount_word_txt, "field 'gameWordTxt'"), R.id.channle_discount_word_txt, "field 'gameWordTxt'");
    target.gameFlowerTxt = finder.castView((View) finder.findRequiredView(source, R.id.channle_discount_discount_flower_txt, "field 'gameFlowerTxt'"), R.id.channle_discount_discount_flower_txt, "field 'gameFlowerTxt'");
    return unbinder;
  }

  /**
   * Because this method is protected and not final, a subclass binder can override it to return an
   * unbinder subclass whose unbindViews also clears extra fields.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  protected static class ViewHolderUnbinder<T extends DiscountAdapter.DiscountViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call throws instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Clearing the reference marks this unbinder as used and stops it from keeping the holder
      // alive.
      target = null;
    }

    /**
     * This clears the same eight fields that bind fills. Any field added to bind also has to be
     * nulled here.
     */
    protected void unbindViews(T target) {
      target.gameImg = null;
      target.gameSignImg = null;
      target.gameTimeInfoTxt = null;
      target.gameTimeTxtBack = null;
      target.gameNameTxt = null;
      target.gameFlowerUsedTxt = null;
      target.gameWordTxt = null;
      target.gameFlowerTxt = null;
    }
  }
}
