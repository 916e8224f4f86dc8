/*
 * Binds the edit text and the container layout of CountAdapter.Holder2 from its view, and returns
 * an unbinder that sets both fields to null; bind comes first, and unbind may run only once.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class CountAdapter$Holder2$$ViewBinder<T extends CountAdapter.Holder2> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        Holder2Unbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each lookup is required: a missing id makes findRequiredView fail, and castView then
        // casts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.nick_name_et, "field 'nickNameEt'");
        target.nickNameEt = finder.castView(view, R.id.nick_name_et, "field 'nickNameEt'");
        view = finder.findRequiredView(source, R.id.cash_desk_ll, "field 'cashDeskLl'");
        target.cashDeskLl = finder.castView(view, R.id.cash_desk_ll, "field 'cashDeskLl'");
        return unbinder;
    }

    protected Holder2Unbinder<T> createUnbinder(T target) {
        return new Holder2Unbinder<T>(target);
    }

    protected static class Holder2Unbinder<T extends CountAdapter.Holder2> implements Unbinder {
        private T target;

        protected Holder2Unbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is set to null after clearing, so any repeated unbind ends in this exception.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        protected void clearViews(T target) {
            target.nickNameEt = null;
            target.cashDeskLl = null;
        }
    }
}
