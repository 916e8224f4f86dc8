/*
 * Draws a Drawable divider between RecyclerView items and reserves room for it. VERTICAL puts it
 * below each item, sized by the drawable's intrinsic height, and HORIZONTAL puts it to the right
 * of each item, sized by its intrinsic width. onDraw paints into the space that getItemOffsets
 * reserves, underneath the item views.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    /**
     * Theme attribute read by the constructor to get the default divider drawable.
     */
    public static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Context context;
    private Drawable divider;
    private int orientation;

    public ListDividerDecoration(Context context, int orientation){
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        // Any orientation code other than the two constants throws IllegalArgumentException.
        setOrientation(orientation);
    }

    public ListDividerDecoration(Context context,int orientation , int res){
        this(context, orientation);
        // Replaces the theme divider that the delegated constructor read.
        divider = ContextCompat.getDrawable(context, res);

    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // HORIZONTAL draws vertical bars through drawHorizontal. Every other stored value, which
        // setOrientation limits to VERTICAL, draws horizontal bars.
        if(orientation == HORIZONTAL){
            drawHorizontal(c, parent, state);
        }else{
            drawVertical(c, parent, state);
        }

    }

    /**
     * Each divider spans the padded width and starts at the child's bottom plus its bottom margin,
     * matching the bottom offset that getItemOffsets reserves.
     */
    public void drawVertical(Canvas c, RecyclerView parent, RecyclerView.State state) {

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Each divider spans the padded height and starts at the child's right plus its right margin.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Every item gets the offset, the last one included. divider must be non-null, since its size
     * is read here.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
