/*
 * Binds the footer holder's progress bar and text view by id. It returns an unbinder that nulls
 * both fields on its first unbind call. Any later unbind call throws, because the holder reference
 * is cleared after the first.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ChannelHallImpotantAdapter$ProgressHolder$$ViewBinder<T extends ChannelHallImpotantAdapter.ProgressHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        // The field name is used only in the library's error if footer_pb is missing or is not a
        // Material1ProgressBar.
        View view = (View) finder.findRequiredView(source, R.id.footer_pb, "field 'footerPb'");
        target.footerPb = (Material1ProgressBar) finder.castView(view, R.id.footer_pb, "field 'footerPb'");
        view = (View) finder.findRequiredView(source, R.id.footer_tv, "field 'footerTv'");
        target.footerTv = (TextView) finder.castView(view, R.id.footer_tv, "field 'footerTv'");
        return unbinder;
    }

    protected ProgressHolderUnbinder<T> createUnbinder(T target) {
        return new ProgressHolderUnbinder<>(target);
    }

    protected static class ProgressHolderUnbinder<T extends ChannelHallImpotantAdapter.ProgressHolder> implements Unbinder {
        private T target;

        protected ProgressHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means the two views were already released.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(this.target);
            this.target = null;
        }

        protected void releaseViews(T target) {
            target.footerPb = null;
            target.footerTv = null;
        }
    }
}
