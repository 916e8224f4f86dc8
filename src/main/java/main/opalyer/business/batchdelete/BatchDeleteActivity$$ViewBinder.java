/*
 * Binds eight views of BatchDeleteActivity to its fields by resource id and returns an unbinder
 * that nulls those same fields. Each lookup goes through findRequiredView, which fails with a
 * message naming the field if the id is not found under source, and castView, which checks the
 * view's type. The unbinder holds the target until unbind is called, and unbinding twice throws.
 */
package main.opalyer.business.batchdelete;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class BatchDeleteActivity$$ViewBinder<T extends BatchDeleteActivity> implements ViewBinder<T>
{

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Created before the lookups; it keeps a reference to target for unbind.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        // The description string names the field so a failed lookup or cast points at the right
        // one.
        target.myGameDBRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.my_game_d_b_rv, "field 'myGameDBRv'"), R.id.my_game_d_b_rv, "field 'myGameDBRv'");
        target.emptyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'"), R.id.empty_tv, "field 'emptyTv'");
        target.emptyLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_ll, "field 'emptyLl'"), R.id.empty_ll, "field 'emptyLl'");
        target.storageTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.storage_tv, "field 'storageTv'"), R.id.storage_tv, "field 'storageTv'");
        target.selectAllTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.select_all_tv, "field 'selectAllTv'"), R.id.select_all_tv, "field 'selectAllTv'");
        target.deleteTc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.delete_tc, "field 'deleteTc'"), R.id.delete_tc, "field 'deleteTc'");
        target.funButtonLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fun_button_ll, "field 'funButtonLl'"), R.id.fun_button_ll, "field 'funButtonLl'");
        target.sdStorePb = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.sd_store_pb, "field 'sdStorePb'"), R.id.sd_store_pb, "field 'sdStorePb'");
        return unbinder;
    }

    /**
     * Protected so a binder for a subclass can return an unbinder that clears more fields.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends BatchDeleteActivity> implements Unbinder
    {
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * The target is nulled after the first call, so a second call throws
         * IllegalStateException.
         */
        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        /**
         * Must null exactly the fields bind assigns.
         */
        protected void clearFields(T target) {
            target.myGameDBRv = null;
            target.emptyTv = null;
            target.emptyLl = null;
            target.storageTv = null;
            target.selectAllTv = null;
            target.deleteTc = null;
            target.funButtonLl = null;
            target.sdStorePb = null;
        }
    }
}
