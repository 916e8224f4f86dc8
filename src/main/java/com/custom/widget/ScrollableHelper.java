/*
 * Tells whether the scrollable view supplied by a ScrollableContainer is scrolled to its top, and
 * passes fling velocities on to it. The container must be set first. The view is fetched again on
 * every call, so the container may hand back a different view over time. AdapterView, ScrollView,
 * RecyclerView and WebView each get their own top test. Any other view type, or a missing
 * container, yields false.
 */
package com.custom.widget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

/**
 * scrollableView 滑动状态判断工具类
 */
public class ScrollableHelper {

    private ScrollableContainer scrollableContainer;
    /**
     * Captured once per instance and used only to choose the fling API.
     */
    private int sdkVersion = Build.VERSION.SDK_INT;

    public void setScrollableContainer(ScrollableContainer scrollableContainer) {
        this.scrollableContainer = scrollableContainer;
    }

    private View findScrollableView() {
        return scrollableContainer == null ? null : scrollableContainer.getScrollableView();
    }

    /**
     * 判断 scrollableView 是否滑动到顶部
     *
     * @return true or false
     */
    public boolean isScrollAtTop() {
        // Both exceptions thrown below are caught by the handler at the end, so callers only ever
        // see false for a missing container or an unsupported view.
        try {
            View scrollableView = findScrollableView();
            if (scrollableView != null) {
                if (scrollableView instanceof AdapterView) {
                    AdapterView adapterView = (AdapterView) scrollableView;
                    return isAdapterViewAtTop(adapterView);
                } else if (scrollableView instanceof ScrollView) {
                    ScrollView scrollView = (ScrollView) scrollableView;
                    return isScrollViewAtTop(scrollView);
                } else if (scrollableView instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) scrollableView;
                    return isRecyclerViewAtTop(recyclerView);
                } else if (scrollableView instanceof WebView) {
                    WebView webView = (WebView) scrollableView;
                    return isWebViewAtTop(webView);
                }
                throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
            } else {
                throw new NullPointerException("You should call ScrollableHelper.setCurrentScrollableContainer() to set ScrollableContainer.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only LinearLayoutManager and its subclasses are understood; any other layout manager, or
     * none at all, reports not at top.
     */
    private boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                View view = recyclerView.getChildAt(0);
                // No children means an empty list, which counts as being at the top.
                if (view == null) {
                    return true;
                }
                // Both checks are needed, because item 0 may be visible but partly scrolled off,
                // which gives a negative top.
                if (firstVisibleItemPosition == 0 && view.getTop() == 0) {
                    //已滑动到最顶部
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isAdapterViewAtTop(AdapterView adapterView) {
        if (adapterView != null) {
            int firstVisiblePosition = adapterView.getFirstVisiblePosition();
            View firstVisibleView = adapterView.getChildAt(0);
            if (firstVisibleView == null) {
                return true;
            }
            // Same rule as for RecyclerView: the first adapter item must be showing with its top
            // edge at 0.
            if (firstVisiblePosition == 0 && firstVisibleView.getTop() == 0) {
                return true;
            }
        }
        return false;
    }

    private boolean isScrollViewAtTop(ScrollView scrollView) {
        if (scrollView != null) {
            int scrollViewTop = scrollView.getScrollY();
            // Uses <= so that a negative scroll offset also counts as at top.
            if (scrollViewTop <= 0) {
                return true;
            }
        }
        return false;
    }


    private boolean isWebViewAtTop(WebView webView) {
        if (webView != null) {
            int webViewTop = webView.getScrollY();
            if (webViewTop <= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a vertical fling to the current view and ignores null or unsupported views. The lint
     * suppression is covered by the version check, since AbsListView.fling exists only from
     * Lollipop on.
     */
    @SuppressLint("NewApi")
    public void flingScrollableView(int velocityY, int maximumFlingY, int minimumFlingY) {
        View scrollableView = findScrollableView();
        if (scrollableView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) scrollableView;
            if (sdkVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                absListView.fling(velocityY);
            } else {
                // Before Lollipop there is no fling here, so the list is scrolled smoothly using
                // the two extra arguments as distance and duration instead of the velocity.
                absListView.smoothScrollBy(maximumFlingY, minimumFlingY);
            }
        } else if (scrollableView instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) scrollableView;
            scrollView.fling(velocityY);
        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            recyclerView.fling(0, velocityY);
        } else if (scrollableView instanceof WebView) {
            WebView webView = (WebView) scrollableView;
            webView.flingScroll(0, velocityY);
        }
    }


    /**
     * Implemented by the owner of the scrollable child; it may return null, which isScrollAtTop
     * treats as an error and answers false.
     */
    public interface ScrollableContainer {

        /**
         * @return 内部可滚动的子布局
         */
        View getScrollableView();

    }

}
