/*
 * Looks up the seven views of a hall game cell in a source, assigns them to an
 * ItemsGameaAdapter.ItemHolder, and returns an unbinder that later nulls the same seven fields.
 * Each lookup is required, so a layout lacking one of these ids fails during bind with the field
 * name in the message, rather than leaving the field null. createUnbinder lets a subclass supply
 * its own HolderUnbinder.
 */
package main.opalyer.homepager.first.hall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ItemsGameaAdapter$ItemHolder$$ViewBinder<T extends ItemsGameaAdapter.ItemHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder captures the holder before the lookups, so if a lookup throws, no unbinder is
    // returned.
    HolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.hall_game_item_img, "field 'hallGameItemImg'");
    target.hallGameItemImg = (ImageView) finder.castView(view, R.id.hall_game_item_img, "field 'hallGameItemImg'");
    view = finder.findRequiredView(source, R.id.hall_game_item_sign_img, "field 'hallGameItemSignImg'");
    target.hallGameItemSignImg = (ImageView) finder.castView(view, R.id.hall_game_item_sign_img, "field 'hallGameItemSignImg'");
    view = finder.findRequiredView(source, R.id.hall_game_item_wn_tv, "field 'hallGameItemWnTv'");
    target.hallGameItemWnTv = (TextView) finder.castView(view, R.id.hall_game_item_wn_tv, "field 'hallGameItemWnTv'");
    view = finder.findRequiredView(source, R.id.hall_game_item_fl_tv, "field 'hallGameItemFlTv'");
    target.hallGameItemFlTv = (TextView) finder.castView(view, R.id.hall_game_item_fl_tv, "field 'hallGameItemFlTv'");
    view = finder.findRequiredView(source, R.id.hall_game_item_ll, "field 'hallGameItemLl'");
    target.hallGameItemLl = (LinearLayout) finder.castView(view, R.id.hall_game_item_ll, "field 'hallGameItemLl'");
    view = finder.findRequiredView(source, R.id.hall_game_item_gname_tv, "field 'hallGameItemGnameTv'");
    target.hallGameItemGnameTv = (TextView) finder.castView(view, R.id.hall_game_item_gname_tv, "field 'hallGameItemGnameTv'");
    view = finder.findRequiredView(source, R.id.hall_game_item_aname_tv, "field 'hallGameItemAnameTv'");
    target.hallGameItemAnameTv = (TextView) finder.castView(view, R.id.hall_game_item_aname_tv, "field 'hallGameItemAnameTv'");
    return unbinder;
  }

  protected HolderUnbinder<T> createUnbinder(T target) {
    return new HolderUnbinder<T>(target);
  }

  protected static class HolderUnbinder<T extends ItemsGameaAdapter.ItemHolder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of releasing twice.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      releaseViews(target);
      this.target = null;
    }

    /**
     * Nulls exactly the fields that bind set, in the same order, so the holder stops referencing
     * the cell's views.
     */
    protected void releaseViews(T target) {
      target.hallGameItemImg = null;
      target.hallGameItemSignImg = null;
      target.hallGameItemWnTv = null;
      target.hallGameItemFlTv = null;
      target.hallGameItemLl = null;
      target.hallGameItemGnameTv = null;
      target.hallGameItemAnameTv = null;
    }
  }
}
