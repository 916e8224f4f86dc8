/*
 * A RelativeLayout that takes its width from the parent's measure spec and forces its height to
 * 9/16 of that width, then measures its children with both sizes exact.
 */
package main.box.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 宽高比固定为 16:9 的布局
 * 
 */
public class BCStandardLayout extends RelativeLayout {
	public BCStandardLayout(Context context) {
		super(context);
	}

	public BCStandardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public BCStandardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// size是通过测量模型获取的实际大小
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		int childWidthSize = getMeasuredWidth();
		// Example: width 1080 gives height 607 by integer division.
		int h = childWidthSize * 9 / 16;
		heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(h,
				View.MeasureSpec.EXACTLY);
		widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize,
				View.MeasureSpec.EXACTLY);
		// Both specs are EXACTLY, so the base class measures the children inside the 16:9 box
		// rather than the parent's height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}
}
