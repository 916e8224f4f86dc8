/*
 * Fills the love-wall holder's title, recycler view, help layout and vertical message text from
 * its layout, and returns an unbinder that nulls all four. It uses the same ids as the fan-fiction
 * binder but never looks up view_help. A love-wall layout without that view still binds here.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.CustomControl.VerticalTextView;
import main.opalyer.R;

public class DetailsNewInfoAdapter$GameLoveWallHolder$$ViewBinder<T extends DetailsNewInfoAdapter.GameLoveWallHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    GameLoveWallHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_details_item_lovewall_txt_title, "field 'title'");
    target.title = finder.castView(view, R.id.fragment_details_item_lovewall_txt_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_lovewall_recyclerview, "field 'rlLoveWall'");
    target.rlLoveWall = finder.castView(view, R.id.fragment_details_item_lovewall_recyclerview, "field 'rlLoveWall'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_lovewall_help_ll, "field 'llHelp'");
    target.llHelp = finder.castView(view, R.id.fragment_details_item_lovewall_help_ll, "field 'llHelp'");
    // txtMsg is declared as VerticalTextView, so a view of another class under this id makes bind
    // throw.
    view = finder.findRequiredView(source, R.id.fragment_details_item_lovewall_msg_tv, "field 'txtMsg'");
    target.txtMsg = finder.castView(view, R.id.fragment_details_item_lovewall_msg_tv, "field 'txtMsg'");
    return unbinder;
  }

  protected GameLoveWallHolderUnbinder<T> createUnbinder(T target) {
    return new GameLoveWallHolderUnbinder<T>(target);
  }

  protected static class GameLoveWallHolderUnbinder<T extends DetailsNewInfoAdapter.GameLoveWallHolder> implements Unbinder {
    private T target;

    protected GameLoveWallHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Only the first unbind clears anything; later ones throw because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Mirrors bind one for one; every field assigned there is nulled here.
     */
    protected void clearFields(T target) {
      target.title = null;
      target.rlLoveWall = null;
      target.llHelp = null;
      target.txtMsg = null;
    }
  }
}
