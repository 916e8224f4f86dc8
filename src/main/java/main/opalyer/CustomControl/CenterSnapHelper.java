/*
 * Snaps a horizontal RecyclerView so that an item's left edge comes to rest at the start padding
 * plus a fixed offset. It keeps PagerSnapHelper's attach and fling wiring but replaces how the
 * snap view, the snap distance and the fling target are chosen. A fling, tripled in onFling,
 * becomes a jump of whole items that is capped at one screen's worth. The scroller from
 * createSnapScroller measures the distance again once the target view is laid out.
 */
package main.opalyer.CustomControl;

import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 水平方向把item对齐到起始位置(可带偏移)的snapHelper
 */
public class CenterSnapHelper extends PagerSnapHelper {
    /**
     * The snap scroller spends 80/densityDpi ms per pixel, e.g. about 0.17 ms per pixel at 480
     * dpi.
     */
    private static final float MILLISECONDS_PER_INCH = 80f;
    private static final float DEFAULT_SCALE = 2f;

    private RecyclerView recyclerView;
    /**
     * Created lazily for the first layout manager it is given, then reused for every later call.
     */
    private OrientationHelper orientationHelper;

    protected final DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5f);

    /**
     * Subtracted from the start distance, so a positive value leaves the snapped item that far
     * right of the start padding.
     */
    private int offset = 0;
    /**
     * When true, PagerSnapHelper picks the fling target, and findCenterView keeps the first view
     * only if two thirds of its width remain instead of half.
     */
    private boolean preferNext = false;


    public CenterSnapHelper() {

    }

    public CenterSnapHelper(int offset) {
        this.offset = offset;
    }

    public CenterSnapHelper(boolean preferNext) {
        this.preferNext = preferNext;
    }

    public CenterSnapHelper(boolean preferNext, int offset) {
        this.preferNext = preferNext;
        this.offset = offset;
    }

    @Override
    public void attachToRecyclerView(@android.support.annotation.Nullable RecyclerView recyclerView) throws IllegalStateException {
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    //计算view对齐到起始位置需要滚动的距离
    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                   @NonNull View targetView) {
        // Only x is computed. out[1] keeps Java's default 0, and a manager that cannot scroll
        // horizontally gets 0 in both entries, so no snap happens.
        int[] out = new int[2];

        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, getOrientationHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        return out;
    }

    private int distanceToStart(View targetView, OrientationHelper helper) {
        // Example: decorated start 120, start padding 16 and offset 20 give 84, so the list
        // scrolls 84 px to bring the item to its resting spot.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding() - offset;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        // Tripling makes the superclass's minimum-fling check and its distance estimate treat
        // every fling as three times as fast, e.g. 500 px/s becomes 1500.
        velocityX *=3;
        velocityY *=3;
        return super.onFling(velocityX, velocityY);
    }

    @android.support.annotation.Nullable
    @Override
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                int[] snapDistances = CenterSnapHelper.this.calculateDistanceToFinalSnap(CenterSnapHelper.this.recyclerView.getLayoutManager(),
                        targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];

                // A time of 0 means the item already sits at its snap point, so no update is
                // issued.
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, interpolator);
                }

            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {

        if (preferNext) {
            return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        }
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return -1;
        }

        final int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return -1;
        }

        final View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return -1;
        }

        final int currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == -1) {
            return -1;
        }


        // The vector toward the last item gives the layout direction: a negative x means later
        // items lie to the left.
        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
        //指向末尾的方向
        PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
        if (vectorForEnd == null) {
            // cannot get a vector for the given position.
            return -1;
        }

        //一次最多跳过的item数
        int maxDiff = layoutManager.getWidth()
                / getOrientationHelper(layoutManager).getDecoratedMeasurement(currentView);

        int deltaJump;
        if (layoutManager.canScrollHorizontally()) {
            // The estimated jump is clamped to plus or minus maxDiff, the number of current-item
            // widths that fit in the manager width, e.g. 1080/360 gives 3.
            deltaJump = estimateNextPositionDiff(layoutManager, getOrientationHelper(layoutManager),
                    velocityX, 0);
            if (deltaJump > maxDiff) {
                deltaJump = maxDiff;
            }
            if (deltaJump < -maxDiff) {
                deltaJump = -maxDiff;
            }
            // Flipped so that a positive jump always moves toward later positions.
            if (vectorForEnd.x < 0) {
                deltaJump = -deltaJump;
            }
        }  else {
            deltaJump = 0;
        }

        // A fling too short to cover one whole item produces no target, so no smooth snap starts
        // from it.
        if (deltaJump == 0) {
            return -1;
        }

        // Clamped to the adapter range, e.g. current 8, jump 3 and 10 items give 11, which is
        // reduced to 9.
        int targetPos = currentPosition + deltaJump;
        if (targetPos < 0) {
            targetPos = 0;
        }
        if (targetPos >= itemCount) {
            targetPos = itemCount - 1;
        }
        return targetPos;

    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return findCenterView(layoutManager, getOrientationHelper(layoutManager));
    }

    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int pos = manager.findFirstVisibleItemPosition();
            if (pos == -1) {
                return null;
            }

            // Once the last item is fully visible, no snap view is returned, so the list can rest
            // at its end instead of being pulled back.
            if(manager.findLastCompletelyVisibleItemPosition() == (layoutManager.getItemCount()-1)){
                return null;
            }
            View firstView = layoutManager.findViewByPosition(pos);

            if (preferNext) {
                // getDecoratedEnd is measured from the parent's left edge. For a 300 px item the
                // first view is kept when its end is at 200 or beyond; otherwise the next position
                // is used.
                if ((helper.getDecoratedEnd(firstView) >= (helper.getDecoratedMeasurement(firstView) / 1.5)) && (helper.getDecoratedEnd(firstView) > 0)) {
                    return firstView;
                } else {
                    pos++;
                    return layoutManager.findViewByPosition(pos);
                }
            } else {
                // Half-width threshold: a 300 px item ending at 160 is kept, and one ending at 120
                // gives way to the next item.
                if ((helper.getDecoratedEnd(firstView) >= (helper.getDecoratedMeasurement(firstView) / 2)) && (helper.getDecoratedEnd(firstView) > 0)) {
                    return firstView;
                } else {
                    pos++;
                    return layoutManager.findViewByPosition(pos);
                }
            }
        } else {
            return null;
        }
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private int estimateNextPositionDiff(RecyclerView.LayoutManager layoutManager,
                                         OrientationHelper helper, int velocityX, int velocityY) {
        // Only the x distance of SnapHelper's scroller-based fling estimate is used, because
        // velocityY arrives as 0.
        int[] distances = calculateScrollDistance(velocityX, velocityY);
        float distancePerChild = computeDistancePerChild(layoutManager, helper);
        if (distancePerChild <= 0) {
            return 0;
        }
        int distance = distances[0];

        // Rounds toward zero in both directions, e.g. 1000 px at 360 px per item gives 2, and
        // -1000 gives -2.
        if (distance > 0) {
            return (int) Math.floor(distance / distancePerChild);
        } else {
            return (int) Math.ceil(distance / distancePerChild);
        }
    }

    private float computeDistancePerChild(RecyclerView.LayoutManager layoutManager,
                                          OrientationHelper helper) {
        View minPosView = null;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return DEFAULT_SCALE;
        }

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int pos = layoutManager.getPosition(child);
            if (pos == -1) {
                continue;
            }
            if (pos < minPos) {
                minPos = pos;
                minPosView = child;
            }
            if (pos > maxPos) {
                maxPos = pos;
                maxPosView = child;
            }
        }
        if (minPosView == null || maxPosView == null) {
            return DEFAULT_SCALE;
        }
        int start = Math.min(helper.getDecoratedStart(minPosView), helper.getDecoratedStart(maxPosView));
        int end = Math.max(helper.getDecoratedEnd(minPosView), helper.getDecoratedEnd(maxPosView));

        //假设view不重叠的情况下，默认2
        int distance = end - start;
        if (distance == 0) {
            return DEFAULT_SCALE;
        }
        // Average width per position across the visible span, e.g. positions 4 to 7 spanning -50
        // to 1390 give 1440/4 = 360.
        return 1f * distance / ((maxPos - minPos) + 1);
    }


    //获得OrientationHelper
    private OrientationHelper getOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return orientationHelper;
    }
}
