/*
 * Binds the eight star ImageViews and the tip TextView of PopLivenessReward by resource id and
 * returns an unbinder that clears them. bind creates the RewardUnbinder before the lookups, then
 * finds each view as required through the Finder and casts it to its field's type. The unbinder
 * keeps the target only until its first unbind call.
 */
package main.opalyer.business.liveness.popwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class PopLivenessReward$$ViewBinder<T extends PopLivenessReward> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    RewardUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup is required, so the layout must contain every one of these ids or binding fails.
    target.mIvStarOne = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.iv_reward_star_one, "field 'mIvStarOne'"), R.id.iv_reward_star_one, "field 'mIvStarOne'");
    target.mIvStarTwo = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.iv_reward_star_two, "field 'mIvStarTwo'"), R.id.iv_reward_star_two, "field 'mIvStarTwo'");
    // The field name is used as it stands; it maps to the iv_reward_star_three id.
    target.mIvStarThere = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.iv_reward_star_three, "field 'mIvStarThere'"), R.id.iv_reward_star_three, "field 'mIvStarThere'");
    target.mIvStarFour = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.iv_reward_star_four, "field 'mIvStarFour'"), R.id.iv_reward_star_four, "field 'mIvStarFour'");
    target.mIvStarFive = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.iv_reward_star_five, "field 'mIvStarFive'"), R.id.iv_reward_star_five, "field 'mIvStarFive'");
    target.mIvStarSix = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.iv_reward_star_six, "field 'mIvStarSix'"), R.id.iv_reward_star_six, "field 'mIvStarSix'");
    target.mIvStarSeven = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.iv_reward_star_seven, "field 'mIvStarSeven'"), R.id.iv_reward_star_seven, "field 'mIvStarSeven'");
    target.mIvStarEight = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.iv_reward_star_eight, "field 'mIvStarEight'"), R.id.iv_reward_star_eight, "field 'mIvStarEight'");
    // The tip text view goes to mTvTips, which the dialog fills with the reward amount.
    target.mTvTips = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_liveness_reward, "field 'mTvTips'"), R.id.tv_liveness_reward, "field 'mTvTips'");
    return unbinder;
  }

  protected RewardUnbinder<T> createUnbinder(T target) {
    return new RewardUnbinder<T>(target);
  }

  protected static class RewardUnbinder<T extends PopLivenessReward> implements Unbinder {
    private T target;

    protected RewardUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target shows bindings were already cleared, so a repeat unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulls the same nine fields that bind sets; the two lists must stay in step.
     */
    protected void clearFields(T target) {
      target.mIvStarOne = null;
      target.mIvStarTwo = null;
      target.mIvStarThere = null;
      target.mIvStarFour = null;
      target.mIvStarFive = null;
      target.mIvStarSix = null;
      target.mIvStarSeven = null;
      target.mIvStarEight = null;
      target.mTvTips = null;
    }
  }
}
