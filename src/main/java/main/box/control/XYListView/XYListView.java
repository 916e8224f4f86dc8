/*
 * ListView with pull-to-refresh at the top and pull-to-load-more at the bottom. onTouchEvent turns
 * vertical drags into header visible height when the first item shows, or footer bottom margin
 * when the last item shows, each scaled by 1/1.8. On release it decides whether to start a refresh
 * or a load, and resetHeaderHeight or resetFooterMargin starts a 400 ms Scroller run that
 * computeScroll applies frame by frame to the view scrollTarget names. The list registers itself
 * as its own AbsListView scroll listener to record totalItemCount and forwards events to the
 * listener given through setOnScrollListener. Callers end a refresh or load with stopRefresh or
 * stopLoadMore.
 */
package main.box.control.XYListView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import main.opalyer.R;

public class XYListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Raw screen Y of the previous event; -1 marks no gesture in progress, so the first event seen
     * initializes it.
     */
    private float lastRawY = -1;
    /**
     * Animates the snap-back of the header height or footer margin with deceleration.
     */
    private Scroller scroller;
    private OnScrollListener scrollListener;
    private XYListViewListener xListViewListener;
    public HeaderView headerView;
    RelativeLayout headerContent;
    private TextView refreshTimeView;
    /**
     * Updated in onScroll and compared with getLastVisiblePosition to detect the list end; the
     * count includes header and footer views.
     */
    private int totalItemCount;
    /**
     * Header height that must be exceeded to arm a refresh; during a refresh the header snaps back
     * to this height instead of 0.
     */
    int refreshHeight;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean loading;
    public FooterView footerView;
    private boolean refreshing = false;
    /**
     * Makes sure the footer is added only once, before the first adapter is set, even if
     * setAdapter is called again.
     */
    private boolean footerAdded = false;
    /**
     * Read from the first styled attribute; when true no built-in header is created, headerView
     * stays null, and header dragging and refresh on release are skipped.
     */
    private boolean customHeader = false;
    private final String xmlNamespace = "http://schemas.android.com/apk/res/main.opalyer";
    /**
     * Tells computeScroll which value the scroller is animating: 0 for the header height, 1 for
     * the footer margin.
     */
    private int scrollTarget;

    public XYListView(Context context) {
        super(context);
        initView(context);
    }

    public XYListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs, 0);
        initView(context);
    }

    public XYListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readStyleAttributes(context, attrs, defStyle);
        initView(context);
    }

    @SuppressLint("Recycle")
    private void readStyleAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XYListView);
        customHeader = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    private void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Goes to super because the overridden setOnScrollListener only stores the caller's
        // listener; events reach that listener through this instance.
        super.setOnScrollListener(this);
        if (!customHeader) {
            headerView = new HeaderView(context);
            headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
            refreshTimeView = (TextView) headerView.findViewById(R.id.xlistview_header_time);
            // The time label starts hidden and is shown by setRefreshTime with non-empty text.
            refreshTimeView.setVisibility(View.GONE);
            addHeaderView(headerView);
        }
        footerView = new FooterView(context);

        if (!customHeader) {
            headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        // Only the header content is hidden; the header can still be dragged open, but its state
        // no longer changes and a release never starts a refresh.
        if (!pullRefreshEnabled) {
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (!pullLoadEnabled) {
            footerView.hide();
            footerView.setOnClickListener(null);
        } else {
            // Enabling clears any pending loading flag and puts the footer back in state 0.
            loading = false;
            footerView.show();
            footerView.setState(0);
            footerView.setOnClickListener(new FooterClickListener(this));
        }
    }

    public void stopRefresh() {
        Log.d("WEB", "in stop:");
        // Acts only during a refresh; since refreshing is cleared first, resetHeaderHeight
        // animates the header from its current height down to 0.
        if (refreshing == true) {
            refreshing = false;
            Log.d("WEB", "stop:");
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (loading == true) {
            loading = false;
            footerView.setState(0);
        }
    }

    /**
     * time must not be null; an empty string hides the label.
     */
    public void setRefreshTime(String time) {
        refreshTimeView.setText(time);
        if (time.equals("")) {
            refreshTimeView.setVisibility(View.GONE);
        } else {
            refreshTimeView.setVisibility(View.VISIBLE);
        }

    }

    private void notifyScrolling() {
        if (scrollListener instanceof XScrollingListener) {
            XScrollingListener xScrollingListener = (XScrollingListener) scrollListener;
            xScrollingListener.onXScrolling(this);
        }
    }

    private void updateHeaderHeight(float delta) {
        // delta is added to the current visible height. Outside a refresh the state becomes 1 past
        // refreshHeight and 0 otherwise; setSelection(0) keeps the list pinned to the top while
        // the header grows.
        headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
        if (pullRefreshEnabled && !refreshing) {
            if (headerView.getVisiableHeight() > refreshHeight) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }
        }
        setSelection(0);
    }


    /**
     * 重置头部的高度
     */
    private void resetHeaderHeight() {
        int height = headerView.getVisiableHeight();
        if (height == 0) {
            return;
        }

        // During a refresh, a header at or below refreshHeight is left where it is.
        if (refreshing && height <= refreshHeight) {
            return;
        }
        int finalHeight = 0;
        // Example: refreshing with height 250 and refreshHeight 150 scrolls by -100 to 150; when
        // not refreshing, it scrolls by -250 to 0.
        if (refreshing == true && height > refreshHeight) {
            Log.d("WEB", "mPullRefreshing:" + refreshing);
            finalHeight = refreshHeight;
        }
        scrollTarget = 0;
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        invalidate();
    }

    private void updateFooterMargin(float delta) {
        int bottomMargin = footerView.getBottomMargin() + (int) delta;
        if (pullLoadEnabled && !loading) {
            // A margin over 50 arms the load (state 1). Example: margin 40 plus delta 15 gives 55,
            // so state 1.
            if (bottomMargin > 50) {
                footerView.setState(1);
            } else {
                footerView.setState(0);
            }
        }
        footerView.setBottomMargin(bottomMargin);
    }

    private void resetFooterMargin() {
        int margin = footerView.getBottomMargin();
        if (margin > 0) {
            scrollTarget = 1;
            // Scrolls from the current margin down to 0 over 400 ms.
            scroller.startScroll(0, margin, 0, -margin, 400);
            invalidate();
        }
    }


    /**
     * loading is set before onLoadMore runs, so a release during the load cannot start a second
     * one; the footer stays in state 2 until stopLoadMore.
     */
    final void startLoadMore() {
        loading = true;
        footerView.setState(2);
        if (xListViewListener != null) {
            xListViewListener.onLoadMore();
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (lastRawY == -1) {
            lastRawY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down. The header branch wins when the first item
                // is visible and the header is open or the drag is downward; otherwise the footer
                // branch runs when the last item is visible and the footer is raised or the drag
                // is upward.
                final float deltaY = ev.getRawY() - lastRawY;
                lastRawY = ev.getRawY();
                if (getFirstVisiblePosition() == 0
                        && headerView != null
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    if (!customHeader) {
                        // Example: deltaY 36 grows the header by 20.
                        updateHeaderHeight(deltaY / 1.8F);
                        notifyScrolling();
                    }


                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    // Negated so an upward drag, which has a negative deltaY, raises the margin:
                    // deltaY -18 adds 10.
                    updateFooterMargin(-deltaY / 1.8F);

                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL end the gesture.
                lastRawY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (!customHeader) {

                        // A refresh starts only when none is running, pulling is enabled and the
                        // header is taller than refreshHeight; resetHeaderHeight then snaps to
                        // refreshHeight or to 0.
                        if (!refreshing
                                && pullRefreshEnabled
                                && headerView.getVisiableHeight() > refreshHeight) {
                            refreshing = true;
                            headerView.setState(2);
                            if (xListViewListener != null) {
                                xListViewListener.onRefresh();
                            }
                        }
                        resetHeaderHeight();

                    }
                }
                // Both checks can run on one release; the footer reset runs whether or not a load
                // started.
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    if (pullLoadEnabled
                            && footerView.getBottomMargin() > 50
                            && !loading) {
                        startLoadMore();
                    }
                    resetFooterMargin();
                }
                break;
        }
        // Always passes the event on, so ListView scrolling and clicks continue alongside the pull
        // handling.
        return super.onTouchEvent(ev);
    }

    /**
     * 重写该方法,达到使HeaderView滑动的效果
     */
    @Override
    public void computeScroll() {
        // Each frame applies the scroller's current value and requests another frame until the 400
        // ms run ends.
        if (scroller.computeScrollOffset()) {
            if (scrollTarget == 0) {
                Log.d("WEB", "YY:" + scroller.getCurrY());
                headerView.setVisiableHeight(scroller.getCurrY());

            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stores the listener; the view's real scroll listener stays the one registered in
        // initView.
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setXListViewListener(XYListViewListener l) {
        xListViewListener = l;
    }

}
