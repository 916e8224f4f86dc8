// Stand-in for com.astuetz.PagerSlidingTabStrip (a modified fork of the PagerSlidingTabStrip
// library, not served by any registry): a horizontally scrolling row of tab titles bound to a
// ViewPager. It shows the pager's page titles, colours the current one, draws the indicator under
// it (inset by the indent width, raised by the line Y) and follows the pager as it scrolls; a
// tapped tab is reported to the click event, then selected. A tab whose red-mark state is true
// shows the red-mark image beside its title. The app names the click event interface and its
// method by their obfuscated names c_2 and a.
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** Tab click event. */
    public interface c_2 {
        void a(View view, int position);
    }

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private c_2 onTabClickEvent;
    private int currentPosition;
    private float currentOffset;

    private int indicatorColor = Color.BLACK;
    private int underlineColor = 0x1A000000;
    private int dividerColor = Color.TRANSPARENT;
    private int indicatorHeight;
    private int underlineHeight;
    private int indentWidth;
    private int lineY;
    private int tabPadding;
    private int textSize;
    private int textColor = Color.BLACK;
    private int textUnCheckColor = Color.GRAY;
    private boolean allCaps = true;
    private boolean shouldExpand;
    private int redResId;
    private List<Boolean> redStates = new ArrayList<Boolean>();

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = context.getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        textSize = (int) (14 * context.getResources().getDisplayMetrics().scaledDensity);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                currentOffset = 0f;
                updateTabs();
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        currentPosition = pager.getCurrentItem();
        buildTabs();
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabClickEvent != null) {
                        onTabClickEvent.a(v, position);
                    }
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setAllCaps(allCaps);
            tab.setTextColor(i == currentPosition ? textColor : textUnCheckColor);
            boolean red = redResId != 0 && i < redStates.size() && Boolean.TRUE.equals(redStates.get(i));
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, red ? redResId : 0, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();
        paint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (currentOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
            right = currentOffset * next.getRight() + (1f - currentOffset) * right;
        }
        float inset = Math.min(indentWidth, (right - left) / 2);
        paint.setColor(indicatorColor);
        canvas.drawRect(left + inset, height - lineY - indicatorHeight, right - inset, height - lineY, paint);

        paint.setColor(dividerColor);
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawRect(tab.getRight(), height / 4f, tab.getRight() + 1, height * 3 / 4f, paint);
        }
    }

    public void setOnTabClickEvent(c_2 onTabClickEvent) {
        this.onTabClickEvent = onTabClickEvent;
    }

    public void setIndicatorColorResource(int resId) {
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        underlineColor = getResources().getColor(resId);
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        dividerColor = getResources().getColor(resId);
        invalidate();
    }

    /** Inset of the indicator from each side of its tab. */
    public void setIndentWidth(int indentWidthPx) {
        indentWidth = indentWidthPx;
        invalidate();
    }

    /** Height of the indicator's bottom edge above the strip's bottom. */
    public void setLineY(int lineYPx) {
        lineY = lineYPx;
        invalidate();
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        tabPadding = paddingPx;
        updateTabs();
    }

    public void setTextSize(int textSizePx) {
        textSize = textSizePx;
        updateTabs();
    }

    /** Colour of the current tab's title. */
    public void setTextColor(int color) {
        textColor = color;
        updateTabs();
    }

    /** Colour of the other tabs' titles. */
    public void setTextUnCheckColor(int color) {
        textUnCheckColor = color;
        updateTabs();
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
        updateTabs();
    }

    /** True: the tabs share the strip's width equally; false: each is as wide as its title. */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabs();
    }

    /** The indicator follows the pager's scroll directly; the fork's longer animation is not reproduced. */
    public void setAnimationLonger(boolean animationLonger) {
    }

    /**
     * Red marks: tab i shows the image resId beside its title while states[i] is true. A resId of
     * 0 keeps the image given before. The marks are redrawn on every call, forced or not.
     */
    public void setResIdRed(int resId, List<Boolean> states, boolean force) {
        if (resId != 0) {
            redResId = resId;
        }
        redStates = states == null ? new ArrayList<Boolean>() : new ArrayList<Boolean>(states);
        updateTabs();
    }
}
