/*
 * Binds the three footer views of a FindGameAdapter.LoadingHolder and returns an unbinder that
 * nulls them again. Lookups and casts work as in the game holder binder: a missing or wrongly
 * typed view makes bind fail before any unbinder is returned. The unbinder keeps the holder only
 * until its first unbind call.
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

public class FindGameAdapter$LoadingHolder$$ViewBinder<T extends FindGameAdapter.LoadingHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        FindGameAdapter$LoadingHolder$$ViewBinder.LoadingHolderUnbinder<T> unbinder = this.createUnbinder(target);
        // Fields are assigned one after another, so a failure on a later view leaves the earlier
        // fields already set on the holder.
        target.imgPro = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.rv_bottom_iv, "field 'imgPro'"), R.id.rv_bottom_iv, "field 'imgPro'");
        target.rvBottomTv = (TextView)finder.castView((View)finder.findRequiredView(source, 2131757105, "field 'rvBottomTv'"), 2131757105, "field 'rvBottomTv'");
        target.rvBottomLl = (LinearLayout)finder.castView((View)finder.findRequiredView(source, 2131757103, "field 'rvBottomLl'"), 2131757103, "field 'rvBottomLl'");
        return unbinder;
    }

    protected FindGameAdapter$LoadingHolder$$ViewBinder.LoadingHolderUnbinder<T> createUnbinder(T target) {
        return new FindGameAdapter$LoadingHolder$$ViewBinder.LoadingHolderUnbinder<>(target);
    }

    protected static class LoadingHolderUnbinder<T extends FindGameAdapter.LoadingHolder> implements Unbinder {
        private T target;

        protected LoadingHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding twice throws, since the target reference is cleared after the first call.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        /**
         * Resets exactly the three fields that bind assigns.
         */
        protected void clearFields(T target) {
            target.imgPro = null;
            target.rvBottomTv = null;
            target.rvBottomLl = null;
        }
    }
}
