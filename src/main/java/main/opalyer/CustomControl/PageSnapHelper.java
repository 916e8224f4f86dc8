/*
 * Snaps a horizontal RecyclerView laid out by a LinearLayoutManager to a chosen item, with an
 * optional pixel offset from the start edge. A fling is tripled in speed, turned into an item
 * count by findTargetSnapPosition using the average item width, then animated by a decelerating
 * scroller that asks calculateDistanceToFinalSnap for the final shift. findSnapView picks the
 * reference item, and getOrientationHelper caches one horizontal helper shared by every step.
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

public class PageSnapHelper extends PagerSnapHelper {

    /**
     * Fallback pixel width per item when no laid-out child gives a usable measurement.
     */
    private static final float DEFAULT_DISTANCE_PER_CHILD = 2f;
    private static final float DPI_NUMERATOR = 80f;
    protected final DecelerateInterpolator decelerateInterpolator;
    /**
     * Set in attachToRecyclerView; createSnapScroller and its onTargetFound read its context and
     * layout manager.
     */
    private  RecyclerView recyclerView;
    private   OrientationHelper orientationHelper;
    /**
     * Pixels subtracted from each snap distance, so a snapped item rests this far after the start
     * padding.
     */
    private  int offset = 0;
    private    boolean snapToStart = false;
    public  PageSnapHelper(){
        super();
        decelerateInterpolator = new DecelerateInterpolator(1.5f);
    }
    public  PageSnapHelper(int oft){
        super();
        offset = oft;
        decelerateInterpolator = new DecelerateInterpolator(1.5f);
    }
    public  PageSnapHelper(boolean isSnapToStart,int oft){
        super();
        snapToStart = isSnapToStart;
        offset = oft;
        decelerateInterpolator = new DecelerateInterpolator(1.5f);
    }

    public  void setSnapToStart(boolean isSnapToStart)
    {
        snapToStart = isSnapToStart;
    }

    @Override
    public void attachToRecyclerView(@android.support.annotation.Nullable RecyclerView rv) throws IllegalStateException {

        recyclerView = rv;
        super.attachToRecyclerView(rv);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {

        int[] out = new int[2];

        if (layoutManager.canScrollHorizontally()) {
            // Only the horizontal axis is snapped; out[1] stays 0, so vertical movement is never
            // requested.
            out[0] = distanceToStart(targetView, getOrientationHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        return out;

    }

    private int distanceToStart(View targetView, OrientationHelper helper) {

        // E.g. item start at 150, start padding 0 and offset 20 give 130 px still to scroll.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding()-offset;

    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        // Tripling both velocities lets slower flings pass the base class's minimum fling velocity
        // check and makes the estimated fling distance three times longer.
        return super.onFling(velocityX * 3, velocityY * 3);
    }

    @android.support.annotation.Nullable
    @Override
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {

        // No scroller is created unless the layout manager implements RecyclerView.SmoothScroller.ScrollVectorProvider.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }

        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {

                int[] snapDistances = PageSnapHelper.this.calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                // Uses the longer axis; a zero distance yields time 0, and then the action is left
                // unchanged.
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));

                if (time > 0) {
                    action.update(dx, dy, time, decelerateInterpolator);
                }

            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel; at 480 dpi this is 80 / 480, about 0.17 ms per pixel.
                return DPI_NUMERATOR / displayMetrics.densityDpi;
            }

        };
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager lm, int velocityX, int velocityY) {

        if (!(lm instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return -1;
        }

        final int itemCount = lm.getItemCount();
        if (itemCount == 0) {
            return -1;
        }

        final View centerView = findSnapView(lm);
        if (centerView == null) {
            return -1;
        }

        final int currentPosition = lm.getPosition(centerView);
        if (currentPosition == -1) {
            return -1;
        }

        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider = (RecyclerView.SmoothScroller.ScrollVectorProvider) lm;
        // The vector toward the last item tells the layout direction: a negative x means positions
        // grow leftward, so the item delta is flipped below.
        PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
        if (vectorForEnd == null) {
            // cannot get a vector for the largest position.
            return -1;
        }


        final OrientationHelper helper = getOrientationHelper(lm);
        // Number of items of the reference item's width that fit across the layout, e.g. 1080 /
        // 360 = 3; it caps how many items one fling may move, and a reference item wider than the
        // layout gives 0, so no target.
        final int distancePerPage = lm.getWidth()/helper.getDecoratedMeasurement(centerView);

        int deltaPages = 0;

        if (lm.canScrollHorizontally()) {
            deltaPages = estimateScrollDistance(lm, helper, velocityX, 0);
            if (deltaPages > distancePerPage) {
                deltaPages = distancePerPage;
            }
            if (deltaPages < -distancePerPage) {
                deltaPages = -distancePerPage;
            }
            if (vectorForEnd.x < 0) {
                deltaPages =  -deltaPages;
            }
        }

        // A zero delta, e.g. a slow fling or a layout that cannot scroll horizontally, returns no
        // target.
        if (deltaPages == 0) {
            return -1;
        }

        // E.g. current 4 and delta 3 give 7, then clamped to the range 0 to itemCount - 1.
        int targetPos = currentPosition + deltaPages  ;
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
        return findStartView(layoutManager, getOrientationHelper(layoutManager));
    }

        /**
         * Returns null, meaning no snap, when nothing is visible, when the last item is fully
         * visible, or for layout managers other than LinearLayoutManager. Otherwise it steps
         * forward from the first visible item: by 3 in general, and from position 0 by 0, 1 or 3
         * depending on snapToStart and how much of item 0 shows.
         */
        private View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstChild = linearLayoutManager.findFirstVisibleItemPosition();
            if (firstChild == -1) {
                return null;
            }
            int endChild = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            if(endChild==(layoutManager.getItemCount()-1)){
                return null;
            }
            View child = layoutManager.findViewByPosition(firstChild);
            if(firstChild==0){
                if(snapToStart) {
                    // Item 0 counts as mostly visible when its right edge is at least half its
                    // width, e.g. end 200 for width 360; then it is kept, otherwise position 1 is
                    // used.
                    if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2 && helper.getDecoratedEnd(child) > 0) {
                        return child;
                    } else {
                        firstChild++;
                        return layoutManager.findViewByPosition(firstChild);
                    }
                }else{
                    // Without snapToStart the choice is position 1 when item 0 is mostly visible,
                    // else position 3.
                    if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2 && helper.getDecoratedEnd(child) > 0) {
                        firstChild++;
                        return layoutManager.findViewByPosition(firstChild);
                    } else {
                        firstChild+=3;
                        return layoutManager.findViewByPosition(firstChild);
                    }
                }
            }else {
                firstChild+=3;
                return layoutManager.findViewByPosition(firstChild);
            }
        }
        return null;
    }

    private int estimateScrollDistance(RecyclerView.LayoutManager layoutManager, OrientationHelper helper, int velocityX, int velocityY) {

        int[] distances = calculateScrollDistance(velocityX, velocityY);
        float distancePerChild = computeDistancePerChild(layoutManager, helper);
        if (distancePerChild <= 0) {
            return 0;
        }

        int distance =
                distances[0];

        // Truncates toward zero: 900 px at 360 px per item gives 2, and -900 gives -2.
        if (distance > 0) {
            return (int) Math.floor(distance / distancePerChild);
        } else {
            return (int) Math.ceil(distance / distancePerChild);
        }

    }

    /**
     * Average decorated width per adapter position among the laid-out children: the span from the
     * lowest-position child's start to the highest-position child's end, divided by the number of
     * positions between them inclusive.
     */
    private float computeDistancePerChild(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        View minPosView = null;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        int numChildren = layoutManager.getChildCount();
        if (numChildren == 0) {
            return DEFAULT_DISTANCE_PER_CHILD;
        }


        for (int i = 0; i < numChildren; i++) {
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
            return DEFAULT_DISTANCE_PER_CHILD;
        }
        int start = Math.min(helper.getDecoratedStart(minPosView), helper.getDecoratedStart(maxPosView));
        int end = Math.max(helper.getDecoratedEnd(minPosView),
                helper.getDecoratedEnd(maxPosView));
        int distance = end - start;
        if (distance == 0) {
            return DEFAULT_DISTANCE_PER_CHILD;
        }


        // E.g. positions 3 to 6 spanning 0 to 1440 px give 1440 / 4 = 360.
        float out=(float) distance * 1.0f / ((maxPos - minPos) + 1);

        return out;

    }



    private OrientationHelper getOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        // Created once from the first layout manager seen and reused afterward, even if a
        // different one is passed later.
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return orientationHelper;
    }
}
