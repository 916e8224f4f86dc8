/*
 * Pages come from a BannerHolderCreator. BannerAdapter asks it for a fresh holder each time the
 * ViewPager instantiates a page, binds that page's data item, and wires clicks to the listener.
 * realPosition reduces every pager position to a data position before it reaches the dots, the
 * click listener or the page-change listener. Whether the adapter loops is fixed when setPages
 * builds it, so setSinglePage rebuilds it when that answer changes. Automatic paging is a
 * self-reposting Runnable on a main-looper Handler; pause stops it, and a finger held down on the
 * banner holds it.
 */
package com.custom.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.custom.banner.holder.BannerHolderCreator;
import com.custom.banner.holder.BannerViewHolder;
import com.custom.banner.transform.PageScaleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: a ViewPager carousel with a row of indicator dots, page clicks reported with the data
 * position, and automatic paging between start() and pause(). In loop mode the pager holds many
 * copies of the pages, so it can be swiped past either end; positions given to listeners are
 * always data positions. Banner mode shows the neighbouring pages at the sides, scaled down.
 */
public class CustomBannerView extends RelativeLayout {

    /**
     * Copies of the data held by the pager in loop mode.
     */
    private static final int LOOP_COPIES = 500;
    /**
     * Wait between automatic page turns, and also before the first turn after start.
     */
    private static final int DELAY_MILLIS = 3000;

    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    /**
     * One dot per data item, rebuilt by buildIndicators.
     */
    private final List<ImageView> indicators = new ArrayList<>();
    /**
     * 0 means no drawable resource was set, and updateIndicators then draws its own circle.
     */
    private int unselectedRes = 0;
    private int selectedRes = 0;
    private boolean indicatorVisible = true;

    /**
     * A raw list, so items are handed to onBind unchecked.
     */
    private List datas = new ArrayList();
    private BannerHolderCreator creator;
    private BannerAdapter adapter;

    /**
     * Read only through isLooping, which the adapter samples once when it is built.
     */
    private boolean mIsCanLoop = true;
    private boolean bannerMode = true;
    private boolean singlePage = false;

    /**
     * Whether start() pages automatically.
     */
    public boolean autoPlay = true;

    /**
     * True from start until pause. loopRunnable stops re-posting itself when it finds this false.
     */
    private boolean playing = false;
    /**
     * Set when a touch paused automatic paging, so only that touch resumes it.
     */
    private boolean resumeAfterTouch = false;
    /**
     * Uses the main looper, so page turns run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BannerPageClickListener pageClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-checks its conditions on each run, since the data or adapter may have changed
            // after it was posted.
            if (!playing || adapter == null || adapter.getCount() <= 1) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            // Without loop copies the last page wraps back to the first.
            if (next >= adapter.getCount()) {
                // Jumps without animation, so the pager does not scroll back across every page. In
                // loop mode this needs size x 500 turns before it is reached.
                viewPager.setCurrentItem(0, false);
            } else {
                viewPager.setCurrentItem(next, true);
            }
            // Re-posts itself, so one start gives a turn every DELAY_MILLIS until pause removes
            // it.
            handler.postDelayed(this, DELAY_MILLIS);
        }
    };

    public CustomBannerView(Context context) {
        this(context, null);
    }

    public CustomBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // A default of 10dp, which setIndicateMarginBottom changes.
        lp.bottomMargin = dp(10);
        addView(indicatorContainer, lp);

        // Every callback goes out with data positions, and onPageSelected also moves the selected
        // dot.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = realPosition(position);
                updateIndicators(real);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Applies the default banner mode before any data is set.
        applyBannerMode();
    }

    /**
     * 设置数据和页面生成器，并回到第一页
     */
    public void setPages(List datas, BannerHolderCreator creator) {
        // Null becomes an empty list. A given list is kept as is, not copied, so getDatas returns
        // that same object.
        this.datas = datas == null ? new ArrayList() : datas;
        this.creator = creator;
        applyBannerMode();
        // A new adapter samples isLooping now; this is how changes to looping and single-page mode
        // take effect.
        adapter = new BannerAdapter();
        viewPager.setAdapter(adapter);
        // Example: 3 items in loop mode give 1500 pages and a start at 750, which realPosition
        // maps to 0.
        viewPager.setCurrentItem(adapter.startPosition(), false);
        // The dots are built after the jump, so the first dot comes out selected.
        buildIndicators();
    }

