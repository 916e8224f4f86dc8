/*
 * Binds a reason item: it finds the reason text view and its clickable background layout by
 * resource id, casts them onto txtName and llCheck, and returns an unbinder that nulls both.
 * findRequiredView throws when a view is missing, with the field name in its message. The unbinder
 * clears its target after the first call, so unbinding twice throws IllegalStateException.
 */
package main.opalyer.business.gamedetail.comment.reportcomment.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ReportCommentChooseAdapter$ListViewHolder$$ViewBinder<T extends ReportCommentChooseAdapter.ListViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before the lookups through an overridable method, so a subclass binder can supply
    // its own unbinder.
    ListViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragemnet_gamereport_item_list_txt, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.fragemnet_gamereport_item_list_txt, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.fragemnet_gamereport_item_list_ll_check_info, "field 'llCheck'");
    target.llCheck = finder.castView(view, R.id.fragemnet_gamereport_item_list_ll_check_info, "field 'llCheck'");
    return unbinder;
  }

  protected ListViewHolderUnbinder<T> createUnbinder(T target) {
    return new ListViewHolderUnbinder<T>(target);
  }

  protected static class ListViewHolderUnbinder<T extends ReportCommentChooseAdapter.ListViewHolder> implements Unbinder {
    private T target;

    protected ListViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.txtName = null;
      target.llCheck = null;
    }
  }
}
