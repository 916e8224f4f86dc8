/*
 * Wires the views of a FindGameHolder to its fields and clears them again. bind looks up each of
 * eight required views in the item layout, casts it to the field's type and stores it on the
 * holder, then returns an unbinder that holds the same target. Calling unbind on that unbinder
 * sets every bound field back to null, and it can succeed only once.
 */
package main.opalyer.homepager.guide.findgame.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class FindGameAdapter$FindGameHolder$$ViewBinder<T extends FindGameAdapter.FindGameHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup; if a lookup throws, it is never returned.
        FindGameAdapter$FindGameHolder$$ViewBinder.FindGameHolderUnbinder<T> unbinder = this.createUnbinder(target);
        // findRequiredView fails when the id is absent from the layout and castView fails when the
        // view has another type; the quoted field text is what appears in those error messages.
        target.imgGame = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.find_game_item_img, "field 'imgGame'"), R.id.find_game_item_img, "field 'imgGame'");
        target.txtInfo = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.find_game_item_info_txt, "field 'txtInfo'"), R.id.find_game_item_info_txt, "field 'txtInfo'");
        target.txtGname = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.find_game_item_gname_txt, "field 'txtGname'"), R.id.find_game_item_gname_txt, "field 'txtGname'");
        target.txtGcontent = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.find_game_item_gcontent_txt, "field 'txtGcontent'"), R.id.find_game_item_gcontent_txt, "field 'txtGcontent'");
        target.txtTidInfo = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.find_game_item_tidinfo_txt, "field 'txtTidInfo'"), R.id.find_game_item_tidinfo_txt, "field 'txtTidInfo'");
        target.imgGameAdv = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.find_game_item_img_adv, "field 'imgGameAdv'"), R.id.find_game_item_img_adv, "field 'imgGameAdv'");
        target.imgGameBack = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.find_game_item_info_imgback, "field 'imgGameBack'"), R.id.find_game_item_info_imgback, "field 'imgGameBack'");
        target.llGame = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.find_game_item_game_ll, "field 'llGame'"), R.id.find_game_item_game_ll, "field 'llGame'");
        return unbinder;
    }

    /**
     * Protected factory, so a subclass binder can return its own unbinder that clears more fields.
     */
    protected FindGameAdapter$FindGameHolder$$ViewBinder.FindGameHolderUnbinder<T> createUnbinder(T target) {
        return new FindGameAdapter$FindGameHolder$$ViewBinder.FindGameHolderUnbinder<>(target);
    }

    protected static class FindGameHolderUnbinder<T extends FindGameAdapter.FindGameHolder> implements Unbinder {
        private T target;

        protected FindGameHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call finds the target already nulled and throws instead of clearing
            // twice.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        /**
         * Must list the same fields bind assigns, so the holder keeps no view references after
         * unbinding.
         */
        protected void clearFields(T target) {
            target.imgGame = null;
            target.txtInfo = null;
            target.txtGname = null;
            target.txtGcontent = null;
            target.txtTidInfo = null;
            target.imgGameAdv = null;
            target.imgGameBack = null;
            target.llGame = null;
        }
    }
}
