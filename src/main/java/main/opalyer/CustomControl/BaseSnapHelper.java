package main.opalyer.CustomControl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import main.opalyer.Root.log.Logger;

/**
 * Wires the scroll and fling listeners and runs the snap. Subclasses pick the target position, the
 * snap view and the distance.
 */
public abstract class BaseSnapHelper extends RecyclerView.OnFlingListener {

    /**
     * Divided by densityDpi in the scroller; at 320 dpi this gives 100 / 320 = 0.3125 ms per
     * pixel.
     */
    static final float MILLISECONDS_PER_INCH = 100f;

    RecyclerView recyclerView;


    /**
     * Created only when attached; flingToFinalPosition needs an attached RecyclerView first.
     */
    private Scroller scroller;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Keeps the idle transition from snapping unless real movement happened since the last
        // snap.
        boolean hasScrolled = false;
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            super.onScrollStateChanged(recyclerView, newState);
            Logger.debug("MySnapHelper","status:"+newState);
            // State 0 is RecyclerView's idle state; the flag is cleared before snapping.
            if (newState == 0 && hasScrolled) {
                hasScrolled = false;
                snapToCurrentTarget();
            } else{
                Logger.debug("MySnapHelper","2222");
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) {
                hasScrolled = true;
            }
        }
    };

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        // Returning false leaves the fling unhandled.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        int minFlingVelocity = recyclerView.getMinFlingVelocity();
        // Short-circuit: below the minimum fling velocity on both axes, no target is computed.
        return (Math.abs(velocityY) > minFlingVelocity ||
                Math.abs(velocityX) > minFlingVelocity) &&
                snapToTargetPosition(layoutManager, velocityX, velocityY);
    }

    /**
     * Attaches this to the given {@link RecyclerView} instance.
     */
    public void attachToRecyclerView(@Nullable final RecyclerView recyclerView)
            throws IllegalStateException {
        // Attaching the same instance again does nothing.
        if (this.recyclerView == recyclerView) {
            return;
        }
        // The old view's listeners are removed before switching.
        if (this.recyclerView != null) {
            detachListeners();
        }
        this.recyclerView = recyclerView;
        if (this.recyclerView != null) {
            attachListeners();
            // A new Scroller is created for each newly attached view.
            scroller = new Scroller(this.recyclerView.getContext(),
                    new DecelerateInterpolator());
            // Snaps immediately to the current target once attached.
            snapToCurrentTarget();
        }
    }

    private void attachListeners() throws IllegalStateException {
        // Refuses to share a view with another fling listener; nothing has been added yet when
        // this throws.
        if (recyclerView.getOnFlingListener() != null) {
            throw new IllegalStateException("An instance of OnFlingListener already set.");
        }
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnFlingListener(this);
    }

    private void detachListeners() {
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.setOnFlingListener(null);
    }


    /**
     * Figures out where to fling given a velocityX/velocityY combo.
     *
     * @return The int array that contains the fling calculations of distance in x and y direction
     *          respectively
     */
    public int[] flingToFinalPosition(int velocityX, int velocityY) {
        final int[] out = new int[2];

        // Unbounded fling from the origin, so the final X and Y are the travel distances.
        scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE,
                Integer.MIN_VALUE, Integer.MAX_VALUE);
        out[0] = scroller.getFinalX();
        out[1] = scroller.getFinalY();
        return out;
    }

    /**
     * Given a {@link RecyclerView.LayoutManager} and the fling's velocity, return the best
     * candidate for snapping for the ultimate resting position.
     *
     *
     * @param layoutManager The {@link RecyclerView.LayoutManager} associated with the attached
     *                      {@link RecyclerView}.
     *
     * @param velocityX the fling velocity on the x axis.
     *
     * @param velocityY the fling velocity on the y axis.
     *
     * @return the most suitable snap position, or -1 if
     *          there's no suitable position like when the RecyclerView is empty.
     */
    public abstract int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager,
                                               int velocityX, int velocityY);

    private boolean snapToTargetPosition(@NonNull RecyclerView.LayoutManager layoutManager,
                                         int velocityX, int velocityY ) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return false;
        }

        final LinearSmoothScroller snapScroller = createSnapScroller(layoutManager);
        if (snapScroller == null) {
            return false;
        }

        // A subclass returns -1 when there is no suitable target, e.g. an empty list.
        final int targetPosition = findTargetSnapPosition(layoutManager,
                velocityX, velocityY);

        if (targetPosition == -1) {
            return false;
        }

        // The target position is set before the scroller is started.
        snapScroller.setTargetPosition(targetPosition);
        layoutManager.startSmoothScroll(snapScroller);
        return true;
    }

    @SuppressWarnings("ConstantConditions")
    void snapToCurrentTarget() {
        if(recyclerView == null){
            return;
        }
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        final View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        final int[] snapDistance = calculateDistanceToFinalSnap(layoutManager, snapView);
        // No scroll when the view is already aligned.
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
        }
    }

    @Nullable
    public abstract int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView);

    /**
     * Override this method if you want to override the default
     * {@link RecyclerView.SmoothScroller} used when snapping to positions
     * using this {@link BaseSnapHelper}.
     *
     *
     * @param layoutManager The {@link RecyclerView.LayoutManager} associated with the attached
     *                      {@link RecyclerView} or null if no LayoutManager is attached
     * @return The {@link RecyclerView.SmoothScroller} to be used for snapping. Null is valid
     */
    @SuppressWarnings("WeakerAccess")
    @Nullable
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                int[] snapDistances = calculateDistanceToFinalSnap(BaseSnapHelper.this.recyclerView.getLayoutManager(),
                        targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];

                // The duration is based on the larger of the two axis distances.
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
    }

    /**
     * Child classes must override this method to perform the snapping logic.
     *
     *
     * @param layoutManager The {@link RecyclerView.LayoutManager} associated with the attached
     *                      {@link RecyclerView}
     *
     * @return the child view that is to be snapped to
     */
    @Nullable
    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);
}
