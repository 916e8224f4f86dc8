/*
 * Finds each AuthorAdapter.AuthorItemHolder view by its layout id inside the given source, casts
 * it and stores it in the matching holder field. It returns an Unbinder that later sets those same
 * twelve fields back to null. Unbinding may happen only once, because a second call throws.
 * createUnbinder is the hook that links the binder to its unbinder.
 */
package main.opalyer.cmscontrol.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class AuthorAdapter$AuthorItemHolder$$ViewBinder<T extends AuthorAdapter.AuthorItemHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first and holds the same target whose fields are filled below.
        Unbinder unbinder = createUnbinder(target);
        // findRequiredView fails when the id is absent from the inflated layout, and the quoted
        // field name appears in that error. txtTitle is bound to the reserve-time id.
        target.txtTitle = finder.castView((View) finder.findRequiredView(source, R.id.txt_author_reserve_time, "field 'txtTitle'"), R.id.txt_author_reserve_time, "field 'txtTitle'");
        target.txtCount = finder.castView((View) finder.findRequiredView(source, R.id.txt_author_reserve_count, "field 'txtCount'"), R.id.txt_author_reserve_count, "field 'txtCount'");
        target.txtGname = finder.castView((View) finder.findRequiredView(source, R.id.txt_author_reserve_game_name, "field 'txtGname'"), R.id.txt_author_reserve_game_name, "field 'txtGname'");
        target.txtAname = finder.castView((View) finder.findRequiredView(source, R.id.txt_author_reserve_game_author_name, "field 'txtAname'"), R.id.txt_author_reserve_game_author_name, "field 'txtAname'");
        target.imgBack = finder.castView((View) finder.findRequiredView(source, R.id.img_author_reserve, "field 'imgBack'"), R.id.img_author_reserve, "field 'imgBack'");
        target.imgIsCheck = finder.castView((View) finder.findRequiredView(source, R.id.img_author_reserve_ischeck, "field 'imgIsCheck'"), R.id.img_author_reserve_ischeck, "field 'imgIsCheck'");
        target.txtIsCheck = finder.castView((View) finder.findRequiredView(source, R.id.txt_author_reserve_ischeck, "field 'txtIsCheck'"), R.id.txt_author_reserve_ischeck, "field 'txtIsCheck'");
        target.llIsCheck = finder.castView((View) finder.findRequiredView(source, R.id.ll_author_reserve_ischeck, "field 'llIsCheck'"), R.id.ll_author_reserve_ischeck, "field 'llIsCheck'");
        target.rlBack = finder.castView((View) finder.findRequiredView(source, R.id.rl_author_reserve_back, "field 'rlBack'"), R.id.rl_author_reserve_back, "field 'rlBack'");
        // The nomol_title_ll id fills llNormol, and the two sign ids fill imgSign and txtSign. The
        // adapter switches between these by mode.
        target.llNormol = finder.castView((View) finder.findRequiredView(source, R.id.nomol_title_ll, "field 'llNormol'"), R.id.nomol_title_ll, "field 'llNormol'");
        target.imgSign = finder.castView((View) finder.findRequiredView(source, R.id.sign_author_img, "field 'imgSign'"), R.id.sign_author_img, "field 'imgSign'");
        target.txtSign = finder.castView((View) finder.findRequiredView(source, R.id.sign_author_txt, "field 'txtSign'"), R.id.sign_author_txt, "field 'txtSign'");
        return unbinder;
    }

    /**
     * Protected, so a subclass can return an unbinder that also clears extra fields.
     */
    protected ViewHolderUnbinder<T> createUnbinder(T target) {
        return new ViewHolderUnbinder<T>(target);
    }

    /**
     * Holds the bound holder until unbind runs; a null target marks the bindings as already
     * cleared.
     */
    protected static class ViewHolderUnbinder<T extends AuthorAdapter.AuthorItemHolder> implements Unbinder {
        private T target;

        protected ViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws, because the first one set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            this.target = null;
        }

        /**
         * Clears exactly the fields assigned in bind, so the holder stops referencing its views.
         * Any field added to bind must also be cleared here.
         */
        protected void releaseViews(T target) {
            target.txtTitle = null;
            target.txtCount = null;
            target.txtGname = null;
            target.txtAname = null;
            target.imgBack = null;
            target.imgIsCheck = null;
            target.txtIsCheck = null;
            target.llIsCheck = null;
            target.rlBack = null;
            target.llNormol = null;
            target.imgSign = null;
            target.txtSign = null;
        }
    }
}
