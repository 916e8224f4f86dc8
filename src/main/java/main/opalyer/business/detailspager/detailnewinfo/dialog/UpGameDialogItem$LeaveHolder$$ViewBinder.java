/*
 * Binds the four TextViews of a LeaveHolder row to their views by resource id, and returns an
 * unbinder that later clears them. bind fills the holder's fields through the Finder. The returned
 * LeaveHolderUnbinder keeps the holder until unbind nulls the same four fields. A second unbind
 * throws.
 */
package main.opalyer.business.detailspager.detailnewinfo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class UpGameDialogItem$LeaveHolder$$ViewBinder<T extends UpGameDialogItem.LeaveHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup, but it is returned only after all four fields
        // have been set.
        LeaveHolderUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails rather than returning null when the id is absent, and castView
        // checks the widget type; the quoted field text names the member in those errors.
        target.txtTimeLeave = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.leave_time_txt, "field 'txtTimeLeave'"), R.id.leave_time_txt, "field 'txtTimeLeave'");
        target.txtLeaveStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.leave_status_txt, "field 'txtLeaveStatus'"), R.id.leave_status_txt, "field 'txtLeaveStatus'");
        target.txtLeaveReason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.leave_reason_txt, "field 'txtLeaveReason'"), R.id.leave_reason_txt, "field 'txtLeaveReason'");
        target.txtLeaveEdit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.edit_txt, "field 'txtLeaveEdit'"), R.id.edit_txt, "field 'txtLeaveEdit'");
        return unbinder;
    }

    protected LeaveHolderUnbinder<T> createUnbinder(T target) {
        return new LeaveHolderUnbinder<>(target);
    }

    protected static class LeaveHolderUnbinder<T extends UpGameDialogItem.LeaveHolder> implements Unbinder {
        private T target;

        protected LeaveHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means the bindings were already cleared, so unbind works once per
            // bind.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindFields(this.target);
                // Dropping the reference stops the unbinder from holding on to the holder.
                this.target = null;
            }
        }

        /**
         * Overridable so a subclass can clear more fields; it must null every field that bind set.
         */
        protected void unbindFields(T target) {
            target.txtTimeLeave = null;
            target.txtLeaveStatus = null;
            target.txtLeaveReason = null;
            target.txtLeaveEdit = null;
        }
    }
}
