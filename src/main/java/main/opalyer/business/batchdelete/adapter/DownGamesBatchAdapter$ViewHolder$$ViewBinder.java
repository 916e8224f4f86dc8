/*
 * Binds the nine views of one batch-delete list row into the matching fields of a
 * DownGamesBatchAdapter.ViewHolder and hands back an object that clears them. bind looks up each
 * view by resource id under the row's root, casts it and stores it in the holder. It returns a
 * HolderUnbinder that keeps the holder until unbind sets all nine fields back to null, which can
 * be done only once.
 */
package main.opalyer.business.batchdelete.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class DownGamesBatchAdapter$ViewHolder$$ViewBinder<T extends DownGamesBatchAdapter.ViewHolder>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is made before any lookup, so it targets the same holder that the lookups
        // below fill in.
        HolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each id is required. The quoted field text is what Finder reports if that id is missing
        // from the row layout or the view has the wrong type.
        view = finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
        target.itemImg = finder.castView(view, R.id.item_img, "field 'itemImg'");
        view = finder.findRequiredView(source, R.id.select_cb, "field 'selectCb'");
        target.selectCb = finder.castView(view, R.id.select_cb, "field 'selectCb'");
        view = finder.findRequiredView(source, R.id.item_name_tv, "field 'itemNameTv'");
        target.itemNameTv = finder.castView(view, R.id.item_name_tv, "field 'itemNameTv'");
        view = finder.findRequiredView(source, R.id.item_context_1_tv, "field 'itemContext1Tv'");
        target.itemContext1Tv = finder.castView(view, R.id.item_context_1_tv, "field 'itemContext1Tv'");
        view = finder.findRequiredView(source, R.id.item_context_2_tv, "field 'itemContext2Tv'");
        target.itemContext2Tv = finder.castView(view, R.id.item_context_2_tv, "field 'itemContext2Tv'");
        view = finder.findRequiredView(source, R.id.item_context_3_tv, "field 'itemContext3Tv'");
        target.itemContext3Tv = finder.castView(view, R.id.item_context_3_tv, "field 'itemContext3Tv'");
        view = finder.findRequiredView(source, R.id.item_context_4_tv, "field 'itemContext4Tv'");
        target.itemContext4Tv = finder.castView(view, R.id.item_context_4_tv, "field 'itemContext4Tv'");
        view = finder.findRequiredView(source, R.id.search_ll, "field 'searchLl'");
        target.searchLl = finder.castView(view, R.id.search_ll, "field 'searchLl'");
        view = finder.findRequiredView(source, R.id.item_ll, "field 'itemLl'");
        target.itemLl = finder.castView(view, R.id.item_ll, "field 'itemLl'");
        return unbinder;
    }

    /**
     * This is the hook for supplying a different unbinder, for example a subclass whose
     * releaseViews also clears extra fields.
     */
    protected HolderUnbinder<T> createUnbinder(T target) {
        return new HolderUnbinder<>(target);
    }

    /**
     * Simple ViewHolder "unbinder" to null-out views.
     */
    protected static class HolderUnbinder<T extends DownGamesBatchAdapter.ViewHolder>
            implements Unbinder {
        /**
         * Set back to null after the first unbind. This is how a second call is detected.
         */
        private T target;

        protected HolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call fails loudly here instead of quietly doing nothing.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(target);
            target = null;
        }

        /**
         * Nulls the same nine fields that bind assigned. A view added to bind needs a matching
         * line here.
         */
        protected void releaseViews(T target) {
            target.itemImg = null;
            target.selectCb = null;
            target.itemNameTv = null;
            target.itemContext1Tv = null;
            target.itemContext2Tv = null;
            target.itemContext3Tv = null;
            target.itemContext4Tv = null;
            target.searchLl = null;
            target.itemLl = null;
        }
    }
}
