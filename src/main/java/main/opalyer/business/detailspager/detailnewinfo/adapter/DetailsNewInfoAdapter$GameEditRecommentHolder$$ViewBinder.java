/*
 * Binds the editor-recommendation holder's only view, an InterruptRecyclerView found under
 * fragment_details_item_recomment_recyclerview, and returns an unbinder that nulls it.
 * createUnbinder is protected and returns the concrete unbinder type, so a subclass binder can
 * return an unbinder that also clears its own fields.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.CustomControl.InterruptRecyclerView;
import main.opalyer.R;

public class DetailsNewInfoAdapter$GameEditRecommentHolder$$ViewBinder<T extends DetailsNewInfoAdapter.GameEditRecommentHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    GameEditRecommentHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_details_item_recomment_recyclerview, "field 'recyclerViewGameRecommend'");
    target.recyclerViewGameRecommend = finder.castView(view, R.id.fragment_details_item_recomment_recyclerview, "field 'recyclerViewGameRecommend'");
    return unbinder;
  }

  protected GameEditRecommentHolderUnbinder<T> createUnbinder(T target) {
    return new GameEditRecommentHolderUnbinder<T>(target);
  }

  protected static class GameEditRecommentHolderUnbinder<T extends DetailsNewInfoAdapter.GameEditRecommentHolder> implements Unbinder {
    private T target;

    protected GameEditRecommentHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // clearFields runs before target is dropped. A later unbind then sees null and throws
      // instead of silently succeeding.
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.recyclerViewGameRecommend = null;
    }
  }
}
