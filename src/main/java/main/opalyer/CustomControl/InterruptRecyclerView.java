package main.opalyer.CustomControl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView that can be told to leave touches alone while an outer view (a header pager)
 * is moving: with setIntercept(true) it does not take over a gesture from its children or
 * scroll itself.
 */
public class InterruptRecyclerView extends RecyclerView {

    private boolean intercept = false;

    public InterruptRecyclerView(Context context) {
        super(context);
    }

    public InterruptRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterruptRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (intercept) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (intercept) {
            return false;
        }
        return super.onTouchEvent(e);
    }
}
