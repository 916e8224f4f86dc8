/*
 * Binds a category title row's text view and its divider view, and returns an unbinder that nulls
 * both fields. The divider needs no cast because its field is declared as a plain View.
 */
package main.opalyer.business.friendly.usercard.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class UserCardAdapter$MyBadgeHolder$$ViewBinder<T extends UserCardAdapter.MyBadgeHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;

        view = finder.findRequiredView(source, R.id.tv_friendly_have_badge, "field 'mTvBadgeNum'");
        target.mTvBadgeNum = finder.castView(view, R.id.tv_friendly_have_badge, "field 'mTvBadgeNum'");
        view = finder.findRequiredView(source, R.id.view_friendly_have_badge, "field 'view'");
        // The found view is stored directly, since the field's type is already View.
        target.view = view;

        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends UserCardAdapter.MyBadgeHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Clearing the target reference after unbinding makes a repeated unbind throw rather than
         * silently pass.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mTvBadgeNum = null;
            target.view = null;
        }
    }
}
