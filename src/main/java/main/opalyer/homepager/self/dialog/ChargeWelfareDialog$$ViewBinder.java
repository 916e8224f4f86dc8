/*
 * Wires the views of a charge welfare dialog's inflated layout into its fields and routes taps on
 * the close icon and the confirm-pay text to its onViewClicked handler. bind looks up each
 * required view by id, casts it into the target's field, and returns an unbinder that keeps the
 * two clickable views so unbind can detach their listeners and clear every field. unbind may run
 * only once.
 */
package main.opalyer.homepager.self.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.CustomControl.MaxRecyclerView;
import main.opalyer.R;

public class ChargeWelfareDialog$$ViewBinder<T extends ChargeWelfareDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // The close view is kept in a local so it can be both cast into the field and given a click
    // listener; the description string names the field and method for the lookup's error text.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
    unbinder.closeView = view;
    // Debounced listener, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvContent = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'");
    target.mTvRewardContent = finder.castView(finder.findRequiredView(source, R.id.tv_reward_content, "field 'mTvRewardContent'"), R.id.tv_reward_content, "field 'mTvRewardContent'");
    target.mTvPrice = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'"), R.id.tv_price, "field 'mTvPrice'");
    target.mChargeRvcycler = finder.castView(finder.findRequiredView(source, R.id.charge_rvcycler, "field 'mChargeRvcycler'"), R.id.charge_rvcycler, "field 'mChargeRvcycler'");
    view = finder.findRequiredView(source, R.id.tv_confirm_pay, "field 'mTvConfirmPay' and method 'onViewClicked'");
    target.mTvConfirmPay = finder.castView(view, R.id.tv_confirm_pay, "field 'mTvConfirmPay'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    return unbinder;
  }

  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<T>(target);
  }

  protected static class ViewBinderUnbinder<T extends ChargeWelfareDialog> implements Unbinder {
    private T target;

    View closeView;

    View confirmView;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Listeners are removed through the saved views rather than the fields, because the fields are
     * cleared in this same pass.
     */
    protected void unbindViews(T target) {
      closeView.setOnClickListener(null);
      target.mIvClose = null;
      target.mTvContent = null;
      target.mTvRewardContent = null;
      target.mTvPrice = null;
      target.mChargeRvcycler = null;
      confirmView.setOnClickListener(null);
      target.mTvConfirmPay = null;
    }
  }
}
