/*
 * Binds the charge_rv list view into PayHolder's payRv field and returns an Unbinder that sets the
 * field back to null. With no click wiring, the unbinder keeps only the target. Unbind may run
 * once, and a second call throws IllegalStateException.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.CustomControl.MaxRecyclerView;
import main.opalyer.R;

/**
 * ButterKnife binder for PayHolder: it finds each @BindView field's view by id in
 * rechargeshop_flower_item_paytype and stores it. findRequiredView throws when an id is absent.
 */
public class RechargeShopMainAdapter$PayHolder$$ViewBinder<T extends RechargeShopMainAdapter.PayHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    PayHolderUnbinder<T> unbinder = createUnbinder(target);
    target.payRv = finder.castView(finder.findRequiredView(source, R.id.charge_rv, "field 'payRv'"), R.id.charge_rv, "field 'payRv'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return an unbinder that clears more fields.
   */
  protected PayHolderUnbinder<T> createUnbinder(T target) {
    return new PayHolderUnbinder<T>(target);
  }

  protected static class PayHolderUnbinder<T extends RechargeShopMainAdapter.PayHolder> implements Unbinder {
    private T target;

    protected PayHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is nulled after clearing, so this guard stops a repeated unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.payRv = null;
    }
  }
}
