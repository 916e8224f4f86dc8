/*
 * Binds the check image and name text of the list's header row into a CopyMoveAdapter.TitleHolder
 * and returns an Unbinder that clears them. bind looks up each view by id and casts it to its
 * field type. unbind nulls both fields and throws if it is called twice.
 */
package main.opalyer.business.celdialog.copymove.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class CopyMoveAdapter$TitleHolder$$ViewBinder<T extends CopyMoveAdapter.TitleHolder> implements ViewBinder<T>{
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        TitleHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each view must exist in the header layout, because findRequiredView fails and names the
        // quoted field when it is absent.
        view = finder.findRequiredView(source, R.id.pop_copy_move_title_item_check_img, "field 'imgCheck'");
        target.imgCheck = finder.castView(view, R.id.pop_copy_move_title_item_check_img, "field 'imgCheck'");
        view = finder.findRequiredView(source, R.id.pop_copy_move_title_item_tname_txt, "field 'txtTname'");
        target.txtTname = finder.castView(view, R.id.pop_copy_move_title_item_tname_txt, "field 'txtTname'");
        return unbinder;
    }

    protected TitleHolderUnbinder<T> createUnbinder(T target) {
        return new TitleHolderUnbinder<>(target);
    }

    protected static class TitleHolderUnbinder<T extends CopyMoveAdapter.TitleHolder> implements Unbinder {
        private T target;

        protected TitleHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target shows the fields were already cleared, so a repeat call is rejected.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(target);

            target = null;
        }

        protected void unbindViews(T target) {
            target.imgCheck = null;
            target.txtTname = null;
        }
    }
}
