/*
 * Extends ScrollView with an elastic overscroll: while the scroll position sits at the top or the
 * bottom, a drag shifts the first child by 30% of the finger travel, and a release animates it
 * back to the bounds saved before the first shift. Each touch goes through onTouchEvent into
 * commOnTouchEvent before ScrollView's own scrolling, and on a move the scroll, bottom-load and
 * Y-change listeners are notified. originalRect is the shared pulled-state marker: empty means the
 * content is in place, set means it is displaced. After each release a message is posted to
 * scrollHandler, and computeScroll can be switched off to freeze scroller-driven scrolling.
 */
package main.box.control;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    /**
     * Y of the previous touch event in view coordinates, set on ACTION_DOWN and refreshed on every
     * move, so deltaY is the travel since the last event.
     */
    public float lastTouchY;

    /**
     * First child, captured after inflation; while it is null, touches go to ScrollView alone.
     */
    public View contentView;

    /**
     * Content bounds before the first elastic shift; it stays empty until then and is emptied
     * again by resetPosition, which is what isPulled reads.
     */
    public Rect originalRect = new Rect();
    /**
     * Set true after every move; reset to false only when a release snaps back a pulled content.
     */
    public boolean isMoving = false;
    /**
     * Receives a message 5 ms after every ACTION_UP.
     */
    Handler scrollHandler = new ScrollHandler(this);
    /**
     * Scroll offset threshold compared with getScrollY in isBeyondThreshold; zero switches the
     * threshold off.
     */
    public float levelHeight;
    public boolean openLevelHeight;
    private OnYChangeListener yChangeListener;
    private OnToBottom bottomListener;
    private OnToMidListener midListener;
    /**
     * Scroll offset sampled at the start of every touch event, before the action is examined.
     */
    int lastScrollY;
    OnScrollListener scrollListener;
    /**
     * Enables the elastic shift; true by default.
     */
    private boolean bottomMove = true;
    /**
     * Gates OnToBottom.onload; false by default, so the bottom listener stays silent until
     * setLoadComment(true).
     */
    private boolean loadComment = false;
    private boolean autoScroll = true;


    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void SetOnYChange(OnYChangeListener listener) {
        this.yChangeListener = listener;
    }

    public void SetOnToBottom(OnToBottom listener) {
        this.bottomListener = listener;
    }

    public void SetOnToMid(OnToMidListener listener) {
        this.midListener = listener;
    }


    /**
     * Only the first child is tracked; a view inflated without children leaves contentView null.
     */
    protected void onFinishInflate() {
        if (this.getChildCount() > 0) {
            contentView = this.getChildAt(0);
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Both branches end in ScrollView's handling, so the elastic logic only adds to normal
     * scrolling and never consumes the event.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.onTouchEvent(ev);
        } else {
            commOnTouchEvent(ev);
            return super.onTouchEvent(ev);
        }
    }

    /**
     * Handles DOWN, MOVE and UP; any other action, such as CANCEL, matches no case and changes
     * nothing beyond lastScrollY.
     */
    public void commOnTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        int deltaY = 0;
        lastScrollY = getScrollY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                boolean notifiedBottom = false;
                if (scrollListener != null) {
                    scrollListener.onScroll();
                }
                // Past a non-zero levelHeight with openLevelHeight set, the move stops here. The
                // scroll listener has already been told, but nothing shifts and no other listener
                // fires.
                if (isBeyondThreshold() && openLevelHeight) {
                    break;
                }
                float curY = ev.getY();
                // Positive when the finger moves up. Example: lastTouchY 500 and curY 480 give
                // deltaY 20.
                deltaY = (int) (lastTouchY - curY);
                // the first move event after a release does not shift the content
                if (!isMoving) {
                    deltaY = 0;
                }
                lastTouchY = curY;
                if (bottomMove) {
                    if (isAtTopOrBottom()) {
                        // Bounds are saved only on the first shift of a pull, so the reset target
                        // is the unshifted layout, not a midway position.
                        if (originalRect.isEmpty()) {
                            originalRect.set(contentView.getLeft(),
                                    contentView.getTop(), contentView.getRight(),
                                    contentView.getBottom());
                        }
                        // Shifts by 30% of deltaY, truncated. deltaY 20 moves the content up 6 px;
                        // deltaY -20 at the top moves it down 6 px; deltaY 3 gives 0.9, which
                        // truncates to 0.
                        contentView.layout(contentView.getLeft(),
                                contentView.getTop() - (int) (deltaY * 0.3), contentView.getRight(),
                                contentView.getBottom() - (int) (deltaY * 0.3));
                    }
                }


                if (bottomListener != null) {
                    // Fires on every move event while at the bottom, not once per gesture.
                    if (isAtBottom() && loadComment) {
                        bottomListener.onload();
                        notifiedBottom = true;
                    }
                }
                // The Y-change listener is skipped on events where onload fired.
                if (!notifiedBottom) {
                    if (yChangeListener != null) {
                        yChangeListener.onYChange();
                    }
                }

                isMoving = true;
                break;
            case MotionEvent.ACTION_UP:

                // Only a pulled content is animated back; otherwise isMoving stays true, so the
                // next gesture's first move is not zeroed.
                if (isPulled()) {
                    resetPosition();
                    isMoving = false;
                }
                // Posted on every release, whether or not the content was pulled.
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
                break;
        }
    }

    /**
     * Lays the content out at the saved bounds at once and plays a 200 ms vertical translate from
     * the current top to originalRect.top over it; clearing originalRect ends the pulled state.
     */
    public void resetPosition() {
        TranslateAnimation animation = new TranslateAnimation(0, 0,
                contentView.getTop(), originalRect.top);
        animation.setDuration(200);
        contentView.startAnimation(animation);
        contentView.layout(originalRect.left, originalRect.top,
                originalRect.right, originalRect.bottom);
        originalRect.setEmpty();
    }

    public boolean isPulled() {
        return !originalRect.isEmpty();
    }


    public boolean isAtTopOrBottom() {
        // Maximum scroll offset: child measured height minus viewport height. Example: 1500 and
        // 1000 give 500. A child shorter than the view makes it negative, so any scrollY counts as
        // the bottom.
        int contentHeight = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();

        return scrollY == 0 || scrollY >= contentHeight;
    }

    public boolean isAtBottom() {
        int contentHeight = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return scrollY >= contentHeight;
    }

    public boolean isBeyondThreshold() {
        int scrollY = getScrollY();

        // Example: levelHeight 300 with scrollY 300 returns true; levelHeight 0 always returns
        // false.
        return levelHeight != 0 && scrollY >= levelHeight;
    }

    @Override
    public void computeScroll() {
        // With autoScroll false, ScrollView's scroller is not advanced, so fling and smooth-scroll
        // movement stops progressing.
        if (autoScroll) {
            super.computeScroll();
        }
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public void setBottomMove(boolean bottomMove) {
        this.bottomMove = bottomMove;
    }

    public void setLoadComment(boolean loadComment) {
        this.loadComment = loadComment;
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }


    public interface OnYChangeListener {
        void onYChange();
    }

    public interface OnToBottom {
        void onload();
    }

    public interface OnToMidListener {
    }

    /**
     * onScroll runs on every move; onScrollStop once the view has stopped after a release.
     */
    public interface OnScrollListener {
        void onScroll();

        void onScrollStop();
    }
}
