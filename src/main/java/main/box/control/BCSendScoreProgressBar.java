/*
 * Draws a horizontal bar filled in proportion to value out of maxValue, plus a marker image placed
 * by shotValue as a percent of the width. With reversed set the fill grows from the left,
 * otherwise from the right edge. setValue, setMaxvalue and setColors return this for chaining. The
 * registered set and get listeners run before the value is stored or returned.
 */
package main.box.control;

import main.opalyer.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import main.box.MainActive;
import main.opalyer.file.ArgbColor;
import main.rbrs.OBitmap;

/**
 * 分数进度条
 *
 *
 */
public class BCSendScoreProgressBar extends View {

	private Paint bgPaint;
	private Paint progressPaint;
	private Paint bitmapPaint;
	/**
	 * A fixed pixel value, not converted from dp like inset.
	 */
	private int cornerRadius = 10;
	/**
	 * Replaced in init by 1 dp in pixels.
	 */
	private float inset = 1.5f;
	private int maxValue;
	private int value;
	private Bitmap shotBitmap;
	/**
	 * Marker position in percent: the image spans the 10% of the width that ends at shotValue,
	 * measured from the left when reversed and from the right otherwise.
	 */
	private int shotValue;
	private SetValueListener setValueListener;

	private GetValueListener getValueListener;
	public boolean reversed;

	public BCSendScoreProgressBar(Context context) {
		super(context);
		init();
	}

	public BCSendScoreProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init() {
		inset = MainActive.dpToPixels(1.0F);
		bgPaint = new Paint();

		progressPaint = new Paint();

		bitmapPaint = new Paint();
		bgPaint.setColor(new ArgbColor(255, 255, 255).toArgb());
		progressPaint.setColor(new ArgbColor(210, 105, 30).toArgb());

		bitmapPaint = new Paint();
		// The marker image is loaded once per view, in init.
		shotBitmap = OBitmap.LoadBitmap(getResources(),
				R.drawable.bcultra_value_line);

	}

	/**
	 * Replaces all three paints, so the colors set in init are overwritten.
	 */
	public BCSendScoreProgressBar setColors(ArgbColor backgroundColor,
			ArgbColor progressColor) {
		bgPaint = new Paint();
		progressPaint = new Paint();
		bgPaint.setColor(backgroundColor.toArgb());
		progressPaint.setColor(progressColor.toArgb());
		bitmapPaint = new Paint();

		return this;

	}

	public interface SetValueListener {
		void onSetValue();
	}

	public interface GetValueListener {
		void onGetValue();
	}

	public void setOnSetValueListener(SetValueListener listener) {
		setValueListener = listener;
	}

	public void setOnGetValueListener(GetValueListener listener) {
		getValueListener = listener;
	}

	protected void onDraw(Canvas canvas) {
		// The range checks use 0..maxValue, matching the bar width scaled by maxValue.
		if (reversed) {
			if (value <= maxValue && value >= 0) {
				canvas.drawRoundRect(new RectF(inset, inset,
						getProgressWidth() - inset, getHeight() - inset),

						cornerRadius, cornerRadius, progressPaint);
			} else if (value > maxValue) {
				canvas.drawRoundRect(new RectF(inset, inset, getWidth() - inset,
						getHeight() - inset), cornerRadius, cornerRadius,
						progressPaint);
			} else if (value < 0) {
				canvas.drawRoundRect(new RectF(inset, inset, 0,
						getHeight() - inset), 5, 5, progressPaint);
			}

			// Example: width 200 and shotValue 50 put the marker from x 80 to 100. Here a
			// shotValue of 0 skips the marker; the other branch always draws it.
			if (shotValue != 0)
				canvas.drawBitmap(shotBitmap, null,
						new RectF(getWidth() * (shotValue - 10) / 100, inset,
								getWidth() * shotValue / 100, getHeight()
										- inset), bitmapPaint);
		} else {
			// Example: width 200, value 30 and maxValue 120 give a progress width of 50 and a
			// start of 150, so the fill covers the right quarter.
			int startPos = getWidth() - getProgressWidth();
			if (value <= maxValue && value >= 0) {
				canvas.drawRoundRect(new RectF(startPos + inset, inset
						, getWidth() - inset, getHeight() - inset),
						cornerRadius, cornerRadius, progressPaint);
			} else if (value > maxValue) {
				canvas.drawRoundRect(new RectF(inset, inset, getWidth() - inset,
						getHeight() - inset), cornerRadius, cornerRadius,
						progressPaint);
			} else if (value < 0) {
				canvas.drawRoundRect(new RectF(inset, inset, 0,
						getHeight() - inset), cornerRadius, cornerRadius,
						progressPaint);
			}

			canvas.drawBitmap(shotBitmap, null,
					new RectF(getWidth() - getWidth() * shotValue / 100, inset,
							getWidth() - getWidth() * (shotValue - 10) / 100,
							getHeight() - inset), bitmapPaint);
		}
	}

	public int getMaxvalue() {
		return maxValue;
	}

	public BCSendScoreProgressBar setMaxvalue(int maxvalue) {
		this.maxValue = maxvalue;
		return this;
	}

	public int getValue() {
		// Called on every read, before the value is returned.
		if (getValueListener != null) {
			getValueListener.onGetValue();
		}
		return value;
	}

	public BCSendScoreProgressBar setValue(int value) {
		// The listener runs before the new value is stored, so getValue still returns the old
		// value during the callback.
		if (setValueListener != null) {
			setValueListener.onSetValue();
		}
		this.value = value;
		invalidate();
		return this;
	}

	public int getProgressWidth() {
		// Multiplies before dividing: width 200, value 1 and maxValue 3 give 66. A maxValue of 0
		// yields 0 rather than dividing by zero.
		return maxValue != 0 ? getWidth() * value / maxValue : 0;
	}

	public int getShotValue() {
		return shotValue;
	}

	public void setShotValue(int shotValue) {
		this.shotValue = shotValue;
		invalidate();
	}

}
