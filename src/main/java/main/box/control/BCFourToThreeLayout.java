/*
 * A RelativeLayout whose height is always three quarters of its measured width, so its children
 * are laid out in a 4:3 box.
 */
package main.box.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class BCFourToThreeLayout extends RelativeLayout{

	public BCFourToThreeLayout(Context context) {
		super(context);
	}

	public BCFourToThreeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BCFourToThreeLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the width from the parent is used; the height spec is read but then replaced by the
		// derived value below.
		int widthSize = getDefaultSize(0, widthMeasureSpec);
	    int heightSize = getDefaultSize(0, heightMeasureSpec);
	    
	    setMeasuredDimension(widthSize, heightSize);
	    int size = getMeasuredWidth();
	    // Example: a 800 px width gives 3 * 800 / 4 = 600 px height. Both sizes are passed to
	    // super as EXACTLY, so children are measured against that box.
	    int Height = 3*size/4;
		super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(Height, MeasureSpec.EXACTLY));
	}

}
