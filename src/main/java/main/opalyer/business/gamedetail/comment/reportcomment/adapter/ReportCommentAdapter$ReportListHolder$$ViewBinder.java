/*
 * Binds the report grid row: it finds the heading text view and the nested RecyclerView in the
 * source by resource id, casts them and stores them on the holder. It returns an unbinder that
 * sets both fields back to null. findRequiredView throws if either view is absent, and the
 * unbinder drops its target after the first call, so unbinding twice throws IllegalStateException.
 */
package main.opalyer.business.gamedetail.comment.reportcomment.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ReportCommentAdapter$ReportListHolder$$ViewBinder<T extends ReportCommentAdapter.ReportListHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ReportListHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.gamereport_title_recycleview, "field 'recyclerViewList'");
    target.recyclerViewList = finder.castView(view, R.id.gamereport_title_recycleview, "field 'recyclerViewList'");
    view = finder.findRequiredView(source, R.id.gamereport_title_txt, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.gamereport_title_txt, "field 'txtName'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder.
   */
  protected ReportListHolderUnbinder<T> createUnbinder(T target) {
    return new ReportListHolderUnbinder<T>(target);
  }

  protected static class ReportListHolderUnbinder<T extends ReportCommentAdapter.ReportListHolder> implements Unbinder {
    private T target;

    protected ReportListHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.recyclerViewList = null;
      target.txtName = null;
    }
  }
}
