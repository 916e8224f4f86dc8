/*
 * Binds the game-detail holder's single InterruptRecyclerView and returns an unbinder that nulls
 * it again. The adapter creates this holder for the detail, comment and related rows, all on
 * fragment_details_gamedetail. This one lookup therefore serves all three rows, and that layout
 * must keep the id.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.CustomControl.InterruptRecyclerView;
import main.opalyer.R;

public class DetailsNewInfoAdapter$GameDetailHolder$$ViewBinder<T extends DetailsNewInfoAdapter.GameDetailHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    GameDetailHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_recyclerview, "field 'recyclerViewGameDetail'");
    target.recyclerViewGameDetail = finder.castView(view, R.id.fragment_details_item_gamedetail_recyclerview, "field 'recyclerViewGameDetail'");
    return unbinder;
  }

  protected GameDetailHolderUnbinder<T> createUnbinder(T target) {
    return new GameDetailHolderUnbinder<T>(target);
  }

  protected static class GameDetailHolderUnbinder<T extends DetailsNewInfoAdapter.GameDetailHolder> implements Unbinder {
    private T target;

    protected GameDetailHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null check makes unbind single-use: it works once and throws on every later call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.recyclerViewGameDetail = null;
    }
  }
}
