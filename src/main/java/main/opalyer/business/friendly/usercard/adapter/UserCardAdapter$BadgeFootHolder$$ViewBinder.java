/*
 * Binds the footer row's single text view and returns an unbinder that clears it again. The Finder
 * looks the view up by id and fails with the quoted field name if the layout lacks it; castView
 * then converts it to the field's declared type.
 */
package main.opalyer.business.friendly.usercard.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class UserCardAdapter$BadgeFootHolder$$ViewBinder<T extends UserCardAdapter.BadgeFootHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;

        view = finder.findRequiredView(source, R.id.bottom_tv, "field 'bottomTv'");
        target.bottomTv = finder.castView(view, R.id.bottom_tv, "field 'bottomTv'");

        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends UserCardAdapter.BadgeFootHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // The held reference is nulled after the first call, so a second unbind throws here
            // instead of clearing the fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.bottomTv = null;
        }
    }
}
