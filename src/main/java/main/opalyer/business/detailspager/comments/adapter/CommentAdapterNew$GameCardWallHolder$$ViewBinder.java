/*
 * Connects the card wall holder's help row and scrolling message view to their views in the row
 * layout, and lets them be cleared again. bind fills both fields and returns an unbinder holding
 * the holder; unbind nulls both fields and then drops the holder, throwing if called a second
 * time.
 */
package main.opalyer.business.detailspager.comments.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class CommentAdapterNew$GameCardWallHolder$$ViewBinder<T extends CommentAdapterNew.GameCardWallHolder> implements ViewBinder<T> {
  /**
   * Both ids must exist in source; a missing view or a wrong type makes findRequiredView or
   * castView fail, and the quoted field name appears only in that message.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    GameCardWallHolderUnbinder<T> unbinder = createUnbinder(target);
    target.llHelp = finder.castView(finder.findRequiredView(source, R.id.fragment_details_item_cardWall_help_ll, "field 'llHelp'"), R.id.fragment_details_item_cardWall_help_ll, "field 'llHelp'");
    target.txtMsg = finder.castView(finder.findRequiredView(source, R.id.fragment_details_item_cardWall_msg_tv, "field 'txtMsg'"), R.id.fragment_details_item_cardWall_msg_tv, "field 'txtMsg'");
    return unbinder;
  }

  protected GameCardWallHolderUnbinder<T> createUnbinder(T target) {
    return new GameCardWallHolderUnbinder<>(target);
  }

  protected static class GameCardWallHolderUnbinder<T extends CommentAdapterNew.GameCardWallHolder> implements Unbinder {
    private T target;

    protected GameCardWallHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.llHelp = null;
      target.txtMsg = null;
    }
  }
}
