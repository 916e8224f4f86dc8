/*
 * Binds the nine view fields of a DownQueueViewHolder to the views with matching resource ids, and
 * returns an Unbinder that clears them again. bind creates the Unbinder first. For each id it then
 * asks the Butter Knife Finder for the required view under source, casts it to the field's type
 * and stores it on the target. The Unbinder keeps the target until unbind, which nulls every field
 * once and rejects a second call.
 */
package main.opalyer.business.downningQueue.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * The type parameter lets one binder serve the holder or any subclass of it; bind writes the
 * holder's package-private fields directly, which needs this class in the same package.
 */
public class DownningQueueAdapter$DownQueueViewHolder$$ViewBinder<T extends DownningQueueAdapter.DownQueueViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, T target, Object source) {
        DownningQueueAdapter$DownQueueViewHolder$$ViewBinder.DownQueueViewHolderUnbinder<T> viewBinder = this.createUnbinder(target);
        // Each lookup passes the field name as a description, which Butter Knife puts in the
        // exception it throws when the id is absent or the view has another type; a failure stops
        // binding with the earlier fields already set.
        target.itemImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_img, "field 'itemImg'"), R.id.item_img, "field 'itemImg'");
        target.itemNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_name_tv, "field 'itemNameTv'"), R.id.item_name_tv, "field 'itemNameTv'");
        target.downProgressPb = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.down_progress_pb, "field 'downProgressPb'"), R.id.down_progress_pb, "field 'downProgressPb'");
        target.itemContext3Tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_context_3_tv, "field 'itemContext3Tv'"), R.id.item_context_3_tv, "field 'itemContext3Tv'");
        target.itemContext4Tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_context_4_tv, "field 'itemContext4Tv'"), R.id.item_context_4_tv, "field 'itemContext4Tv'");
        target.searchLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.search_ll, "field 'searchLl'"), R.id.search_ll, "field 'searchLl'");
        target.selectCb = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.select_cb, "field 'selectCb'"), R.id.select_cb, "field 'selectCb'");
        target.itemProgressLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_progress_layout, "field 'itemProgressLayout'"), R.id.item_progress_layout, "field 'itemProgressLayout'");
        target.reDownBtIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.re_down_bt_iv, "field 'reDownBtIv'"), R.id.re_down_bt_iv, "field 'reDownBtIv'");
        // The Unbinder returned here is the caller's only handle for releasing these views later.
        return viewBinder;
    }

    protected DownningQueueAdapter$DownQueueViewHolder$$ViewBinder.DownQueueViewHolderUnbinder<T> createUnbinder(T target) {
        return new DownningQueueAdapter$DownQueueViewHolder$$ViewBinder.DownQueueViewHolderUnbinder<>(target);
    }

    /**
     * Holds the holder until unbind; after that its reference is null, and that null is what marks
     * the bindings as cleared.
     */
    protected static class DownQueueViewHolderUnbinder<T extends DownningQueueAdapter.DownQueueViewHolder> implements Unbinder {
        private T target;

        protected DownQueueViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseViews(this.target);
                this.target = null;
            }
        }

        /**
         * Nulls the same nine fields bind set, so the holder stops keeping the views reachable; a
         * new binding in bind needs a matching line here.
         */
        protected void releaseViews(T target) {
            target.itemImg = null;
            target.itemNameTv = null;
            target.downProgressPb = null;
            target.itemContext3Tv = null;
            target.itemContext4Tv = null;
            target.searchLl = null;
            target.selectCb = null;
            target.itemProgressLayout = null;
            target.reDownBtIv = null;
        }
    }
}
