package com.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 头部可折叠的滚动容器: the first child is the header and the children below it (a tab pager
 * whose pages hold lists) fill the rest. A vertical drag first scrolls the header away until only
 * topOffset of it is left (the header is then stuck); further upward moves go to the current
 * scrollable view of the page. Pulling down brings the header back once that view is at its top.
 * A fling continues the same way, handing the remaining speed to the scrollable view once the
 * header is stuck.
 */
public class HeaderViewPager extends LinearLayout {

    private static final int DIRECTION_UP = 1;
    private static final int DIRECTION_DOWN = 2;

    private final ScrollableHelper scrollableHelper = new ScrollableHelper();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private VelocityTracker velocityTracker;

    private View headView;
    private int topOffset = 0;
    private int maxY = 0;
    private int currentY = 0;

    private float downX;
    private float downY;
    private float lastY;
    private boolean directionDecided;
    private boolean verticalScrollFlag;
    private int direction;
    private int lastScrollerY;

    private OnScrollListener onScrollListener;
    private OnMoveEventListener onMoveEventListener;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            headView = getChildAt(0);
        }
    }

    /**
     * The content below the header is measured taller by the header's scrollable height, so once
     * the header is stuck the content fills the whole view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (headView == null && getChildCount() > 0) {
            headView = getChildAt(0);
        }
        if (headView != null) {
            measureChildWithMargins(headView, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            maxY = Math.max(0, headView.getMeasuredHeight() - topOffset);
        } else {
            maxY = 0;
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    /**
     * @param topOffset 头部折叠后保留的高度(悬停高度)
     */
    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        requestLayout();
    }

    /**
     * @param scrollableContainer 当前页面, 提供内部可滚动的视图
     */
    public void setCurrentScrollableContainer(ScrollableHelper.ScrollableContainer scrollableContainer) {
        scrollableHelper.setScrollableContainer(scrollableContainer);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setOnMoveEvent(OnMoveEventListener onMoveEventListener) {
        this.onMoveEventListener = onMoveEventListener;
    }

    /**
     * 头部是否已折叠到悬停位置
     */
    public boolean isStickied() {
        return currentY >= maxY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        float shiftX = Math.abs(x - downX);
        float shiftY = Math.abs(y - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastY = y;
                directionDecided = false;
                verticalScrollFlag = false;
                obtainVelocityTracker();
                velocityTracker.addMovement(ev);
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                obtainVelocityTracker();
                velocityTracker.addMovement(ev);
                float deltaY = lastY - y;
                lastY = y;
                // The first move past the touch slop decides whether this gesture is vertical.
                if (!directionDecided) {
                    if (shiftX > touchSlop && shiftX > shiftY) {
                        directionDecided = true;
                        setVerticalScrollFlag(false);
                    } else if (shiftY > touchSlop && shiftY > shiftX) {
                        directionDecided = true;
                        setVerticalScrollFlag(true);
                    }
                }
                if (verticalScrollFlag && (!isStickied() || scrollableHelper.isScrollAtTop())) {
                    scrollBy(0, (int) (deltaY + 0.5f));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (verticalScrollFlag) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    float yVelocity = velocityTracker.getYVelocity();
                    direction = yVelocity > 0 ? DIRECTION_DOWN : DIRECTION_UP;
                    if (Math.abs(yVelocity) > minimumVelocity) {
                        scroller.fling(0, getScrollY(), 0, -(int) yVelocity, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                        lastScrollerY = getScrollY();
                        invalidate();
                    }
                    // While the header moves, the children must not take the gesture as a click.
                    if ((shiftX > touchSlop || shiftY > touchSlop) && !isStickied()) {
                        int action = ev.getAction();
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        boolean handled = super.dispatchTouchEvent(ev);
                        ev.setAction(action);
                        endMove();
                        return handled;
                    }
                }
                endMove();
                break;
            case MotionEvent.ACTION_CANCEL:
                endMove();
                break;
            default:
                break;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    private void setVerticalScrollFlag(boolean vertical) {
        verticalScrollFlag = vertical;
        if (onMoveEventListener != null) {
            onMoveEventListener.onInterceptChanged(vertical);
        }
    }

    private void endMove() {
        recycleVelocityTracker();
        if (onMoveEventListener != null) {
            onMoveEventListener.onMoveEnd();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int scrollerY = scroller.getCurrY();
            if (direction == DIRECTION_UP) {
                if (isStickied()) {
                    // The header is stuck: the rest of the fling goes to the scrollable view.
                    int distance = scroller.getFinalY() - scrollerY;
                    int duration = Math.max(0, scroller.getDuration() - scroller.timePassed());
                    scrollableHelper.flingScrollableView((int) scroller.getCurrVelocity(), distance, duration);
                    scroller.forceFinished(true);
                    return;
                }
                scrollTo(0, scrollerY);
            } else {
                if (scrollableHelper.isScrollAtTop()) {
                    scrollTo(0, getScrollY() + (scrollerY - lastScrollerY));
                    if (currentY <= 0) {
                        scroller.forceFinished(true);
                        return;
                    }
                }
            }
            lastScrollerY = scrollerY;
            invalidate();
        }
    }

    /**
     * Keeps the scroll within 0 (header fully shown) and maxY (header stuck) and reports it.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (y >= maxY) {
            y = maxY;
        } else if (y <= 0) {
            y = 0;
        }
        currentY = y;
        if (onScrollListener != null) {
            onScrollListener.onScroll(y, maxY);
        }
        super.scrollTo(x, y);
    }

    private void obtainVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 头部滚动回调
     */
    public interface OnScrollListener {
        /**
         * @param currentY 当前折叠距离
         * @param maxY     最大折叠距离
         */
        void onScroll(int currentY, int maxY);
    }

    /**
     * 拖动事件回调
     */
    public interface OnMoveEventListener {
        /**
         * @param init 本次拖动是否为竖直方向
         */
        void onInterceptChanged(boolean init);

        void onMoveEnd();
    }
}
