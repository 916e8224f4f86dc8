package main.box.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A grid that is as tall as all its rows, for use inside a scroll view or a list footer; it never
 * scrolls itself.
 */
public class BCMaxGirdView extends GridView {

	public BCMaxGirdView(Context context) {
		super(context);
	}

	public BCMaxGirdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
