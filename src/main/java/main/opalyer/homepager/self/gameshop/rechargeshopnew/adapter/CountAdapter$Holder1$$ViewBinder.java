/*
 * Looks up the three views that CountAdapter.Holder1 shows, stores them in its fields, and returns
 * an unbinder that later sets them back to null. bind has to run first, and unbind then clears the
 * fields exactly once.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class CountAdapter$Holder1$$ViewBinder<T extends CountAdapter.Holder1> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        Holder1Unbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with the quoted field description when the id is missing from the
        // source, so a layout without any one of these ids breaks binding when the holder is
        // built.
        view = finder.findRequiredView(source, R.id.count_5_TextView, "field 'count5TextView'");
        target.count5TextView = finder.castView(view, R.id.count_5_TextView, "field 'count5TextView'");
        view = finder.findRequiredView(source, R.id.cash_desk_ll, "field 'cashDeskLl'");
        target.cashDeskLl = finder.castView(view, R.id.cash_desk_ll, "field 'cashDeskLl'");
        view = finder.findRequiredView(source, R.id.mIsCheck, "field 'mIsCheck'");
        target.mIsCheck = finder.castView(view, R.id.mIsCheck, "field 'mIsCheck'");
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
            // A second unbind call throws here, because the first call sets target to null below.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        protected void clearViews(T target) {
            target.count5TextView = null;
            target.cashDeskLl = null;
            target.mIsCheck = null;
        }
    }
}
