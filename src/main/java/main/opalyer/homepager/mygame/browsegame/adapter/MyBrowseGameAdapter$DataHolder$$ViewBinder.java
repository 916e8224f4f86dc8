/*
 * Binds the nine views of one browse-game list row into a DataHolder's fields, then clears them on
 * request. bind looks up each view by its layout id, casts it to the field's type and stores it in
 * the holder. createUnbinder makes the object that bind returns, and calling unbind on it nulls
 * the same fields. bind has to run before unbind, and each unbinder can be unbound only once.
 */
package main.opalyer.homepager.mygame.browsegame.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

@SuppressWarnings("unchecked")
public class MyBrowseGameAdapter$DataHolder$$ViewBinder<T extends MyBrowseGameAdapter.DataHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made before any lookup, so it already holds the target that unbind will
        // later clear.
        DataHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when source has no view with this id; the quoted text names the
        // field in that failure's message. The single view variable is reused for every lookup.
        view = finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
        target.itemImg = finder.castView(view, R.id.item_img, "field 'itemImg'");
        view = finder.findRequiredView(source, R.id.search_iv, "field 'searchGameSign'");
        target.searchGameSign = finder.castView(view, R.id.search_iv, "field 'searchGameSign'");
        view = finder.findRequiredView(source, R.id.item_name_tv, "field 'itemNameTv'");
        target.itemNameTv = finder.castView(view, R.id.item_name_tv, "field 'itemNameTv'");
        view = finder.findRequiredView(source, R.id.tv_play_game_time, "field 'itemContext1Tv'");
        target.itemContext1Tv = finder.castView(view, R.id.tv_play_game_time, "field 'itemContext1Tv'");
        view = finder.findRequiredView(source, R.id.tv_play_game_flower, "field 'itemContext2Tv'");
        target.itemContext2Tv = finder.castView(view, R.id.tv_play_game_flower, "field 'itemContext2Tv'");
        view = finder.findRequiredView(source, R.id.item_context_3_tv, "field 'itemContext3Tv'");
        target.itemContext3Tv = finder.castView(view, R.id.item_context_3_tv, "field 'itemContext3Tv'");
        view = finder.findRequiredView(source, R.id.search_ll, "field 'searchLl'");
        target.searchLl = finder.castView(view, R.id.search_ll, "field 'searchLl'");
        view = finder.findRequiredView(source, R.id.item_start_ll, "field 'itemStartLl'");
        target.itemStartLl = finder.castView(view, R.id.item_start_ll, "field 'itemStartLl'");
        view = finder.findRequiredView(source, R.id.item_namehz_img, "field 'imgHz'");
        target.imgHz = finder.castView(view, R.id.item_namehz_img, "field 'imgHz'");
        return unbinder;
    }

    /**
     * Protected and overridable, so a subclass binder can return its own unbinder type.
     */
    protected DataHolderUnbinder<T> createUnbinder(final T target) {
        return new MyBrowseGameAdapter$DataHolder$$ViewBinder.DataHolderUnbinder<>(target);
    }

    /**
     * Holds the bound target until unbind; a null target marks the bindings as already cleared.
     */
    protected static class DataHolderUnbinder<T extends MyBrowseGameAdapter.DataHolder> implements Unbinder {
        private T target;

        protected DataHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target null and throws instead of quietly doing nothing.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(target);

            // Dropping the reference marks this unbinder as used and stops it from keeping the
            // holder reachable.
            target = null;
        }

        /**
         * Nulls each field that bind set, so the holder no longer points at the row's views.
         */
        protected void unbindViews(T target) {
            target.itemImg = null;
            target.searchGameSign = null;
            target.itemNameTv = null;
            target.itemContext1Tv = null;
            target.itemContext2Tv = null;
            target.itemContext3Tv = null;
            target.searchLl = null;
            target.itemStartLl = null;
            target.imgHz = null;
        }
    }
}
