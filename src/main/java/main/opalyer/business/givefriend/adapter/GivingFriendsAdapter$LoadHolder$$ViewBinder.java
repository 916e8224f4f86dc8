/*
 * Binds the three views of a LoadHolder and sends clicks on the layout view to the holder's
 * onClick. It returns an unbinder that later nulls those fields and removes the click listener.
 * The same lookup result serves both as the rvBottomLl field and as the click target.
 */
package main.opalyer.business.givefriend.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class GivingFriendsAdapter$LoadHolder$$ViewBinder<T extends GivingFriendsAdapter.LoadHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        LoadHolderUnbinder<T> unbinder = createUnbinder(target);
        target.rvBottomPro = (Material1ProgressBar) finder.castView((View) finder.findRequiredView(source, 2131757104, "field 'rvBottomPro'"), 2131757104, "field 'rvBottomPro'");
        target.rvBottomTv = (TextView) finder.castView((View) finder.findRequiredView(source, 2131757105, "field 'rvBottomTv'"), 2131757105, "field 'rvBottomTv'");
        // One lookup feeds both the field and the listener, which is why its description names the
        // field and the method together.
        View view = (View) finder.findRequiredView(source, 2131757103, "field 'rvBottomLl' and method 'onClick'");
        target.rvBottomLl = (LinearLayout) finder.castView(view, 2131757103, "field 'rvBottomLl'");
        // The unbinder keeps this view because the holder field pointing to it is nulled during
        // unbind, and the listener must still be removed.
        unbinder.clickView = view;
        // The anonymous listener captures the final target and passes every click that the
        // debouncing listener lets through on to the holder's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        return unbinder;
    }

    protected LoadHolderUnbinder<T> createUnbinder(T target) {
        return new LoadHolderUnbinder<>(target);
    }

    protected static class LoadHolderUnbinder<T extends GivingFriendsAdapter.LoadHolder> implements Unbinder {
        View clickView;
        private T target;

        protected LoadHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        protected void unbind(T holder) {
            holder.rvBottomPro = null;
            holder.rvBottomTv = null;
            // The listener is removed through the stored clickView before rvBottomLl is nulled, so
            // the view no longer refers back to the holder.
            clickView.setOnClickListener(null);
            holder.rvBottomLl = null;
        }
    }
}
