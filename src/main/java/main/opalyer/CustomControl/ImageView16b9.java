/*
 * Forces a 16:9 shape by taking the width from the normal measure and deriving the height from it,
 * whatever height the layout asked for.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height is always 9/16 of its width, for 16:9 game covers.
 */
public class ImageView16b9 extends ImageView {

    public ImageView16b9(Context context) {
        super(context);
    }

    public ImageView16b9(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView16b9(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Integer division rounds down: a width of 1000 gives 9000 / 16 = 562 pixels.
        setMeasuredDimension(width, width * 9 / 16);
    }
}
