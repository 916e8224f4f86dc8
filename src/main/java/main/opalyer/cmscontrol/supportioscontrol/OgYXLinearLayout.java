/*
 * Lays children out in a single row or column, sizing itself from its own layout params rather
 * than the parent's measure specs. MATCH_PARENT mostly takes the screen size (a vertical layout's
 * MATCH_PARENT width gives 0). WRAP_CONTENT sums or maxes the children's measured sizes plus
 * margins and padding, and a fixed value is used as is. A gravity bitmask, split by GravityUtil,
 * sets where the run starts and how children sit across it. Measuring stores the summed child
 * length that layout reads, so a measure must precede each layout. Children must carry
 * LinearLayout.LayoutParams.
 */
package main.opalyer.cmscontrol.supportioscontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import main.opalyer.MyApplication;
import main.opalyer.util.ScreenUtil;

/**
 * 其中的view,不建议用MATCH_PARENT参数
 */
public class OgYXLinearLayout extends ViewGroup {
    /**
     * Any orientation value other than ORIENTATION_VERTICAL is laid out horizontally.
     */
    public static final int ORIENTATION_HORIZONTAL = 1;
    public static final int ORIENTATION_VERTICAL = 2;
    public static final String HORIZONTAL_VALUE = "horizontal";
    public static final String VERTICAL_VALUE = "vertical";

    public int spacing = 0;
    /**
     * 17 is TOP (16) | LEFT (1) in GravityUtil terms. getVerticalGravity(17) gives 16 and
     * getHorizontalGravity(17) gives 1.
     */
    public int gravity = 17;
    private int orientation = ORIENTATION_HORIZONTAL;

    public OgYXLinearLayout(Context context) {
        super(context);
    }

