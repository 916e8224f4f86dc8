/*
 * Turns a horizontal RecyclerView into a paged carousel. It sums horizontal scroll deltas itself,
 * derives the current item from that sum, and changes the height scale of the current item and its
 * two neighbours as the list moves between items. Page width is only known after layout, so
 * scaling stays inactive until a posted task measures it. It also toggles the snap helper so that
 * snapping is off when scrolling stops at either end. attachToRecyclerView must run before
 * scrollToPosition, which posts to the stored list.
 */
package main.opalyer.business.malevote.topview.carousel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import main.opalyer.Root.ResourceUtil;

public class CarouselHelper {
    private int pageWidth;
    private float minScale = 0.9f;
    /**
     * Pixel distance between neighbouring item positions; it stays zero until the posted layout
     * task runs, and every offset calculation multiplies or divides by it.
     */
    private int itemStep;
    private int itemPadding = 15;
    private int itemMargin = 50;
    private Context context;
    private RecyclerView recyclerView;
    private ToggleSnapHelper snapHelper;
    private int recyclerWidth;
    private int currentPosition;
    /**
     * Running sum of every horizontal dx reported since attaching; it is never reset.
     */
    private int scrollOffset;

    public CarouselHelper() {
        this.snapHelper = new ToggleSnapHelper();
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling comes to rest exactly at the first or last item's offset,
                    // snapping is switched off; any other scroll state switches it back on.
                    snapHelper.snapDisabled=(scrollOffset==0 || scrollOffset == offsetForPosition(recyclerView.getAdapter().getItemCount() - 1));
                } else {
                    snapHelper.snapDisabled=false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dx;
                snapPosition();
                updateScales();
            }
        });

        initLayout();
        this.snapHelper.attachToRecyclerView(recyclerView);
    }

    private void initLayout() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerWidth = recyclerView.getWidth();
                // With itemPadding 15 and itemMargin 50, dpToPx(130) is taken off the list width,
                // and itemStep assumes each item is exactly this wide.
                pageWidth = recyclerWidth - ResourceUtil.dpToPx(2 * (itemPadding + itemMargin),context);
                itemStep = pageWidth;

                recyclerView.smoothScrollToPosition(currentPosition);
                updateScales();
            }
        });
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    public void scrollToPosition(int pos) {
        this.currentPosition = pos;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(currentPosition);
                updateScales();
            }
        });
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    private int offsetForPosition(int pos) {
        return itemStep * pos;
    }

    private void snapPosition() {
        if (itemStep <= 0) return;
        // Example: itemStep 690, current 0 and offset 700 give a drift of 700, which is at least
        // one step, so current becomes 700 / 690 = 1; a drift under a full step keeps the old
        // position.
        boolean pageScrolled = Math.abs(scrollOffset - currentPosition * itemStep) >= itemStep;

        if (pageScrolled) {
            int oldPos = currentPosition;
            currentPosition = scrollOffset / itemStep;
        }
    }

    private void updateScales() {
        // This skips scaling until the layout step has set itemStep.
        if (itemStep <= 0) return;
        // Example: offset 345, current 0 and step 690 give a ratio of 0.5, so the current and
        // neighbour views all get scaleY 0.95 with minScale 0.9; the 0.0001 floor keeps the ratio
        // above zero.
        float offsetRatio = (float) Math.max(Math.abs(scrollOffset - currentPosition * itemStep) * 1.0 / itemStep, 0.0001);
        View leftView = null;
        if (currentPosition > 0) {
            leftView = recyclerView.getLayoutManager().findViewByPosition(currentPosition - 1);
        }
        View currentView = recyclerView.getLayoutManager().findViewByPosition(currentPosition);
        View rightView = null;
        if (currentPosition < recyclerView.getAdapter().getItemCount() - 1) {
            rightView = recyclerView.getLayoutManager().findViewByPosition(currentPosition + 1);
        }

        if (leftView != null) {
            float scaleY = (1 - minScale) * offsetRatio + minScale;
            leftView.setScaleY((float) scaleY);
        }
        if (currentView != null) {
            float scaleY = (minScale - 1) * offsetRatio + 1;
            currentView.setScaleY((float) scaleY);
        }
        if (rightView != null) {
            float scaleY = (1 - minScale) * offsetRatio + minScale;
            rightView.setScaleY((float) scaleY);
        }
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setItemPadding(int itemPadding) {
        this.itemPadding = itemPadding;
    }

    public void setItemMargin(int itemMargin) {
        this.itemMargin = itemMargin;
    }
}
