/*
 * Measures the image to the width it is offered and a height that keeps the picture's aspect
 * ratio.
 */
package mian.box.control.waterfull.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image as wide as its column and as tall as its picture's proportions make it.
 */
public class ScaleImageView extends ImageView {

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// FIT_XY fills the measured box, which keeps the picture's ratio, so the picture is not
		// distorted.
		setScaleType(ScaleType.FIT_XY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Without a drawable, a positive size or a bounded width, the ratio cannot be used and
		// normal measuring applies; this also avoids dividing by zero.
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
				|| MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// For example, width 300 and a 200x100 picture give 300*100/200 = 150, with integer
		// division rounding down.
		setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
	}
}
