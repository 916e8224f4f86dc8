/*
 * Binds the three views of a CountAdapter.Holder3 to its fields via ButterKnife and returns an
 * unbinder tied to that holder. It differs from Holder1 only in the clickable container, which is
 * found under cash_desk_charge_type_ll instead of cash_desk_ll. The ids count_5_TextView and
 * iv_is_check are shared with Holder1. Unbinding clears exactly the fields that bind set, and only
 * once.
 */
package main.opalyer.homepager.self.gameshop.cashdesk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class CountAdapter$Holder3$$ViewBinder<T extends CountAdapter.Holder3> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, T target, Object source) {
        Holder3Unbinder<T> unbinder = createUnbinder(target);
        // Every lookup is required, so the inflated layout must contain all three ids. Otherwise
        // binding stops at the first missing one.
        target.cashDeskChargeTypeLl = (LinearLayout)(finder.castView((View)(finder.findRequiredView(source, R.id.cash_desk_charge_type_ll, "field \'cashDeskChargeTypeLl\'")), R.id.cash_desk_charge_type_ll, "field \'cashDeskChargeTypeLl\'"));
        target.count5TextView = (TextView)(finder.castView((View)(finder.findRequiredView(source, R.id.count_5_TextView, "field \'count5TextView\'")), R.id.count_5_TextView, "field \'count5TextView\'"));
        target.mIsCheck = (ImageView)(finder.castView((View)(finder.findRequiredView(source, R.id.iv_is_check, "field \'mIsCheck\'")), R.id.iv_is_check, "field \'mIsCheck\'"));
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
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            // unbindFields is protected so a subclass binder can null extra fields. unbind itself
            // is final and keeps the one-shot guard.
            unbindFields(target);
            target = null;
        }

        protected void unbindFields(T target) {
            target.cashDeskChargeTypeLl = null;
            target.count5TextView = null;
            target.mIsCheck = null;
        }
    }
}
