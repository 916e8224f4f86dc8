/*
 * Binds the title, time and container views of a DubbingChooseGroupAdapter.RecyclerHolder row by
 * id, and returns an unbinder that clears them. Each lookup is required and cast to the field's
 * type. A layout missing one of the three ids therefore fails during bind, not later when the row
 * is filled.
 */
package main.opalyer.business.gamedetail.record.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class DubbingChooseGroupAdapter$RecyclerHolder$$ViewBinder<T extends DubbingChooseGroupAdapter.RecyclerHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ChooseGroupRecyclerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.dubbing_choosegroup_item_title_txt, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.dubbing_choosegroup_item_title_txt, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.dubbing_choosegroup_item_time_txt, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.dubbing_choosegroup_item_time_txt, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.dubbing_choosegroup_item_ll, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.dubbing_choosegroup_item_ll, "field 'llMain'");
    return unbinder;
  }

  /**
   * Protected factory so a subclass can supply its own unbinder; bind always returns whatever this
   * method gives back.
   */
  protected ChooseGroupRecyclerUnbinder<T> createUnbinder(T target) {
    return new ChooseGroupRecyclerUnbinder<T>(target);
  }

  protected static class ChooseGroupRecyclerUnbinder<T extends DubbingChooseGroupAdapter.RecyclerHolder> implements Unbinder {
    private T target;

    protected ChooseGroupRecyclerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Clears all three fields that bind sets. Any field added to bind must also be cleared here,
     * or its view stays referenced after unbind.
     */
    protected void releaseViews(T target) {
      target.txtTitle = null;
      target.txtTime = null;
      target.llMain = null;
    }
  }
}
