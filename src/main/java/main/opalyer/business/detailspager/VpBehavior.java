/*
 * Positions a scrolling child of a CoordinatorLayout relative to an AppBarLayout. Every
 * nested-scroll and fling callback here passes its arguments unchanged to
 * AppBarLayout.ScrollingViewBehavior, so the behaviour is exactly that of the superclass.
 */
package main.opalyer.business.detailspager;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class VpBehavior extends AppBarLayout.ScrollingViewBehavior {

    /**
     * CoordinatorLayout creates a behavior named in a layout attribute through this two-argument
     * constructor, so it must stay public with this signature.
     */
    public VpBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild, View target, int nestedScrollAxes) {
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout parent, View child, View directTargetChild, View target, int nestedScrollAxes) {
        super.onNestedScrollAccepted(parent, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout parent, View child, View target) {
        super.onStopNestedScroll(parent, child, target);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    /**
     * Whatever the superclass writes into consumed, at index 0 for x and index 1 for y, is
     * subtracted from dx and dy before the scrolling child scrolls itself.
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    }

    /**
     * A true result reports the fling as handled by this behavior.
     */
    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }
}
