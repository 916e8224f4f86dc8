/*
 * Binds the three loading-row views of HistoryDialogItem.LoadingHolder by resource id and returns
 * an unbinder that clears them again. bind creates the LoadingUnbinder first, then looks up each
 * view as required through the Finder and casts it to its field's type. The unbinder holds the
 * target until unbind nulls the same three fields.
 */
package main.opalyer.business.liveness.popwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class HistoryDialogItem$LoadingHolder$$ViewBinder<T extends HistoryDialogItem.LoadingHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    LoadingUnbinder<T> unbinder = createUnbinder(target);
    target.mProgress = finder.<ProgressBar>castView(finder.<View>findRequiredView(source, R.id.loading_progress, "field 'mProgress'"), R.id.loading_progress, "field 'mProgress'");
    target.mText = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.loading_text, "field 'mText'"), R.id.loading_text, "field 'mText'");
    target.llLoading = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.loading_view, "field 'llLoading'"), R.id.loading_view, "field 'llLoading'");
    return unbinder;
  }

  /**
   * Kept as a separate step so a subclass binder can return its own unbinder type.
   */
  protected LoadingUnbinder<T> createUnbinder(T target) {
    return new LoadingUnbinder<T>(target);
  }

  protected static class LoadingUnbinder<T extends HistoryDialogItem.LoadingHolder> implements Unbinder {
    private T target;

    protected LoadingUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mProgress = null;
      target.mText = null;
      target.llLoading = null;
    }
  }
}
