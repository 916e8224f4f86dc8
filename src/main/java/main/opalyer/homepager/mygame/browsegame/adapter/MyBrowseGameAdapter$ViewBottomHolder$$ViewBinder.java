/*
 * Binds the footer row of the browse-game list: a progress bar, a text view and a clickable
 * container whose clicks call the holder's onClick. bind stores each view and attaches a
 * debouncing click listener to the container. The clicked view is also kept in the unbinder, so
 * unbind can detach that listener while clearing the fields.
 */
package main.opalyer.homepager.mygame.browsegame.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

@SuppressWarnings("unchecked")
public class MyBrowseGameAdapter$ViewBottomHolder$$ViewBinder<T extends MyBrowseGameAdapter.ViewBottomHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        ViewBottomHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.bottom_pro, "field 'rvBottomPro'");
        target.rvBottomPro = finder.castView(view, R.id.bottom_pro, "field 'rvBottomPro'");
        view = finder.findRequiredView(source, R.id.bottom_tv, "field 'rvBottomTv'");
        target.rvBottomTv = finder.castView(view, R.id.bottom_tv, "field 'rvBottomTv'");
        // The message names both the field and the method because this one view feeds the field
        // and the click handler.
        view = finder.findRequiredView(source, R.id.rv_bottom_ll, "field 'rvBottomLl' and method 'onClick'");
        target.rvBottomLl = finder.castView(view, R.id.rv_bottom_ll, "field 'rvBottomLl'");
        // Kept so that unbindViews can still reach this view to remove its listener.
        unbinder.clickView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // burst of taps within one frame calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        return unbinder;
    }

    protected ViewBottomHolderUnbinder<T> createUnbinder(final T target) {
        return new MyBrowseGameAdapter$ViewBottomHolder$$ViewBinder.ViewBottomHolderUnbinder<>(target);
    }

    protected static class ViewBottomHolderUnbinder<T extends MyBrowseGameAdapter.ViewBottomHolder> implements Unbinder {
        private T target;

        /**
         * The view that carries the click listener; it is set in bind and read in unbindViews.
         */
        View clickView;

        protected ViewBottomHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(target);

            target = null;
        }

        protected void unbindViews(T target) {
            target.rvBottomPro = null;
            target.rvBottomTv = null;

            // The anonymous listener holds target, so removing it stops onClick from being called
            // after unbind.
            clickView.setOnClickListener(null);
            target.rvBottomLl = null;

        }
    }
}
