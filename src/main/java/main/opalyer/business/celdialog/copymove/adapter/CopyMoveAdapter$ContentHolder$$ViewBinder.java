/*
 * Binds the four views of a copy/move content row into a CopyMoveAdapter.ContentHolder and returns
 * an Unbinder that later clears them. bind looks up each view by id in the source, casts it to the
 * field's type and assigns it. The unbinder keeps the holder until unbind nulls those same fields,
 * and it accepts only one unbind call.
 */
package main.opalyer.business.celdialog.copymove.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class CopyMoveAdapter$ContentHolder$$ViewBinder<T extends CopyMoveAdapter.ContentHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ContentHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is missing from the row layout, and the quoted field
        // name appears in that error, so the layout and the holder fields must match.
        view = finder.findRequiredView(source, R.id.pop_copy_move_content_item_check_img, "field 'imgCheck'");
        target.imgCheck = finder.castView(view, R.id.pop_copy_move_content_item_check_img, "field 'imgCheck'");
        view = finder.findRequiredView(source, R.id.pop_copy_move_content_item_title_txt, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.pop_copy_move_content_item_title_txt, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.pop_copy_move_content_item_content_txt, "field 'txtContent'");
        target.txtContent = finder.castView(view, R.id.pop_copy_move_content_item_content_txt, "field 'txtContent'");
        view = finder.findRequiredView(source, R.id.pop_copy_move_content_item_line, "field 'viewLine'");
        // viewLine is declared as a plain View, so the found view is assigned without a cast.
        target.viewLine = view;
        return unbinder;
    }

    protected ContentHolderUnbinder<T> createUnbinder(T target) {
        return new ContentHolderUnbinder<>(target);
    }

    protected static class ContentHolderUnbinder<T extends CopyMoveAdapter.ContentHolder> implements Unbinder {
        private T target;

        protected ContentHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a second call throws instead of doing
            // nothing.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(target);

            // Dropping the reference releases the holder and makes any later unbind call fail the
            // check above.
            target = null;
        }

        protected void unbindViews(T target) {
            target.imgCheck = null;
            target.txtTitle = null;
            target.txtContent = null;
            target.viewLine = null;
        }
    }
}
