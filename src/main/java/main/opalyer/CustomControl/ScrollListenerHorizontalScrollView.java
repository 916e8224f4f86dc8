package main.opalyer.CustomControl;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports when the user drags it, when it flings and when it comes
 * to rest, with the scroll offset. The end of a fling is found by checking the offset on the
 * handler given with setHandler every 50 ms until it stops changing.
 */
public class ScrollListenerHorizontalScrollView extends HorizontalScrollView {

    public enum ScrollState {
        IDLE, TOUCH_SCROLL, FLING
    }

    public interface OnScrollStateChangedListener {
        void onScrollStateChanged(ScrollState scrollState, int x);
    }

    private static final int CHECK_INTERVAL = 50;

    private Handler handler;
    private OnScrollStateChangedListener listener;
    private ScrollState scrollState = ScrollState.IDLE;
    private int lastScrollX = -1;

    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            int x = getScrollX();
            if (x == lastScrollX) {
                setState(ScrollState.IDLE);
                return;
            }
            lastScrollX = x;
            setState(ScrollState.FLING);
            if (handler != null) {
                handler.postDelayed(this, CHECK_INTERVAL);
            }
        }
    };

    public ScrollListenerHorizontalScrollView(Context context) {
        super(context);
    }

    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (handler != null) {
                    handler.removeCallbacks(checkRunnable);
                }
                setState(ScrollState.TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (handler != null) {
                    lastScrollX = -1;
                    handler.post(checkRunnable);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setState(ScrollState state) {
        // A fling reports each step; the other states only when they change.
        if (state == scrollState && state != ScrollState.FLING) {
            return;
        }
        scrollState = state;
        if (listener != null) {
            listener.onScrollStateChanged(state, getScrollX());
        }
    }
}
