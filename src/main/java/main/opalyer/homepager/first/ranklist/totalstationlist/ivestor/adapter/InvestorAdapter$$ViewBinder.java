/*
 * Wires the adapter's single click handler, onViewClicked, to the investor head image and name
 * views found in the given source, and returns an unbinder that later detaches those listeners.
 * bind looks up each required view, records it on the unbinder, then attaches a debouncing
 * listener that forwards the clicked view to the target. unbind must be called at most once, after
 * bind, because it clears its target and a second call throws.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class InvestorAdapter$$ViewBinder<T extends InvestorAdapter> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Being protected, createUnbinder lets a subclass supply its own unbinder; the views are
        // stored on it so releaseViews can reach them without the target.
        AdapterUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails rather than returning null when the id is absent, so both ids
        // must be present in the source layout.
        view = finder.findRequiredView(source, R.id.iv_investor_head, "method 'onViewClicked'");
        unbinder.headView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_investor_name, "method 'onViewClicked'");
        unbinder.nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }

    protected AdapterUnbinder<T> createUnbinder(T target) {
        return new AdapterUnbinder<>(target);
    }

    protected static class AdapterUnbinder<T extends InvestorAdapter> implements Unbinder{
        private T target;
        View headView, nameView;

        protected AdapterUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so a repeated call lands here and throws
            // instead of releasing twice.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(target);
            target = null;
        }

        protected void releaseViews(T target) {
            headView.setOnClickListener(null);
            nameView.setOnClickListener(null);
        }
    }
}
