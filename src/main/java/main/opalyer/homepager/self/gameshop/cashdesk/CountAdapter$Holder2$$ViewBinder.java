/*
 * Looks up the two views a CountAdapter.Holder2 declares, an EditText and a LinearLayout, by id
 * through ButterKnife and assigns them to the holder. The returned unbinder later nulls both
 * fields. Each lookup is given the field name, so a missing id is reported against that field.
 */
package main.opalyer.homepager.self.gameshop.cashdesk;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class CountAdapter$Holder2$$ViewBinder<T extends CountAdapter.Holder2> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, T target, Object source) {
        Holder2Unbinder<T> unbinder = createUnbinder(target);
        // Each field uses the same lookup-then-cast pair, so a view of the wrong widget class
        // fails during binding rather than at first use.
        target.nickNameEt = (EditText)(finder.castView((View)(finder.findRequiredView(source, R.id.nick_name_et, "field \'nickNameEt\'")), R.id.nick_name_et, "field \'nickNameEt\'"));
        target.cashDeskLl = (LinearLayout)(finder.castView((View)(finder.findRequiredView(source, R.id.cash_desk_ll, "field \'cashDeskLl\'")), R.id.cash_desk_ll, "field \'cashDeskLl\'"));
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
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindFields(target);
            // Clearing the stored target after nulling the fields is what lets the null check
            // above catch a second call.
            target = null;
        }

        protected void unbindFields(T target) {
            target.nickNameEt = null;
            target.cashDeskLl = null;
        }
    }
}
