/*
 * Binds the six child views of a studio member row onto a StudioHolder's fields and returns an
 * Unbinder that clears them again. bind looks up each view by resource id inside source, casts it
 * to the field's type and assigns it. The unbinder keeps the holder only until its single allowed
 * unbind call.
 */
package main.opalyer.business.detailspager.detailnewinfo.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import main.opalyer.R;

public class GameDetailStudioDialogItem$StudioHolder$$ViewBinder<T extends GameDetailStudioDialogItem.StudioHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so that the object returned refers to the same holder
        // whose fields are filled below.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails when the id is absent from the row layout, and the quoted field
        // name is what the library reports in that error, so it must match the field.
        target.rlItem = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.pop_details_studio_item_rl_main, "field 'rlItem'"), R.id.pop_details_studio_item_rl_main, "field 'rlItem'");
        target.imgUser = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.pop_details_studio_item_img_user, "field 'imgUser'"), R.id.pop_details_studio_item_img_user, "field 'imgUser'");
        target.txtName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pop_details_studio_item_txt_name, "field 'txtName'"), R.id.pop_details_studio_item_txt_name, "field 'txtName'");
        target.txtLV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pop_details_studio_item_txt_lv, "field 'txtLV'"), R.id.pop_details_studio_item_txt_lv, "field 'txtLV'");
        target.txtIdentity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pop_details_studio_item_txt_identity, "field 'txtIdentity'"), R.id.pop_details_studio_item_txt_identity, "field 'txtIdentity'");
        // No castView step here because the field's declared type is plain View.
        target.viewLine = (View) finder.findRequiredView(source, R.id.pop_details_studio_item_view_line, "field 'viewLine'");
        return unbinder;
    }

    /**
     * Kept protected so a subclass can return an unbinder subtype that clears extra fields.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends GameDetailStudioDialogItem.StudioHolder> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so a second call lands here and throws
            // instead of touching the holder again.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.unbindViews(this.target);
            // Dropping the holder reference after its views are cleared is what marks this
            // unbinder as used.
            this.target = null;
        }

        protected void unbindViews(T target) {
            target.rlItem = null;
            target.imgUser = null;
            target.txtName = null;
            target.txtLV = null;
            target.txtIdentity = null;
            target.viewLine = null;
        }
    }
}