    public List getDatas() {
        return datas;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 开始自动轮播
     */
    public void start() {
        // There is nothing to page with no adapter, autoPlay off, one item or fewer, or
        // single-page mode.
        if (adapter == null || !autoPlay || datas.size() <= 1 || singlePage) {
            return;
        }
        // Removing any pending run first keeps only one runnable queued when start is called
        // twice.
        pause();
        playing = true;
        handler.postDelayed(loopRunnable, DELAY_MILLIS);
    }

    /**
     * 暂停自动轮播
     */
    public void pause() {
        playing = false;
        handler.removeCallbacks(loopRunnable);
    }

    /**
     * Loop mode applies from the next setPages. Turning it off also stops automatic paging.
     */
    public void setCanLoop(boolean canLoop) {
        mIsCanLoop = canLoop;
        if (!canLoop) {
            pause();
        }
    }

    /**
     * Sets the same flag as setCanLoop but leaves automatic paging running.
     */
    public void setmIsCanLoop(boolean mIsCanLoop) {
        this.mIsCanLoop = mIsCanLoop;
    }

    /**
     * A single-page banner neither loops, pages automatically nor shows indicators.
     */
    public void setSinglePage(boolean singlePage) {
        this.singlePage = singlePage;
        if (singlePage) {
            pause();
        }
        // Rebuilds only when looping would change, and rebuilding returns the banner to its first
        // page.
        if (adapter != null && adapter.looping != isLooping()) {
            setPages(datas, creator);
        }
        updateIndicatorVisibility();
    }

    /**
     * @param bannerMode true 时两侧露出相邻页面并缩小
     */
    public void setBannerMode(boolean bannerMode) {
        this.bannerMode = bannerMode;
        applyBannerMode();
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
        updateIndicatorVisibility();
    }

    /**
     * @param marginBottom 指示器的下边距(dp)
     */
    public void setIndicateMarginBottom(int marginBottom) {
        // The cast holds because the constructor gave the container RelativeLayout params.
        LayoutParams lp = (LayoutParams) indicatorContainer.getLayoutParams();
        lp.bottomMargin = dp(marginBottom);
        indicatorContainer.setLayoutParams(lp);
    }

    public void setIndicatorRes(int unselectedRes, int selectedRes) {
        this.unselectedRes = unselectedRes;
        this.selectedRes = selectedRes;
        // Redraws the dots at once with the new drawables.
        updateIndicators(realPosition(viewPager.getCurrentItem()));
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        pageClickListener = listener;
    }

    /**
     * The listener gets data positions.
     */
    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only one listener is kept, and a later call replaces the earlier one.
        pageChangeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the banner holds automatic paging until it lifts.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch that actually stopped paging is marked for resuming.
                if (playing) {
                    resumeAfterTouch = true;
                    pause();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (resumeAfterTouch) {
                    resumeAfterTouch = false;
                    // start checks its own guards again, so autoPlay turned off during the touch
                    // stays off.
                    start();
                }
                break;
            default:
                break;
        }
        // The event is always passed on, so the pager still scrolls and clicks still arrive.
        return super.dispatchTouchEvent(ev);
    }

    private boolean isLooping() {
        // Looping needs more than one item, since a single item has nothing to wrap to.
        return mIsCanLoop && !singlePage && datas.size() > 1;
    }

    /**
     * Example: pager position 752 with 3 items gives 2. Without looping, positions are already
     * below size and come back unchanged, and an empty list gives 0.
     */
    private int realPosition(int position) {
        int size = datas.size();
        return size == 0 ? 0 : position % size;
    }

    private void applyBannerMode() {
        // Turning off clipping and padding the pager by 30dp on each side lets the neighbouring
        // pages show in the padding. An offscreen limit of 2 keeps them built.
        if (bannerMode) {
            setClipChildren(false);
            viewPager.setClipChildren(false);
            viewPager.setClipToPadding(false);
            viewPager.setPadding(dp(30), 0, dp(30), 0);
            viewPager.setPageMargin(dp(10));
            viewPager.setOffscreenPageLimit(2);
            viewPager.setPageTransformer(false, new PageScaleTransformer());
        } else {
            viewPager.setPadding(0, 0, 0, 0);
            viewPager.setPageMargin(0);
            viewPager.setPageTransformer(false, null);
        }
    }

    private void buildIndicators() {
        indicatorContainer.removeAllViews();
        indicators.clear();
        // The dots follow the data count, not the pager's count, so loop copies add none.
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicatorContainer.addView(dot, lp);
            indicators.add(dot);
        }
        updateIndicators(realPosition(viewPager.getCurrentItem()));
        updateIndicatorVisibility();
    }

    private void updateIndicators(int selected) {
        for (int i = 0; i < indicators.size(); i++) {
            ImageView dot = indicators.get(i);
            boolean isSelected = i == selected;
            int res = isSelected ? selectedRes : unselectedRes;
            // A resource set for this state wins. Otherwise a new 6dp circle is made on each call:
            // white when selected, half-transparent white (alpha 0x80) when not.
            if (res != 0) {
                dot.setImageResource(res);
            } else {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setSize(dp(6), dp(6));
                circle.setColor(isSelected ? 0xFFFFFFFF : 0x80FFFFFF);
                dot.setImageDrawable(circle);
            }
        }
    }

    private void updateIndicatorVisibility() {
        // One dot or none keeps the row hidden.
        indicatorContainer.setVisibility(indicatorVisible && !singlePage && indicators.size() > 1 ? View.VISIBLE : View.GONE);
    }

    private int dp(int value) {
        // The cast drops the fraction: for example, 10dp at density 2.75 is 27.5 px and becomes
        // 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 页面点击回调
     */
    public interface BannerPageClickListener {
        /**
         * position is the data position, not the pager position.
         */
        void onPageClick(View view, int position);
    }

    private class BannerAdapter extends PagerAdapter {

        /**
         * Fixed for this adapter's life, and it decides getCount and startPosition.
         */
        private final boolean looping = isLooping();

        @Override
        public int getCount() {
            // Example: 4 items in loop mode give 2000 pages.
            return looping ? datas.size() * LOOP_COPIES : datas.size();
        }

        /**
         * In loop mode the pager starts at a copy of page 0 in the middle, so it can be swiped
         * either way.
         */
        int startPosition() {
            if (!looping) {
                return 0;
            }
            int middle = getCount() / 2;
            return middle - middle % datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = realPosition(position);
            // A new holder per page instance. creator must be set by setPages before the pager
            // builds pages, or this call fails on null.
            BannerViewHolder holder = creator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), real, datas.get(real));
            // real is captured final, so a page's clicks always report the data position it was
            // built for.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(v, real);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the view, so removing it is all the cleanup needed.
            container.removeView((View) object);
        }
    }
}
