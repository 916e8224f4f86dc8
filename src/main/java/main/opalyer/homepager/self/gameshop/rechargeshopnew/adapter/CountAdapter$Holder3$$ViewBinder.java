/*
 * Fills the container layout, label and check mark fields of CountAdapter.Holder3 from its item
 * view, and returns an unbinder that sets the same three fields back to null. The call order is
 * bind, then a single unbind.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class CountAdapter$Holder3$$ViewBinder<T extends CountAdapter.Holder3> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        Holder3Unbinder<T> unbinder = createUnbinder(target);
        View view;
        // Every lookup is required, so a layout without one of these ids fails here, with the
        // field named in the message.
        view = finder.findRequiredView(source, R.id.cash_desk_charge_type_ll, "field 'cashDeskChargeTypeLl'");
        target.cashDeskChargeTypeLl = finder.castView(view, R.id.cash_desk_charge_type_ll, "field 'cashDeskChargeTypeLl'");
        view = finder.findRequiredView(source, R.id.count_5_TextView, "field 'count5TextView'");
        target.count5TextView = finder.castView(view, R.id.count_5_TextView, "field 'count5TextView'");
        view = finder.findRequiredView(source, R.id.mIsCheck, "field 'mIsCheck'");
        target.mIsCheck = finder.castView(view, R.id.mIsCheck, "field 'mIsCheck'");
        return unbinder;
    }

    protected Holder3Unbinder<T> createUnbinder(T target) {
        return new Holder3Unbinder<T>(target);
    }

    protected static class Holder3Unbinder<T extends CountAdapter.Holder3> implements Unbinder {
        private T target;

        protected Holder3Unbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Guards against unbinding twice: the first call clears the fields and sets target to
            // null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        /**
         * Must null every field that bind assigned, so the holder keeps no view after unbind.
         */
        protected void clearViews(T target) {
            target.cashDeskChargeTypeLl = null;
            target.count5TextView = null;
            target.mIsCheck = null;
        }
    }
}
