/*
 * Fills the game row holder's ten view fields by looking up each id in the view source, casting
 * the view to the field's type and storing it. findRequiredView throws when an id is missing, so
 * the layout must contain all ten. The returned Unbinder keeps the holder and nulls the same ten
 * fields on unbind. No click listeners are set here; the adapter sets them each time a row is
 * bound.
 */
package main.opalyer.homepager.mygame.othersgame.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class OtherGamesAdapter$ViewHolder$$ViewBinder<T extends OtherGamesAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup, and createUnbinder is protected so a subclass can
    // supply its own unbinder type.
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.itemImg = finder.castView(finder.findRequiredView(source, R.id.item_img, "field 'itemImg'"), R.id.item_img, "field 'itemImg'");
    target.searchGameSign = finder.castView(finder.findRequiredView(source, R.id.search_game_sign, "field 'searchGameSign'"), R.id.search_game_sign, "field 'searchGameSign'");
    target.itemNameTv = finder.castView(finder.findRequiredView(source, R.id.item_name_tv, "field 'itemNameTv'"), R.id.item_name_tv, "field 'itemNameTv'");
    target.itemContext1Tv = finder.castView(finder.findRequiredView(source, R.id.item_context_1_tv, "field 'itemContext1Tv'"), R.id.item_context_1_tv, "field 'itemContext1Tv'");
    target.itemContext2Tv = finder.castView(finder.findRequiredView(source, R.id.item_context_2_tv, "field 'itemContext2Tv'"), R.id.item_context_2_tv, "field 'itemContext2Tv'");
    target.itemContext3Tv = finder.castView(finder.findRequiredView(source, R.id.item_context_3_tv, "field 'itemContext3Tv'"), R.id.item_context_3_tv, "field 'itemContext3Tv'");
    target.itemContext4Tv = finder.castView(finder.findRequiredView(source, R.id.item_context_4_tv, "field 'itemContext4Tv'"), R.id.item_context_4_tv, "field 'itemContext4Tv'");
    target.itemIconIv = finder.castView(finder.findRequiredView(source, R.id.item_icon_iv, "field 'itemIconIv'"), R.id.item_icon_iv, "field 'itemIconIv'");
    target.searchLl = finder.castView(finder.findRequiredView(source, R.id.search_ll, "field 'searchLl'"), R.id.search_ll, "field 'searchLl'");
    target.itemStartLl = finder.castView(finder.findRequiredView(source, R.id.item_start_ll, "field 'itemStartLl'"), R.id.item_start_ll, "field 'itemStartLl'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends OtherGamesAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws IllegalStateException instead of
      // clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Must null exactly the fields that bind assigned; a field added to bind but left out here
     * would keep its view after unbind.
     */
    protected void unbindViews(T target) {
      target.itemImg = null;
      target.searchGameSign = null;
      target.itemNameTv = null;
      target.itemContext1Tv = null;
      target.itemContext2Tv = null;
      target.itemContext3Tv = null;
      target.itemContext4Tv = null;
      target.itemIconIv = null;
      target.searchLl = null;
      target.itemStartLl = null;
    }
  }
}
