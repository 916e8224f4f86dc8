/*
 * A RecyclerView that checks the touch slop itself before it lets the base class take over a move,
 * so that a drag along an axis it does not favor is left to its children. Down and pointer-down
 * events record the active pointer and its rounded position. Move events measure the change from
 * that point against touchSlop, which follows setScrollingTouchSlop. A vertical intercept needs
 * the vertical movement to be at least three times the horizontal one, unless horizontal scrolling
 * is also possible.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class InnerRecyclerView extends RecyclerView {

    /**
     * A value of -1 means no pointer has been recorded yet. findPointerIndex then returns a
     * negative index, so a move is not intercepted.
     */
    private int activePointerId = -1;
    private int lastTouchX;
    private int lastTouchY;
    /**
     * The distance in pixels that a move must exceed on an axis before this view will intercept
     * it. It starts at the default scaled slop.
     */
    private int touchSlop;

    public InnerRecyclerView(Context context) {
        this(context, null);
    }

    public InnerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InnerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        // 0 and 1 are RecyclerView's default and paging slop constants. Any other value leaves
        // touchSlop unchanged, even though super has already applied it.
        switch (slopConstant) {
            case 0:
                this.touchSlop = vc.getScaledTouchSlop();
                return;
            case 1:
                this.touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = MotionEventCompat.getActionMasked(e);
        int pointerIndex = MotionEventCompat.getActionIndex(e);
        switch (action) {
            case 0:
                this.activePointerId = MotionEventCompat.getPointerId(e, 0);
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel.
                this.lastTouchX = (int) (e.getX() + 0.5f);
                this.lastTouchY = (int) (e.getY() + 0.5f);
                return super.onInterceptTouchEvent(e);
            case 2:
                pointerIndex = MotionEventCompat.findPointerIndex(e, this.activePointerId);
                if (pointerIndex >= 0) {
                    int x = (int) (MotionEventCompat.getX(e, pointerIndex) + 0.5f);
                    int y = (int) (MotionEventCompat.getY(e, pointerIndex) + 0.5f);
                    // Scroll state 1 is dragging. Once a drag is under way, the base class decides
                    // on its own without the slop test.
                    if (getScrollState() == 1) {
                        return super.onInterceptTouchEvent(e);
                    }
                    int dx = x - this.lastTouchX;
                    int dy = y - this.lastTouchY;
                    // lastTouchX/Y are never updated on a move, so dx and dy measure the total
                    // movement from the down point.
                    boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    boolean canScrollVertically = getLayoutManager().canScrollVertically();
                    // Example with slop 8 and a horizontal-only layout: dx=20 and dy=30 give
                    // false, because |dx| < |dy|. dx=20 and dy=10 give true.
                    boolean canScrollHorizontal = canScrollHorizontally && Math.abs(dx) > this.touchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically);
                    // A vertical drag must be at least three times the horizontal movement
                    int dx1 = (canScrollVertically && Math.abs(dy) > this.touchSlop && (Math.abs(dy) >= Math.abs(dx) * 3 || canScrollHorizontally)) ? 1 : (canScrollHorizontal ? 1 : 0);
                    // dx1 is non-zero when either axis qualifies. Example with slop 8 and a
                    // vertical-only layout: dy=30 and dx=12 fail, because 30 < 36. The move stays
                    // with the child, and super is not asked.
                    if (dx1 != 0 && super.onInterceptTouchEvent(e)) {
                        return true;
                    }
                    return false;
                }
                // The tracked pointer is gone; don't intercept
                return false;
            case 5:
                // A newly added finger becomes the tracked pointer, and its position becomes the
                // new baseline.
                this.activePointerId = MotionEventCompat.getPointerId(e, pointerIndex);
                this.lastTouchX = (int) (MotionEventCompat.getX(e, pointerIndex) + 0.5f);
                this.lastTouchY = (int) (MotionEventCompat.getY(e, pointerIndex) + 0.5f);
                break;
        }
        // Up, cancel, pointer-up and any other action go to the base class unchanged.
        return super.onInterceptTouchEvent(e);
    }
}
