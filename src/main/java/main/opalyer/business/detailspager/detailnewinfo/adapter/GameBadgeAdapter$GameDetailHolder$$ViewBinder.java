/*
 * Binds GameBadgeAdapter.GameDetailHolder's views. bind finds three required views by id in the
 * source, casts them and assigns them to the holder's fields. It returns an unbinder that later
 * sets those fields back to null.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class GameBadgeAdapter$GameDetailHolder$$ViewBinder<T extends GameBadgeAdapter.GameDetailHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups and keeps the target, so unbind can clear the
    // same holder.
    GameBadgeAdapter$GameDetailHolder$$ViewBinder.GameDetailUnbinder<T> unbinder = createUnbinder(target);
    target.txtBadgeGame = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_badge_item_txt_badgename, "field 'txtBadgeGame'"), R.id.fragment_details_item_badge_item_txt_badgename, "field 'txtBadgeGame'");
    target.imgSign = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_badge_item_img_sign, "field 'imgSign'"), R.id.fragment_details_item_badge_item_img_sign, "field 'imgSign'");
    target.imgBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_badge_item_img_back, "field 'imgBack'"), R.id.fragment_details_item_badge_item_img_back, "field 'imgBack'");
    return unbinder;
  }

  protected GameDetailUnbinder<T> createUnbinder(T target) {
    return new GameDetailUnbinder<T>(target);
  }

  protected static class GameDetailUnbinder<T extends GameBadgeAdapter.GameDetailHolder> implements Unbinder {
    private T target;

    protected GameDetailUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Nulls exactly the three fields that bind assigned; a new bound field would need a matching
     * line here.
     */
    protected void unbindViews(T target) {
      target.txtBadgeGame = null;
      target.imgSign = null;
      target.imgBack = null;
    }
  }
}
