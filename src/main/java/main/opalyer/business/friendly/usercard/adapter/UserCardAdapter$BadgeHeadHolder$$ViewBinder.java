/*
 * Binds the header row's badge-count text view into its holder and hands back an unbinder that
 * later nulls that field. A missing id makes findRequiredView fail with the quoted field name in
 * its message.
 */
package main.opalyer.business.friendly.usercard.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class UserCardAdapter$BadgeHeadHolder$$ViewBinder<T extends UserCardAdapter.BadgeHeadHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;

        // The quoted string only serves the error message; the lookup itself relies on the id
        // alone, so renaming the field means changing this text as well.
        view = finder.findRequiredView(source, R.id.tv_friendly_have_badge_count, "field 'mTvBadgeCount'");
        target.mTvBadgeCount = finder.castView(view, R.id.tv_friendly_have_badge_count, "field 'mTvBadgeCount'");

        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends UserCardAdapter.BadgeHeadHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            // This runs only through the final unbind, after its null check, so the holder passed
            // in here is never null.
            target.mTvBadgeCount = null;
        }
    }
}
