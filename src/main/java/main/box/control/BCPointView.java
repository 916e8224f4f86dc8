/*
 * Draws a row of count dots packed against the right edge, with one highlighted dot for selection
 * that can slide by a fractional offset given through setValue. setSelection and setValue each
 * store their input and then invalidate; onDraw reads selection, offset and movingForward. Nothing
 * is drawn while count is 0.
 */
package main.box.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 活动列表底部小圆点
 *
 *
 */
public class BCPointView extends View {

	public int count;
	private int selection;

	private Paint selectedPaint;
	private Paint normalPaint;
	private float offset;
	private boolean movingForward;

	public BCPointView(Context context) {
		super(context);
		init();
	}

	public BCPointView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public BCPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init() {
		count = 0;
		selectedPaint = new Paint();
		selectedPaint.setColor(Color.WHITE);
		selectedPaint.setAntiAlias(true);
		normalPaint = new Paint();
		normalPaint.setColor(Color.GRAY);
		normalPaint.setAntiAlias(true);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (count == 0)
			return;

		int width = getWidth();
		// Each dot gets a square cell 70% of the height. The ring radius is a quarter of that and
		// the highlight a fifth: height 20 gives cell 14, then radii 3 and 2 by integer division.
		int pointSize = (int) (getHeight() * .7);
		int centerY = getHeight() / 2;
		// Example: width 200, count 5 and cell 14 give offsetX 130.
		int offsetX = width - count * pointSize;
		// The modulo lets selection exceed count; for example, 7 with count 5 shows dot 2.
		int sel = selection % count;
		for (int i = 0; i < count; i++)
			canvas.drawCircle((float) (offsetX + pointSize * (i + .5)),
					centerY, pointSize / 4, normalPaint);

		// From the last dot, a positive offset would slide off the row. So the highlight jumps to
		// the first dot when moving forward and stays on the last one otherwise.
		if (sel == count - 1 && offset > 0) {
			if (movingForward) {
				canvas.drawCircle((float) (offsetX + pointSize * (0 + .5)),
						centerY, pointSize / 4, normalPaint);
				canvas.drawCircle((float) (offsetX + pointSize * (0 + .5)),
						centerY, pointSize / 5, selectedPaint);
			} else {
				canvas.drawCircle(
						(float) (offsetX + pointSize * (count - 1 + .5)),
						centerY, pointSize / 4, normalPaint);
				canvas.drawCircle(
						(float) (offsetX + pointSize * (count - 1 + .5)),
						centerY, pointSize / 5, selectedPaint);
			}
		} else {
			// An offset of 0.5 moves the highlight half a cell right of its dot.
			float os = offset * pointSize;
			canvas.drawCircle(os
					+ (float) (offsetX + pointSize * (sel + .5)), centerY,
					pointSize / 4, normalPaint);
			canvas.drawCircle(os
					+ (float) (offsetX + pointSize * (sel + .5)), centerY,
					pointSize / 5, selectedPaint);
		}
	}

	public void setSelection(int sel) {
		selection = sel;
		invalidate();
	}

	public void setValue(float value) {
		// Direction is updated only for values other than 0 and 1, by comparing with the previous
		// offset; 0 and 1 leave it unchanged.
		if (value != 0 && value != 1)
			if (this.offset > value)
				movingForward = false;
			else if (this.offset < value)
				movingForward = true;
		offset = value;
		invalidate();
	}

}
