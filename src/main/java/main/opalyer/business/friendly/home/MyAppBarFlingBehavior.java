/*
 * AppBarLayout behavior whose only change is in onNestedFling; the other overrides just call the
 * base class. For a RecyclerView target it replaces the consumed flag before passing the fling to
 * the base behavior. Other targets keep the flag the caller supplied.
 */
package main.opalyer.business.friendly.home;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * AppBarLayout behaviour that reports a fling as consumed when the RecyclerView target
 * is flung upward or is not scrolled to its top.
 */
public final class MyAppBarFlingBehavior extends AppBarLayout.Behavior {
    private String tag =  "MyAppBarFlingBehavior";
    public MyAppBarFlingBehavior() {
    }

    public MyAppBarFlingBehavior(Context context, AttributeSet attrs) {
        super(context,attrs);

    }


    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout parent, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // The flag becomes false only for a downward fling (velocityY not above 0) while the list
        // sits at offset 0. Example: velocityY -3000 at offset 0 gives false; the same fling at
        // offset 400 gives true, as does velocityY 3000 at offset 0.
        boolean flag = consumed;
        if (target instanceof RecyclerView){
            RecyclerView recyclerView = (RecyclerView) target;
            flag = velocityY > 0 || recyclerView.computeVerticalScrollOffset() > 0;
        }
        return super.onNestedFling(parent, child, target, velocityX, velocityY, flag);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout parent, AppBarLayout child, View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(parent, child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(parent, child, target, dx, dy, consumed);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout parent, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(parent, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

    }


}
