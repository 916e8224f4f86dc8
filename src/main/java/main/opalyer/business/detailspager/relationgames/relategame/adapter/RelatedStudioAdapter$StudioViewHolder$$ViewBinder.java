/*
 * Fills a RelatedStudioAdapter.StudioViewHolder with its name text view and the nested
 * RecyclerView for the studio's entries, and returns an unbinder that nulls both fields again.
 */
package main.opalyer.business.detailspager.relationgames.relategame.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * {@link RelatedStudioAdapter.StudioViewHolder}
 */

public class RelatedStudioAdapter$StudioViewHolder$$ViewBinder<T extends RelatedStudioAdapter.StudioViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the lookups, so it holds the same target whose fields are
    // assigned here.
    Unbinder unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.item_related_studio_aname_txt, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.item_related_studio_aname_txt, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.item_related_studio_info_recycleview, "field 'rlStudio'");
    target.rlStudio = finder.castView(view, R.id.item_related_studio_info_recycleview, "field 'rlStudio'");
    return unbinder;
  }

  protected StudioViewHolderUnbinder<T> createUnbinder(T target) {
    return new StudioViewHolderUnbinder<>(target);
  }

  protected static class StudioViewHolderUnbinder<T extends RelatedStudioAdapter.StudioViewHolder> implements Unbinder {
    private T target;

    protected StudioViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind may run only once; after the fields are released target is nulled, and a repeated
      // call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.txtName = null;
      // Both references are cleared, so the holder keeps no views after unbind.
      target.rlStudio = null;
    }
  }
}
