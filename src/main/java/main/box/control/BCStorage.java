package main.box.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A storage bar: the used share of the card in blue, of which the games' own share in orange, and
 * the free rest in grey.
 */
public class BCStorage extends View {
	private float usedPer;
	private float appPer;
	private final Paint paint = new Paint();

	public BCStorage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** used and app are shares of the whole card, from 0 to 1. */
	public void setPer(float used, float app) {
		usedPer = Math.max(0f, Math.min(1f, used));
		appPer = Math.max(0f, Math.min(usedPer, app));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		paint.setColor(Color.rgb(221, 221, 221));
		canvas.drawRect(0, 0, width, height, paint);
		paint.setColor(Color.rgb(52, 152, 219));
		canvas.drawRect(0, 0, width * usedPer, height, paint);
		paint.setColor(Color.rgb(255, 102, 0));
		canvas.drawRect(0, 0, width * appPer, height, paint);
	}
}
