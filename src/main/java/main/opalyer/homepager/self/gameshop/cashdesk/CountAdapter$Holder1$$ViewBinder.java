/*
 * Wires a CountAdapter.Holder1 to its three views through ButterKnife, and clears them again
 * later. bind looks up each required view by id in the source and casts it to the field's widget
 * type. It stores each view on the target, then returns an unbinder that holds that target.
 * Calling unbind nulls the same three fields and drops the target, so a second unbind call fails.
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

public class CountAdapter$Holder1$$ViewBinder<T extends CountAdapter.Holder1> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, T target, Object source) {
        // The unbinder is made before any lookup. createUnbinder is the hook a subclass can
        // override to return its own unbinder type.
        Holder1Unbinder<T> unbinder = createUnbinder(target);
        target.count5TextView = (TextView)(finder.castView((View)(finder.findRequiredView(source, R.id.count_5_TextView, "field \'count5TextView\'")), R.id.count_5_TextView, "field \'count5TextView\'"));
        target.cashDeskLl = (LinearLayout)(finder.castView((View)(finder.findRequiredView(source, R.id.cash_desk_ll, "field \'cashDeskLl\'")), R.id.cash_desk_ll, "field \'cashDeskLl\'"));
        target.mIsCheck = (ImageView)(finder.castView((View)(finder.findRequiredView(source, R.id.iv_is_check, "field \'mIsCheck\'")), R.id.iv_is_check, "field \'mIsCheck\'"));
        return unbinder;
    }

    protected Holder1Unbinder<T> createUnbinder(T target) {
        return new Holder1Unbinder<T>(target);
    }

    protected static class Holder1Unbinder<T extends CountAdapter.Holder1> implements Unbinder {
        private T target;

        protected Holder1Unbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a repeated call ends in an
            // IllegalStateException rather than a silent no-op.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindFields(target);
            target = null;
        }

        protected void unbindFields(T target) {
            target.count5TextView = null;
            target.cashDeskLl = null;
            target.mIsCheck = null;
        }
    }
}
