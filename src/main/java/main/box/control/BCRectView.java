/*
 * Draws a thin strip along the top of the view marking which of count equal segments is selected;
 * setSelection stores the index and redraws. Nothing is drawn while count is 0 or less.
 */
package main.box.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import main.opalyer.Root.ResourceUtil;

/**
 * 公告栏底部长条
 * 
 *
 */
public class BCRectView extends View {

	public int count;
	private int selection;

	private Paint selectPaint;
	private Paint bgPaint;
	private int strokeHeight;

	public BCRectView(Context context) {
		super(context);
		init();
	}

	public BCRectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public BCRectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init() {
		count = 0;
		// Strip height: 1 dp converted to pixels.
		strokeHeight = ResourceUtil.dpToPx(1.0F);
		bgPaint = new Paint();
		bgPaint.setARGB(85, 255, 255, 255);
		bgPaint.setAntiAlias(true);
		selectPaint = new Paint();
		selectPaint.setARGB(255, 255, 102, 0);
		selectPaint.setAntiAlias(true);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (count <= 0)
			return;

		// Example: width 300 and count 4 give segments 75 wide, and selection 6 wraps to 2, drawn
		// from x 150 to 225. Pixels left over from the integer division stay uncovered at the
		// right.
		int w = getWidth() / count;

		int sel = selection % count;
		for (int i = 0; i < count; i++)
			;

		canvas.drawRect(w * sel, 0, ((sel + 1)) * w, strokeHeight,selectPaint);
	}

	public void setSelection(int sel) {
		selection = sel;
		invalidate();
	}

}
