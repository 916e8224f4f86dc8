/*
 * Binds the single nested RecyclerView of a ReportUserAdapter list row into
 * ReportListHolder.recyclerViewList and nulls it on unbind. bind fills the field and returns the
 * unbinder from createUnbinder. unbind may run only once: after it the kept target is null and a
 * repeat call throws.
 */
package main.opalyer.business.friendly.reportuser.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ReportUserAdapter$ReportListHolder$$ViewBinder<T extends ReportUserAdapter.ReportListHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ReportListHolderUnbinder<T> unbinder = createUnbinder(target);
    // The lookup throws if the row layout lacks this id, and the cast must match the field's
    // RecyclerView type.
    target.recyclerViewList = finder.castView(finder.findRequiredView(source, R.id.gamereport_title_recycleview, "field \'recyclerViewList\'"), R.id.gamereport_title_recycleview, "field \'recyclerViewList\'");
    return unbinder;
  }

  protected ReportListHolderUnbinder<T> createUnbinder(T target) {
    return new ReportListHolderUnbinder<T>(target);
  }

  protected static class ReportListHolderUnbinder<T extends ReportUserAdapter.ReportListHolder> implements Unbinder {
    private T target;

    protected ReportListHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after clearing, so this guard turns a second unbind into an
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.recyclerViewList = null;

    }
  }
}
