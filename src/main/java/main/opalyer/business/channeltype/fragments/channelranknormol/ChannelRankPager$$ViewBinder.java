/*
 * Binds each view field of a ChannelRankPager to the view with the matching id under a layout
 * root, and undoes that binding later. bind looks up every id through the Finder as a required
 * view, casts it to the field's declared type and assigns it. It then returns an unbinder holding
 * the target. Calling unbind on that unbinder nulls every one of those fields and drops the
 * target, and a second unbind call throws. The text passed with each lookup names the field, so a
 * missing or wrongly typed view is reported under that field's name.
 */
package main.opalyer.business.channeltype.fragments.channelranknormol;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ChannelRankPager$$ViewBinder<T extends ChannelRankPager> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created through the overridable createUnbinder before any field is assigned,
    // so a subclass binder can return its own PagerUnbinder that clears extra fields.
    PagerUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup is independent of the others. Under ButterKnife's required-view rule, a missing
    // id throws at that lookup, so the fields after it stay unassigned.
    target.rnakScreenConditionRl = finder.castView(finder.findRequiredView(source, R.id.rnak_screen_condition_rl, "field 'rnakScreenConditionRl'"), R.id.rnak_screen_condition_rl, "field 'rnakScreenConditionRl'");
    target.rankCbLl = finder.castView(finder.findRequiredView(source, R.id.rank_cb_ll, "field 'rankCbLl'"), R.id.rank_cb_ll, "field 'rankCbLl'");
    target.noPlayerCb = finder.castView(finder.findRequiredView(source, R.id.no_player_cb, "field 'noPlayerCb'"), R.id.no_player_cb, "field 'noPlayerCb'");
    target.finishCb = finder.castView(finder.findRequiredView(source, R.id.finish_cb, "field 'finishCb'"), R.id.finish_cb, "field 'finishCb'");
    target.rankCcreenLl = finder.castView(finder.findRequiredView(source, R.id.rank_screen_ll, "field 'rankCcreenLl'"), R.id.rank_screen_ll, "field 'rankCcreenLl'");
    target.flowerScreenTv = finder.castView(finder.findRequiredView(source, R.id.flower_screen_tv, "field 'flowerScreenTv'"), R.id.flower_screen_tv, "field 'flowerScreenTv'");
    target.popularScreenTv = finder.castView(finder.findRequiredView(source, R.id.popular_screen_tv, "field 'popularScreenTv'"), R.id.popular_screen_tv, "field 'popularScreenTv'");
    target.rankRoleConditionRl = finder.castView(finder.findRequiredView(source, R.id.rank_role_condition_rl, "field 'rankRoleConditionRl'"), R.id.rank_role_condition_rl, "field 'rankRoleConditionRl'");
    target.roleWeekRb = finder.castView(finder.findRequiredView(source, R.id.role_week_rb, "field 'roleWeekRb'"), R.id.role_week_rb, "field 'roleWeekRb'");
    target.roleMonthRb = finder.castView(finder.findRequiredView(source, R.id.role_month_rb, "field 'roleMonthRb'"), R.id.role_month_rb, "field 'roleMonthRb'");
    target.roleTipsIv = finder.castView(finder.findRequiredView(source, R.id.role_tips_iv, "field 'roleTipsIv'"), R.id.role_tips_iv, "field 'roleTipsIv'");
    target.investorPeakConditionRl = finder.castView(finder.findRequiredView(source, R.id.investor_peak_condition_rl, "field 'investorPeakConditionRl'"), R.id.investor_peak_condition_rl, "field 'investorPeakConditionRl'");
    target.investorPeakTv = finder.castView(finder.findRequiredView(source, R.id.investor_peak_tv, "field 'investorPeakTv'"), R.id.investor_peak_tv, "field 'investorPeakTv'");
    target.investorTvps = finder.castView(finder.findRequiredView(source, R.id.investor_peak_tips, "field 'investorTvps'"), R.id.investor_peak_tips, "field 'investorTvps'");
    target.rankListRv = finder.castView(finder.findRequiredView(source, R.id.rank_list_rv, "field 'rankListRv'"), R.id.rank_list_rv, "field 'rankListRv'");
    target.rankRefreshSl = finder.castView(finder.findRequiredView(source, R.id.rank_refresh_sl, "field 'rankRefreshSl'"), R.id.rank_refresh_sl, "field 'rankRefreshSl'");
    target.emptyLl = finder.castView(finder.findRequiredView(source, R.id.empty_ll, "field 'emptyLl'"), R.id.empty_ll, "field 'emptyLl'");
    target.emptyTv = finder.castView(finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'"), R.id.empty_tv, "field 'emptyTv'");
    target.emptySubTv = finder.castView(finder.findRequiredView(source, R.id.empty_sub_tv, "field 'emptySubTv'"), R.id.empty_sub_tv, "field 'emptySubTv'");
    target.mIvFaultTolerant = finder.castView(finder.findRequiredView(source, R.id.iv_fault_tolerant, "field 'mIvFaultTolerant'"), R.id.iv_fault_tolerant, "field 'mIvFaultTolerant'");
    // viewBackMain is declared as a plain View, so it is assigned straight from findRequiredView
    // without going through castView.
    target.viewBackMain = finder.findRequiredView(source, R.id.total_back_view, "field 'viewBackMain'");
    target.rlNewRankTitle = finder.castView(finder.findRequiredView(source, R.id.rnak_screen_condition_rl_newrank, "field 'rlNewRankTitle'"), R.id.rnak_screen_condition_rl_newrank, "field 'rlNewRankTitle'");
    target.rbNewRankBesr = finder.castView(finder.findRequiredView(source, R.id.best_newrank_rb, "field 'rbNewRankBesr'"), R.id.best_newrank_rb, "field 'rbNewRankBesr'");
    target.rbNewRankHard = finder.castView(finder.findRequiredView(source, R.id.hard_newrank_rb, "field 'rbNewRankHard'"), R.id.hard_newrank_rb, "field 'rbNewRankHard'");
    target.rbNewRankPotential = finder.castView(finder.findRequiredView(source, R.id.potential_newrank_rb, "field 'rbNewRankPotential'"), R.id.potential_newrank_rb, "field 'rbNewRankPotential'");
    target.txtNewRankPop = finder.castView(finder.findRequiredView(source, R.id.popular_screen_tv_newrank, "field 'txtNewRankPop'"), R.id.popular_screen_tv_newrank, "field 'txtNewRankPop'");
    return unbinder;
  }

  /**
   * This hook exists so subclasses can supply a PagerUnbinder subclass; the default wraps the
   * target as is.
   */
  protected PagerUnbinder<T> createUnbinder(T target) {
    return new PagerUnbinder<>(target);
  }

  @SuppressWarnings("unchecked")
  protected static class PagerUnbinder<T extends ChannelRankPager> implements Unbinder {
    /**
     * Non-null from construction until the first unbind, and null afterwards; that null is how a
     * cleared binding is detected.
     */
    private T target;

    protected PagerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws instead of quietly running clearFields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before the reference is dropped, because clearFields needs the target
      // to reach them.
      clearFields(target);
      target = null;
    }

    /**
     * Must null exactly the fields that bind assigns; any field bound but not listed here would
     * keep its view referenced after unbind.
     */
    protected void clearFields(T target) {
      target.rnakScreenConditionRl = null;
      target.rankCbLl = null;
      target.noPlayerCb = null;
      target.finishCb = null;
      target.rankCcreenLl = null;
      target.flowerScreenTv = null;
      target.popularScreenTv = null;
      target.rankRoleConditionRl = null;
      target.roleWeekRb = null;
      target.roleMonthRb = null;
      target.roleTipsIv = null;
      target.investorPeakConditionRl = null;
      target.investorPeakTv = null;
      target.investorTvps = null;
      target.rankListRv = null;
      target.rankRefreshSl = null;
      target.emptyLl = null;
      target.emptyTv = null;
      target.emptySubTv = null;
      target.mIvFaultTolerant = null;
      target.viewBackMain = null;
      target.rlNewRankTitle = null;
      target.rbNewRankBesr = null;
      target.rbNewRankHard = null;
      target.rbNewRankPotential = null;
      target.txtNewRankPop = null;
    }
  }
}
