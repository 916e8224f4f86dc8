/*
 * Binds the seven view fields of a MenuUpdateVH holder to views looked up by ID in a source, and
 * returns an Unbinder that later nulls the same fields. bind finds each view with findRequiredView
 * and casts it wherever the field type is narrower than View. It then hands back the unbinder
 * created for that target. unbind may be called only once, and after that the unbinder drops its
 * target reference.
 */
package engine.game.popLayout.moreintroduction.fragment.update;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class MenuUpdateAdapter$MenuUpdateVH$$ViewBinder<T extends MenuUpdateAdapter.MenuUpdateVH> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first and keeps the target, so releaseViews can later clear the
        // fields assigned below.
        MenuUpdateAdapter$MenuUpdateVH$$ViewBinder.UpdateVHUnbinder viewBinding = createUnbinder(target);
        target.menuGameDetailTimeTv = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.menu_game_detail_time_tv, "field 'menuGameDetailTimeTv'"), R.id.menu_game_detail_time_tv, "field 'menuGameDetailTimeTv'");
        // No castView call is needed here because the field is declared as plain View.
        target.menuGameDetailView = (View)finder.findRequiredView(source, R.id.menu_game_detail_view, "field 'menuGameDetailView'");
        target.authorIv = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.author_iv, "field 'authorIv'"), R.id.author_iv,
                "field 'authorIv'");
        target.authorIv2 = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.author_iv_2, "field 'authorIv2'"), R.id.author_iv_2,
                "field 'authorIv2'");
        target.imgUpOPen = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.upcontent_img, ""),
                R.id.upcontent_img, "");
        target.llUpOPen = (LinearLayout)finder.castView((View) finder.findRequiredView(source, R.id.upcontent_ll, ""),
                R.id.upcontent_ll, "");
        target.txtUpContent = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.upcontent_info_txt, "field 'txtUpContent'"),
                R.id.upcontent_info_txt, "field 'txtUpContent'");
        return viewBinding;
    }


    /**
     * Factory hook that a subclass can override to supply a different unbinder for the same
     * target.
     */
    protected MenuUpdateAdapter$MenuUpdateVH$$ViewBinder.UpdateVHUnbinder<T> createUnbinder(T target) {
        return new MenuUpdateAdapter$MenuUpdateVH$$ViewBinder.UpdateVHUnbinder(target);
    }

    /**
     * Holds the bound holder until unbind runs; a null target marks the bindings as already
     * released.
     */
    protected static class UpdateVHUnbinder<T extends MenuUpdateAdapter.MenuUpdateVH> implements Unbinder {
        private T target;

        protected UpdateVHUnbinder(T target) {
            this.target = target;
        }


        @Override
        public final void unbind() {
            // A second unbind finds target null and throws IllegalStateException instead of
            // clearing twice.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // The fields are cleared before the reference is dropped, because releaseViews
                // needs the target.
                this.releaseViews(this.target);
                this.target = null;
            }
        }

        /**
         * Nulls every field that bind assigned, so the holder stops referencing the views; any
         * field added to bind must also be cleared here.
         */
        protected void releaseViews(T target) {
            target.menuGameDetailTimeTv = null;
            target.menuGameDetailView = null;
            target.authorIv = null;
            target.authorIv2 = null;
            target.imgUpOPen = null;
            target.llUpOPen = null;
            target.txtUpContent = null;
        }
    }
}
