/*
 * Binds the choice row's name text and its clickable check container into
 * ReportUserChooseAdapter.ListViewHolder, and clears both on unbind. bind uses findRequiredView
 * plus castView for each field and returns the unbinder from createUnbinder, which keeps the
 * holder until its single allowed unbind call.
 */
package main.opalyer.business.friendly.reportuser.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ReportUserChooseAdapter$ListViewHolder$$ViewBinder<T extends ReportUserChooseAdapter.ListViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ListViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // Throws, quoting the field name, if the choice item layout lacks this id.
    target.txtName = finder.castView(finder.findRequiredView(source, R.id.fragemnet_gamereport_item_list_txt, "field \'txtName\'"), R.id.fragemnet_gamereport_item_list_txt, "field \'txtName\'");
    // The check container must cast to LinearLayout, the field's declared type.
    target.llCheck = finder.castView(finder.findRequiredView(source, R.id.fragemnet_gamereport_item_list_ll_check_info, "field \'llCheck\'"), R.id.fragemnet_gamereport_item_list_ll_check_info, "field \'llCheck\'");
    return unbinder;
  }

  protected ListViewHolderUnbinder<T> createUnbinder(T target) {
    return new ListViewHolderUnbinder<T>(target);
  }

  protected static class ListViewHolderUnbinder<T extends ReportUserChooseAdapter.ListViewHolder> implements Unbinder {
    private T target;

    protected ListViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so any later call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Nulls both fields that bind sets.
     */
    protected void clearFields(T target) {
      target.txtName = null;
      target.llCheck = null;

    }
  }
}
