/*
 * Finds WelfarePager's four required views in the source by resource id. A missing view fails with
 * a message that names the field. It also wires a debounced click on the empty-state layout to
 * loadTitleData. bind returns a PagerUnbinder that keeps the empty view, so unbind can detach that
 * click listener and null the target's view fields. Unbinding works once; a second call throws
 * IllegalStateException.
 */
package main.opalyer.homepager.first.welfare;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.astuetz.PagerSlidingTabStrip;

import main.opalyer.CustomControl.CustViewPager;
import main.opalyer.R;

public class WelfarePager$$ViewBinder<T extends WelfarePager>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        PagerUnbinder<T> unbinder = createUnbinder(target);


        target.homeFirstWelfareTabs
                = finder.castView(
                finder.findRequiredView(source,
                        R.id.home_first_welfare_tags,
                        "field 'homeFirstWelfareTabs'"),
                R.id.home_first_welfare_tags,
                "field 'homeFirstWelfareTabs'"
        );

        target.welfareViewPager
                = finder.castView(
                finder.findRequiredView(source,
                        R.id.home_first_welfare_view_pager,
                        "field 'welfareViewPager'"),
                R.id.home_first_welfare_view_pager,
                "field 'welfareViewPager'"
        );
        target.homeFirstWelfareLoading
                = finder.castView(
                finder.findRequiredView(source,
                        R.id.home_first_welfare_loading,
                        "field 'homeFirstWelfareLoading'"),
                R.id.home_first_welfare_loading,
                "field 'homeFirstWelfareLoading'"
        );

        // Kept on the unbinder because clearViews must still reach this view to remove its click
        // listener after the target's field is nulled.
        unbinder.emptyView = finder.findRequiredView(source,
                R.id.home_first_welfare_empty_ll,
                "field 'homeFirstWelfareNodataLL' and method 'loadTitleData'");
        target.homeFirstWelfareNodataLL = (LinearLayout) finder.castView(unbinder.emptyView,
                R.id.home_first_welfare_empty_ll,
                "field 'homeFirstWelfareNodataLL'");

        // DebouncingOnClickListener ignores rapid repeat taps, so a burst of taps starts one
        // reload.
        unbinder.emptyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loadTitleData();
            }
        });

        return unbinder;
    }

    /**
     * Subclasses can override this to return a PagerUnbinder subclass that clears more views.
     */
    protected PagerUnbinder<T> createUnbinder(T target) {
        return new PagerUnbinder<>(target);
    }

    protected static class PagerUnbinder<T extends WelfarePager> implements Unbinder {
        private T target;

        View emptyView;

        protected PagerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (this.target == null)
                throw new IllegalStateException("Bindings already cleared.");
            clearViews(this.target);
            // Nulling target marks the bindings as cleared, which makes any later unbind throw.
            this.target = null;
        }

        protected void clearViews(T target) {


            target.homeFirstWelfareTabs = null;


            target.welfareViewPager = null;


            target.homeFirstWelfareLoading = null;


            emptyView.setOnClickListener(null);
            target.homeFirstWelfareNodataLL = null;
        }
    }
}
