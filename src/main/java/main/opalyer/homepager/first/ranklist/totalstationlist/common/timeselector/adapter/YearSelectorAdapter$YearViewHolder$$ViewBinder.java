/*
 * Binds the year row's text view into YearViewHolder and returns an Unbinder that clears it again;
 * a view missing from the row fails at bind time through findRequiredView.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class YearSelectorAdapter$YearViewHolder$$ViewBinder<T extends YearSelectorAdapter.YearViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        YearViewHolderUnbinder<T> unbinder = createUnbinder(target);
        target.timeSeletorYearTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_seletor_year_tv, "field 'timeSeletorYearTv'"), R.id.time_seletor_year_tv, "field 'timeSeletorYearTv'");
        return unbinder;
    }

    /**
     * Hook so a subclass can supply its own unbinder type.
     */
    protected YearViewHolderUnbinder<T> createUnbinder(T target) {
        return new YearViewHolderUnbinder<>(target);
    }

    protected static class YearViewHolderUnbinder<T extends YearSelectorAdapter.YearViewHolder> implements Unbinder {
        private T target;

        protected YearViewHolderUnbinder(T t) {
            this.target = t;
        }

        @Override
        public final void unbind() {
            // Unbinding twice throws, because the first unbind drops the holder reference.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearViews(target);
            this.target = null;
        }

        /**
         * Subclasses can override this to clear more fields; here it nulls the only bound view.
         */
        protected void clearViews(T target) {
            target.timeSeletorYearTv = null;
        }
    }
}
