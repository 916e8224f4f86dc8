// Stand-in for com.cjj.MaterialRefreshLayout (pull-to-refresh layout library, not served by any
// registry): a FrameLayout around one scrolling child. Pulling down past a threshold while the child
// is at its top shows a progress indicator and calls the listener; g() finishes the refresh. The
// app calls the finish methods under their obfuscated names g and h. This stand-in has no pull-up
// load-more (the app turns it off and registers no load-more callback), so h() has nothing to end.
package com.cjj;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MaterialRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private final int triggerDistance;
    private final ProgressBar progress;
    private MaterialRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setProgressColors(int[] colors) {
        if (colors != null && colors.length > 0 && Build.VERSION.SDK_INT >= 21) {
            progress.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        // Pull-up load-more is not part of this stand-in (see the header).
    }

    /** Finishes a refresh: hides the indicator. */
    public void g() {
        refreshing = false;
        progress.setVisibility(View.GONE);
    }

    /** Finishes a load-more; none is ever started here (see the header). */
    public void h() {
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != progress) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean contentAtTop() {
        View content = content();
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && contentAtTop()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        View content = content();
        float pulled = Math.max(0f, ev.getY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (content != null) {
                    content.setTranslationY(pulled / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (content != null) {
                    content.setTranslationY(0f);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled / 2 >= triggerDistance) {
                    refreshing = true;
                    progress.setVisibility(View.VISIBLE);
                    progress.bringToFront();
                    if (listener != null) {
                        listener.a(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
