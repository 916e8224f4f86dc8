/*
 * Fills a task row holder's four view fields by id and returns an unbinder that clears them again.
 * A missing view or a view of the wrong type fails at bind time. unbind may run once only.
 */
package main.opalyer.business.liveness.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * Binds a task row: icon, name, description and the claim button. Every lookup is required.
 */
public class LivenessAdapter$LNNormalVH$$ViewBinder<T extends LivenessAdapter.LNNormalVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before the lookups and returned once all four fields are set.
    NormalUnbinder<T> unbinder = createUnbinder(target);
    target.mIvTaskIcon = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.iv_liveness_task_icon, "field 'mIvTaskIcon'"), R.id.iv_liveness_task_icon, "field 'mIvTaskIcon'");
    target.mTvTaskName = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_task_name, "field 'mTvTaskName'"), R.id.tv_task_name, "field 'mTvTaskName'");
    target.mTvTaskDecription = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_task_decription, "field 'mTvTaskDecription'"), R.id.tv_task_decription, "field 'mTvTaskDecription'");
    target.mTvTaskStatus = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_task_status, "field 'mTvTaskStatus'"), R.id.tv_task_status, "field 'mTvTaskStatus'");
    return unbinder;
  }

  /**
   * Overridable so that a subclass binder can supply its own unbinder.
   */
  protected NormalUnbinder<T> createUnbinder(T target) {
    return new NormalUnbinder<T>(target);
  }

  protected static class NormalUnbinder<T extends LivenessAdapter.LNNormalVH> implements Unbinder {
    private T target;

    protected NormalUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Clearing is allowed once; the target is nulled right after it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      // All four fields set in bind are cleared here, so none is left holding a view.
      target.mIvTaskIcon = null;
      target.mTvTaskName = null;
      target.mTvTaskDecription = null;
      target.mTvTaskStatus = null;
    }
  }
}
