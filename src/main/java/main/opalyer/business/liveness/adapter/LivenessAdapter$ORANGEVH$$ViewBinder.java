/*
 * Binds the orange row holder's three view fields and wires three clicks to its onViewClicked,
 * passing the clicked view so that one handler serves all of them. The unbinder keeps the three
 * click views, so unbind can take their listeners off as well as null the fields.
 */
package main.opalyer.business.liveness.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * Binds the orange row: the tips, the count and the row itself. The three views of @OnClick
 * (2131758573, 2131758575, 2131758576) are bound by name: the tips, the count and the exchange link.
 */
public class LivenessAdapter$ORANGEVH$$ViewBinder<T extends LivenessAdapter.ORANGEVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    OrangeUnbinder<T> unbinder = createUnbinder(target);
    target.mTvOrangeTips = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_orange_tips, "field 'mTvOrangeTips'"), R.id.tv_orange_tips, "field 'mTvOrangeTips'");
    target.mTvOrangeNumber = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_orange_number, "field 'mTvOrangeNumber'"), R.id.tv_orange_number, "field 'mTvOrangeNumber'");
    target.mOrangeLayout = finder.<RelativeLayout>castView(finder.<View>findRequiredView(source, R.id.orange_layout, "field 'mOrangeLayout'"), R.id.orange_layout, "field 'mOrangeLayout'");
    // 2131758573 in @OnClick
    unbinder.view2131758573 = finder.findRequiredView(source, R.id.tv_orange_tips, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that follow an accepted one too quickly, so a fast
    // double tap reaches onViewClicked once.
    unbinder.view2131758573.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // 2131758575 in @OnClick
    unbinder.view2131758575 = finder.findRequiredView(source, R.id.tv_orange_number, "method 'onViewClicked'");
    unbinder.view2131758575.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // 2131758576 in @OnClick
    unbinder.view2131758576 = finder.findRequiredView(source, R.id.tv_exchange_welfare, "method 'onViewClicked'");
    unbinder.view2131758576.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected OrangeUnbinder<T> createUnbinder(T target) {
    return new OrangeUnbinder<T>(target);
  }

  protected static class OrangeUnbinder<T extends LivenessAdapter.ORANGEVH> implements Unbinder {
    private T target;

    /**
     * Kept only so that clearFields can reach the click views.
     */
    View view2131758573;
    View view2131758575;
    View view2131758576;

    protected OrangeUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mTvOrangeTips = null;
      target.mTvOrangeNumber = null;
      target.mOrangeLayout = null;
      // Listeners are removed before the references are dropped, so the views stop calling into
      // the holder after unbind.
      view2131758573.setOnClickListener(null);
      view2131758573 = null;
      view2131758575.setOnClickListener(null);
      view2131758575 = null;
      view2131758576.setOnClickListener(null);
      view2131758576 = null;
    }
  }
}
