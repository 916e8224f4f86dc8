/*
 * Draws solid-colour bars over a RecyclerView's children in onDrawOver, chosen by the orientation
 * code. HORIZONTAL draws a bar under each child, VERTICAL draws a bar right of each child, and any
 * other value draws a grid: bars right of every second child plus the horizontal ones. No item
 * offsets are set, so bars overlap item content unless the layout leaves room. Until the setters
 * are called, the width is 0 and the paint keeps its default black.
 */
package main.opalyer.CustomControl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Any value other than VERTICAL or HORIZONTAL selects grid drawing, not only GRID.
     */
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;
    public static final int GRID = 2;
    private int orientation;
    private Paint paint;

    private int dividerWidth;
    private int dividerColor;

    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;

    /**
     * Overwritten from the GridLayoutManager on each grid draw.
     */
    private int spanCount;
    /**
     * When false, the loops stop before the last attached child, which need not be the adapter's
     * last item.
     */
    private boolean includeLastDivider = true;


    public GridDividerDecoration() {
        this(HORIZONTAL);
    }

    public GridDividerDecoration(int orientation) {
        this.orientation = orientation;
        paint = new Paint();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (orientation == HORIZONTAL) {
            drawHorizontalDividers(c, parent);
        } else if (orientation == VERTICAL) {
            drawVerticalDividers(c, parent);
        } else {
            drawGridDividers(c, parent);
        }
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        paint.setColor(dividerColor);
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setMargins(int marginLeft, int marginTop, int marginRight, int marginBottom) {
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
    }

    protected void drawGridDividers(Canvas canvas, RecyclerView parent) {
        // Grid mode requires a GridLayoutManager; the cast fails with any other manager.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) (parent.getLayoutManager());
        spanCount = gridLayoutManager.getSpanCount();
        int childCount = parent.getChildCount();
        for (int mChildPosition = 0; mChildPosition < childCount; mChildPosition++) {
            // The parity of the attached-child index, not the adapter position, picks which
            // children get a right-hand bar, e.g. indices 0, 2 and 4 in a two-column grid.
            if ((mChildPosition % 2) == 0) {
                View childView = parent.getChildAt(mChildPosition);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childView.getLayoutParams();

                final int left = childView.getRight() + layoutParams.rightMargin;
                final int top = childView.getTop() + layoutParams.topMargin;
                final int bottom = childView.getBottom() + layoutParams.bottomMargin;
                final int right = left  + dividerWidth;
                // The top is raised by marginTop and the bottom pulled up by marginBottom.
                canvas.drawRect(left, top - marginTop, right, bottom - marginBottom, paint);
            }
        }
        drawHorizontalDividers(canvas, parent);
    }

    protected void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        // Bars span the padded height, extended upward by marginTop and shortened at the bottom by
        // marginBottom.
        final int top = parent.getPaddingTop() - marginTop;
        final int bottom = parent.getHeight() - parent.getPaddingBottom() - marginBottom;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left  + dividerWidth;

            if (!includeLastDivider && i == childCount - 1) {
                break;
            }
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    protected void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        // A positive marginLeft extends the bar past the left padding, e.g. padding 16 and margin
        // 4 start it at 12, while marginRight shortens it on the right.
        final int left = parent.getPaddingLeft() - marginLeft;
        final int right = parent.getWidth()
                - parent.getPaddingRight() - marginRight;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // Each bar starts just below the child's bottom margin and is dividerWidth tall.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top +  dividerWidth ;

            if (!includeLastDivider && i == childCount - 1) {
                break;
            }
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    public boolean isIncludeLastDivider() {
        return includeLastDivider;
    }

    public void setIncludeLastDivider(boolean includeLastDivider) {
        this.includeLastDivider = includeLastDivider;
    }

}
