/*
 * Fills the head holder's eight view fields from its row view and returns an unbinder that can
 * clear them again. bind looks each view up by id and casts it to the field's type. The unbinder
 * keeps the holder until unbind, which nulls the fields once and refuses a second call.
 */
package main.opalyer.business.liveness.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;
import main.opalyer.business.liveness.widget.LivenessProgress;

/**
 * Binds the day/week liveness head: the title row, the chest rows and the progress bar. Every
 * lookup is required.
 */
public class LivenessAdapter$LNHeadVh$$ViewBinder<T extends LivenessAdapter.LNHeadVh> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first and returned at the end; it holds the same target.
    HeadUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field name when the id is missing, and castView fails
    // when the view is of another type.
    target.mContainer = finder.<RelativeLayout>castView(finder.<View>findRequiredView(source, R.id.container_layout, "field 'mContainer'"), R.id.container_layout, "field 'mContainer'");
    target.mTvDisplay = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_display_day_liveness, "field 'mTvDisplay'"), R.id.tv_display_day_liveness, "field 'mTvDisplay'");
    target.mTvLiveness = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_today_liveness, "field 'mTvLiveness'"), R.id.tv_today_liveness, "field 'mTvLiveness'");
    target.mTvBack = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.iv_back, "field 'mTvBack'"), R.id.iv_back, "field 'mTvBack'");
    target.mChestLayout = finder.<RelativeLayout>castView(finder.<View>findRequiredView(source, R.id.chest_container_layout, "field 'mChestLayout'"), R.id.chest_container_layout, "field 'mChestLayout'");
    target.mChestUnopenLayout = finder.<RelativeLayout>castView(finder.<View>findRequiredView(source, R.id.chest_unopen_rl, "field 'mChestUnopenLayout'"), R.id.chest_unopen_rl, "field 'mChestUnopenLayout'");
    target.mLivenessPb = finder.<LivenessProgress>castView(finder.<View>findRequiredView(source, R.id.liveness_pb, "field 'mLivenessPb'"), R.id.liveness_pb, "field 'mLivenessPb'");
    target.mChestTipLayout = finder.<RelativeLayout>castView(finder.<View>findRequiredView(source, R.id.chest_tip_layout, "field 'mChestTipLayout'"), R.id.chest_tip_layout, "field 'mChestTipLayout'");
    return unbinder;
  }

  /**
   * Protected so that a binder for a subclass of the holder can return its own unbinder.
   */
  protected HeadUnbinder<T> createUnbinder(T target) {
    return new HeadUnbinder<T>(target);
  }

  protected static class HeadUnbinder<T extends LivenessAdapter.LNHeadVh> implements Unbinder {
    private T target;

    protected HeadUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the target is what marks the bindings as cleared.
      target = null;
    }

    protected void clearFields(T target) {
      // Every field bound above is set back to null, so the holder no longer keeps the views.
      target.mContainer = null;
      target.mTvDisplay = null;
      target.mTvLiveness = null;
      target.mTvBack = null;
      target.mChestLayout = null;
      target.mChestUnopenLayout = null;
      target.mLivenessPb = null;
      target.mChestTipLayout = null;
    }
  }
}