    public OgYXLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OgYXLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        // Only a real change requests a new layout.
        if (this.orientation != orientation) {
            this.orientation = orientation;
            requestLayout();
        }
    }

    private void clearState() {
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    @Override
    public void addView(View child, LayoutParams params) {
    }

    @Override
    public void removeView(View view) {
    }

    @Override
    public void updateViewLayout(View view, LayoutParams params) {
    }

    /**
     * Returns {width, height} in px from this view's own layout params. Children must carry
     * LinearLayout.LayoutParams or the casts throw. Sizes come from the children's measured sizes,
     * which onMeasure takes first.
     */
    public int[] measureVertical() {
        int[] wh = {0, 0};
        int childCount = getChildCount();
        LayoutParams params = (LayoutParams) getLayoutParams();
        //设置宽度，MATCH_PARENT时宽度保持为0
        if (params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            // Width wraps to the widest child plus its side margins, then adds horizontal padding.
            // Widths 80 and 120 with 10 px margins each side and padding 5 + 5 give 140 + 10 =
            // 150.
            if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                for (int i = 0; i < childCount; i++) {
                    // 逐一获取View
                    View view = getChildAt(i);
                    if (view != null) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
                                .getLayoutParams();
                        wh[0] = Math.max(view.getMeasuredWidth() + lp.leftMargin
                                + lp.rightMargin, wh[0]);
                    }
                }
                wh[0] += getPaddingLeft() + getPaddingRight();
            } else {
                // A fixed width in px is used as is, with no padding added.
                wh[0] = params.width;
            }
        }

        //设置高度
        if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            // MATCH_PARENT height takes the full screen height, not the parent's available space.
            wh[1] = ScreenUtil.getScreenHeight(MyApplication.AppContext);
        } else if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            for (int i = 0; i < childCount; i++) {
                // 逐一获取View
                View view = getChildAt(i);
                if (view != null) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
                            .getLayoutParams();
                    // Heights stack: child heights 40 and 60 with 5 px top and bottom margins sum
                    // to 50 + 70 = 120.
                    wh[1] += view.getMeasuredHeight() + lp.topMargin
                            + lp.bottomMargin;

                    // Only this WRAP_CONTENT path writes totalChildHeight, so fixed or
                    // MATCH_PARENT heights leave its previous value (0 at first) for
                    // layoutVertical.
                    totalChildHeight = wh[1];
                }
            }
            // Padding goes into the measured height but not into totalChildHeight: 120 plus 10 +
            // 10 padding measures 140.
            wh[1] += getPaddingTop() + getPaddingBottom();
        } else {
            wh[1] = params.height;
        }
        return wh;
    }

    /**
     * Sum of child heights and vertical margins, without padding, used by layoutVertical's BOTTOM
     * and CENTER_VERTICAL offsets.
     */
    int totalChildHeight;
    /**
     * Sum of child widths and horizontal margins, without padding, used by layoutHorizontal's
     * RIGHT and CENTER_HORIZONTAL offsets.
     */
    int totalChildWidth;

    /**
     * Works like measureVertical with the axes swapped: widths add up along the row and height
     * takes the tallest child. A view with no layout params yet measures 0 by 0.
     */
    public int[] measureHorizontal() {
        int[] wh = {0, 0};
        int childCount = getChildCount();
        LayoutParams params = (LayoutParams) getLayoutParams();
        if (params == null) {
            return new int[]{0, 0};
        }
        //设置宽度
        if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            wh[0] = ScreenUtil.getScreenWidth(MyApplication.AppContext);
        } else if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            for (int i = 0; i < childCount; i++) {
                // 逐一获取View
                View view = getChildAt(i);
                if (view != null) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
                            .getLayoutParams();
                    // Children 30 and 50 wide with 4 px margins each side give 38 + 58 = 96, which
                    // totalChildWidth keeps; padding 8 + 8 then makes 112.
                    wh[0] += view.getMeasuredWidth() + lp.leftMargin
                            + lp.rightMargin;

                    totalChildWidth = wh[0];
                }
            }
            wh[0] += getPaddingLeft() + getPaddingRight();
        } else {
            wh[0] = params.width;
        }

        //设置高度
        if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            wh[1] = ScreenUtil.getScreenHeight(MyApplication.AppContext);
        } else if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            for (int i = 0; i < childCount; i++) {
                // 逐一获取View
                View view = getChildAt(i);
                if (view != null) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
                            .getLayoutParams();
                    // Row height is the tallest child plus that child's own top and bottom
                    // margins.
                    wh[1] = Math.max(view.getMeasuredHeight() + lp.topMargin
                            + lp.bottomMargin, wh[1]);
                }
            }
            wh[1] += getPaddingTop() + getPaddingBottom();
        } else {
            wh[1] = params.height;
        }
        return wh;
    }

    /**
     * Measures the children, then picks the measure path by orientation and sets the resulting
     * {width, height} as this view's measured size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Children are measured first because both measure methods read each child's measured
        // width and height.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int[] wh;
        if (orientation == ORIENTATION_VERTICAL) {
            wh = measureVertical();
        } else {
            wh = measureHorizontal();

        }
        // The result is set without resolving it against the specs, so the parent's limits do not
        // cap this measured size.
        setMeasuredDimension(wh[0], wh[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //执行布局
        if (orientation == ORIENTATION_VERTICAL) {
            layoutVertical(l, t, r, b);
        } else {
            layoutHorizontal(l, t, r, b);

        }
    }

    /**
     * Picks the column's starting top from the vertical gravity, then walks visible children
     * downward. Each child is placed across the width by its own lp.gravity when non-negative,
     * else by the layout's horizontal gravity.
     */
    void layoutVertical(int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = (r - l) - getPaddingRight();
        int top;
        int hSpace = (r - l) - getPaddingLeft() - getPaddingRight();
        int gravity;
        int childLeft;
        int childTop;
        int count = getChildCount();
        int gravityTmp = GravityUtil.getVerticalGravity(this.gravity);
        switch (gravityTmp) {
            case GravityUtil.TOP:
                top = getPaddingTop();
                break;
            case GravityUtil.BOTTOM:
                // BOTTOM: height 300, totalChildHeight 120 and paddingTop 10 give top 10 + 300 -
                // 120 = 190.
                top = getPaddingTop() + (b - t) - totalChildHeight;
                break;
            case GravityUtil.CENTER_VERTICAL:
                // Centred, the same numbers give 10 + (300 - 120) / 2 = 100.
                top = getPaddingTop() + (b - t - totalChildHeight) / 2;
                break;
            // Combined vertical bits such as TOP | CENTER_VERTICAL (80) match no case and fall
            // back to the top.
            default:
                top = getPaddingTop();
                break;
        }
        gravity = this.gravity;
        gravityTmp = GravityUtil.getHorizontalGravity(gravity);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            // GONE children are skipped and take no space in the column.
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            // LinearLayout.LayoutParams defaults gravity to -1, which falls back to the layout's
            // horizontal gravity. A set value is decoded with GravityUtil's low four bits.
            gravity = lp.gravity;
            if (gravity < 0) {
                gravity = gravityTmp;
            }
            switch (GravityUtil.getHorizontalGravity(gravity)) {
                case GravityUtil.LEFT:
                    childLeft = left + lp.leftMargin;
                    break;
                case GravityUtil.RIGHT:
                    childLeft = right - childWidth - lp.rightMargin;
                    break;
                case GravityUtil.CENTER_HORIZONTAL:
                    // Centres within the padded width and shifts by the margin difference: hSpace
                    // 200, child 50, leftMargin 10 and rightMargin 0 give left + 75 + 10.
                    childLeft = left + (hSpace - childWidth) / 2 + lp.leftMargin - lp.rightMargin;
                    break;
                default:
                    childLeft = left + lp.leftMargin;
            }

            childTop = top + lp.topMargin;
            layoutChild(child, childLeft, childTop, childWidth, childHeight);
            childTop += childHeight + lp.bottomMargin;
            // The next child starts below this one's bottom margin.
            top = childTop;
        }


    }

    private void layoutChild(View child, int childLeft, int childTop, int childWidth, int childHeight) {
        child.layout(childLeft, childTop, childWidth + childLeft, childHeight + childTop);
    }

    /**
     * Works like layoutVertical for a row. The start x comes from the horizontal gravity, and each
     * child's vertical position comes from the layout's gravity alone, since lp.gravity is not
     * read here.
     */
    void layoutHorizontal(int l, int t, int r, int b) {
        int left;
        int top = getPaddingTop();
        int bottom = (b - t) - getPaddingBottom();
        int vSpace = (b - t) - getPaddingTop() - getPaddingBottom();
        int childLeft;
        int childTop;
        int count = getChildCount();
        switch (GravityUtil.getHorizontalGravity(this.gravity)) {
            case GravityUtil.LEFT:
                left = getPaddingLeft();
                break;
            case GravityUtil.RIGHT:
                // RIGHT: width 400, totalChildWidth 96 and paddingLeft 8 give left 8 + 304 = 312.
                // CENTER_HORIZONTAL halves the gap to 8 + 152 = 160.
                left = getPaddingLeft() + (r - l - totalChildWidth);
                break;
            case GravityUtil.CENTER_HORIZONTAL:
                left = getPaddingLeft() + (r - l - totalChildWidth) / 2;
                break;
            default:
                left = getPaddingLeft();
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            switch (GravityUtil.getVerticalGravity(this.gravity)) {
                case GravityUtil.TOP:
                    childTop = top + lp.topMargin;
                    break;
                case GravityUtil.BOTTOM:
                    childTop = bottom - childHeight - lp.bottomMargin;
                    break;
                case GravityUtil.CENTER_VERTICAL:
                    // Centres within the padded height: vSpace 100, child 40 and margins 6 and 2
                    // give top + 30 + 4.
                    childTop = top + (vSpace - childHeight) / 2 + lp.topMargin - lp.bottomMargin;
                    break;
                default:
                    // Any other vertical value puts the child at the top padding, without its top
                    // margin.
                    childTop = top;
            }
            childLeft = left + lp.leftMargin;
            layoutChild(child, childLeft, childTop, childWidth, childHeight);
            // The next child starts after this one's right margin.
            left = childLeft + childWidth + lp.rightMargin;

        }


    }

    /**
     * Packs gravity into one int. Horizontal values 1 to 3 sit in the low four bits and vertical
     * flags 16, 32 and 64 sit above them; CENTER 67 is CENTER_VERTICAL | CENTER_HORIZONTAL.
     */
    public static class GravityUtil {
        public static final int LEFT = 1;
        public static final int RIGHT = 2;
        public static final int CENTER_HORIZONTAL = 3;
        public static final int TOP = 16;
        public static final int BOTTOM = 32;
        public static final int CENTER_VERTICAL = 64;
        public static final int CENTER = 67;
        public static final String LEFT_KEY = "left";
        public static final String RIGHT_KEY = "right";
        public static final String CENTER_HORIZONTAL_KEY = "center_horizontal";
        public static final String TOP_KEY = "top";
        public static final String BOTTOM_KEY = "bottom";
        public static final String CENTER_VERTICAL_KEY = "center_vertical";
        public static final String CENTER_KEY = "center";

        /**
         * 解析布局属性
         */
        public static int parseGravity(String gravityStr) {
            // Each |-separated token is ORed in and unknown tokens are ignored, so "left|bottom"
            // gives 33 and "center|top" gives 83. Tokens must match exactly, so a space next to |
            // makes that token unknown. Null or empty input gives 0.
            if (gravityStr != null && gravityStr.length() > 0) {
                String[] gravities = gravityStr.split("\\|");
                if (gravities == null) {
                    return 17;
                }
                int count = gravities.length;
                int tmp = 0;
                for (int i = 0; i < count; i++) {
                    if (gravities[i].equals(LEFT_KEY)) {
                        tmp |= LEFT;
                    } else if (gravities[i].equals(RIGHT_KEY)) {
                        tmp |= RIGHT;
                    } else if (gravities[i].equals(CENTER_HORIZONTAL_KEY)) {
                        tmp |= CENTER_HORIZONTAL;
                    } else if (gravities[i].equals(TOP_KEY)) {
                        tmp |= TOP;
                    } else if (gravities[i].equals(BOTTOM_KEY)) {
                        tmp |= BOTTOM;
                    } else if (gravities[i].equals(CENTER_VERTICAL_KEY)) {
                        tmp |= CENTER_VERTICAL;
                    } else if (gravities[i].equals(CENTER_KEY)) {
                        tmp |= CENTER;
                    }
                }
                return tmp;
            }
            return 0;
        }

        public static int getVerticalGravity(int gravity) {
            // Clears the low four bits and keeps bits 4 to 7: 33 gives 32 and 83 gives 80.
            return (gravity >> 4 << 4) & 0xFF;
        }

        public static int getHorizontalGravity(int gravity) {
            // Keeps the low four bits: 19 becomes 3, 67 becomes 3.
            return gravity & 0x0F;
        }

    }


}
