/*
 * Fills the badge row holder's recycler view, title text and "more" text from its layout, then
 * returns an unbinder that nulls all three. Each lookup is required, so a missing id makes bind
 * throw with the field name in the message. bind also throws if a view's class doesn't fit its
 * field.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class DetailsNewInfoAdapter$GameBadgeHolder$$ViewBinder<T extends DetailsNewInfoAdapter.GameBadgeHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    GameBadgeHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // rlBadge is looked up under the comment-recyclerview id, so the badge layout has to declare a
    // view with that id.
    view = finder.findRequiredView(source, R.id.fragment_details_item_comment_recyclerview, "field 'rlBadge'");
    target.rlBadge = finder.castView(view, R.id.fragment_details_item_comment_recyclerview, "field 'rlBadge'");
    // The holder's constructor calls setText on txtTitle straight after ButterKnife.bind returns,
    // so this field must be filled here first.
    view = finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'");
    target.txtMore = finder.castView(view, R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'");
    return unbinder;
  }

  protected GameBadgeHolderUnbinder<T> createUnbinder(T target) {
    return new GameBadgeHolderUnbinder<T>(target);
  }

  protected static class GameBadgeHolderUnbinder<T extends DetailsNewInfoAdapter.GameBadgeHolder> implements Unbinder {
    private T target;

    protected GameBadgeHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * clearFields is protected, so a subclass unbinder can override it to null extra fields as
     * well.
     */
    protected void clearFields(T target) {
      target.rlBadge = null;
      target.txtTitle = null;
      target.txtMore = null;
    }
  }
}
