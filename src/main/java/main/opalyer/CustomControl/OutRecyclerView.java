/*
 * Behaves like the slop-checking InnerRecyclerView, except that children can never turn off its
 * touch interception.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.util.AttributeSet;

public class OutRecyclerView extends InnerRecyclerView {
    public OutRecyclerView(Context context) {
        super(context);
    }

    public OutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The empty body drops the request, so it never reaches super or any parent.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
}
