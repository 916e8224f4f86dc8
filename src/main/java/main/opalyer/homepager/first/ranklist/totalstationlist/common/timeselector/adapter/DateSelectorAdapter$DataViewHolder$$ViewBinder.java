/*
 * Binds the date row's text view into DataViewHolder and returns an Unbinder that clears it again;
 * a view missing from the row fails at bind time through findRequiredView.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class DateSelectorAdapter$DataViewHolder$$ViewBinder<T extends DateSelectorAdapter.DataViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        DataViewHolderUnbinder<T> unbinder = createUnbinder(target);
        target.timeSeletorDataTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_seletor_data_tv, "field 'timeSeletorDataTv'"), R.id.time_seletor_data_tv, "field 'timeSeletorDataTv'");
        return unbinder;
    }

    /**
     * Hook so a subclass can supply its own unbinder type.
     */
    protected DataViewHolderUnbinder<T> createUnbinder(T target) {
        return new DataViewHolderUnbinder<>(target);
    }

    protected static class DataViewHolderUnbinder<T extends DateSelectorAdapter.DataViewHolder> implements Unbinder {
        private T target;

        protected DataViewHolderUnbinder(T t) {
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
            target.timeSeletorDataTv = null;
        }
    }
}
