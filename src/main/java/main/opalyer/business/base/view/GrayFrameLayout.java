/*
 * Frame layout that draws itself and its children in grayscale, by painting through an offscreen
 * layer whose paint filters colors with a zero-saturation matrix.
 */
package main.opalyer.business.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * <p>
 * 变灰的FrameLayout
 */
public class GrayFrameLayout extends FrameLayout
{
    private Paint grayPaint=new Paint();

    public GrayFrameLayout (Context context, AttributeSet attrs) {
        super(context,attrs);
        ColorMatrix cm=new ColorMatrix();
        cm.setSaturation (0f);
        grayPaint.setColorFilter(new ColorMatrixColorFilter (cm));
    }

    @Override
    protected void dispatchDraw (Canvas canvas) {
        // Null bounds make the layer cover the whole canvas; the gray filter is applied when
        // restore composites the layer back.
        canvas.saveLayer (null,grayPaint,Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw (canvas);
        canvas.restore ();
    }

    @Override
    public void draw (Canvas canvas) {
        canvas.saveLayer (null,grayPaint,Canvas.ALL_SAVE_FLAG);
        super.draw (canvas);
        canvas.restore ();
    }
}
