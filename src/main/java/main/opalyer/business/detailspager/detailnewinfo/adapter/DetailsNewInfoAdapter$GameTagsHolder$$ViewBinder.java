/*
 * Binds the tags holder's single InterruptRecyclerView from fragment_details_tags_recycleview and
 * returns an unbinder that nulls it. The lookup is required, so a layout without that id makes
 * bind throw with "field 'recyclerviewTags'" in the message. Calling unbind a second time throws
 * IllegalStateException.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.CustomControl.InterruptRecyclerView;
import main.opalyer.R;

public class DetailsNewInfoAdapter$GameTagsHolder$$ViewBinder<T extends DetailsNewInfoAdapter.GameTagsHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    GameTagsHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_details_tags_recycleview, "field 'recyclerviewTags'");
    target.recyclerviewTags = finder.castView(view, R.id.fragment_details_tags_recycleview, "field 'recyclerviewTags'");
    return unbinder;
  }

  protected GameTagsHolderUnbinder<T> createUnbinder(T target) {
    return new GameTagsHolderUnbinder<T>(target);
  }

  protected static class GameTagsHolderUnbinder<T extends DetailsNewInfoAdapter.GameTagsHolder> implements Unbinder {
    private T target;

    protected GameTagsHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      // After this the holder has no list view until it is bound again.
      target.recyclerviewTags = null;
    }
  }
}
