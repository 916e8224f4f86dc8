/*
 * Binds SecuritiesKindsAdapter.Holder in the Butter Knife manner. bind looks up four required
 * views by id in source, casts them, and assigns them to the holder's fields. It returns an
 * unbinder that later sets those fields back to null. Each unbinder works only once: a second
 * unbind throws.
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

public class SecuritiesKindsAdapter$Holder$$ViewBinder<T extends SecuritiesKindsAdapter.Holder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        SecuritiesKindsAdapter$Holder$$ViewBinder.HolderUnbinder<T> viewBinding = createUnbinder(target);
        // findRequiredView fails with a message that names the field if the id is absent. castView
        // checks the view's type, and the ids and field names here must match the @BindView
        // annotations in Holder.
        target.securitiesChooseTypeLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.securtieskinds_type_ll, "field 'securitiesChooseTypeLl'"), R.id.securtieskinds_type_ll, "field 'securitiesChooseTypeLl'");
        target.securitiesChooseTypeTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.securtieskinds_type_iv, "field 'securitiesChooseTypeTxt'"), R.id.securtieskinds_type_iv, "field 'securitiesChooseTypeTxt'");
        target.securitiesChooseTypeUsedTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.securtieskinds_type_used, "field 'securitiesChooseTypeUsedTxt'"), R.id.securtieskinds_type_used, "field 'securitiesChooseTypeUsedTxt'");
        target.mIsCheck = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.securtieskinds_iv_is_check, "field 'mIsCheck'"), R.id.securtieskinds_iv_is_check, "field 'mIsCheck'");
        return viewBinding;
    }

    /**
     * An overridable factory, so a subclass can return an unbinder that clears extra fields.
     */
    protected SecuritiesKindsAdapter$Holder$$ViewBinder.HolderUnbinder<T> createUnbinder(T target) {
        return new SecuritiesKindsAdapter$Holder$$ViewBinder.HolderUnbinder<>(target);
    }

    protected static class HolderUnbinder<T extends SecuritiesKindsAdapter.Holder> implements Unbinder {
        private T target;

        protected HolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks an unbinder that has already run.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(this.target);
                // Clearing the target drops the reference to the holder and makes any later unbind
                // call throw.
                this.target = null;
            }
        }

        protected void unbindViews(T target) {
            target.securitiesChooseTypeLl = null;
            target.securitiesChooseTypeTxt = null;
            target.securitiesChooseTypeUsedTxt = null;
            target.mIsCheck = null;
        }
    }
}
