/*
 * Binds the five views of a HistoryDialogItem.TitleHolder row by resource id and returns an
 * unbinder that sets them back to null. bind builds the TitleUnbinder first, then resolves each
 * view as required through the Finder and casts it to the field's declared type. The unbinder
 * keeps the target until unbind is called once; after that the target reference is dropped and any
 * further unbind call throws.
 */
package main.opalyer.business.liveness.popwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class HistoryDialogItem$TitleHolder$$ViewBinder<T extends HistoryDialogItem.TitleHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    TitleUnbinder<T> unbinder = createUnbinder(target);
    target.txtGname = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.gname_history_txt, "field 'txtGname'"), R.id.gname_history_txt, "field 'txtGname'");
    target.txtTime = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.time_history_txt, "field 'txtTime'"), R.id.time_history_txt, "field 'txtTime'");
    target.txtEndTime = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.endtime_history_txt, "field 'txtEndTime'"), R.id.endtime_history_txt, "field 'txtEndTime'");
    // The divider is stored as a plain View, so it needs no cast after lookup.
    target.viewLine = finder.<View>findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.historyLL = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.history_ll, "field 'historyLL'"), R.id.history_ll, "field 'historyLL'");
    return unbinder;
  }

  protected TitleUnbinder<T> createUnbinder(T target) {
    return new TitleUnbinder<T>(target);
  }

  protected static class TitleUnbinder<T extends HistoryDialogItem.TitleHolder> implements Unbinder {
    private T target;

    protected TitleUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must null exactly the fields that bind assigns, or the holder keeps views after unbinding.
     */
    protected void clearFields(T target) {
      target.txtGname = null;
      target.txtTime = null;
      target.txtEndTime = null;
      target.viewLine = null;
      target.historyLL = null;
    }
  }
}
