/*
 * Binds the two views of InvestDataSelectorAdapter's row holder. bind looks up each required view
 * by id in source, casts it and stores it on the target holder. It returns an unbinder that clears
 * those two fields when unbind is called.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.timeselector.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.box.control.MyGridView;
import main.opalyer.R;

public class InvestDataSelectorAdapter$InvestDataViewHolder$$ViewBinder<T extends InvestDataSelectorAdapter.InvestDataViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field name if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.textView_invest_year_select, "field 'textViewInvestYearSelect'");
    target.textViewInvestYearSelect = (TextView) finder.castView(view, R.id.textView_invest_year_select, "field 'textViewInvestYearSelect'");
    view = finder.findRequiredView(source, R.id.gridView_invest_month_select, "field 'gridViewInvestMonthSelect'");
    target.gridViewInvestMonthSelect = (MyGridView) finder.castView(view, R.id.gridView_invest_month_select, "field 'gridViewInvestMonthSelect'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that clears more fields.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  protected static class ViewBinderUnbinder<T extends InvestDataSelectorAdapter.InvestDataViewHolder> implements Unbinder {
    private T target;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding works once only. A second call throws because the target is already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      this.target = null;
    }

    protected void unbindFields(T target) {
      target.textViewInvestYearSelect = null;
      target.gridViewInvestMonthSelect = null;
    }
  }
}
