/*
 * An ImageView whose onDraw catches any exception from the normal drawing, so a failing image does
 * not pass the error up to the caller.
 */
package main.box.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.List;

import main.box.data.AppState;
import main.box.root.RCache;

/**
 * 绘制出错时不抛出异常的 ImageView
 */
public class BCMyImageView extends ImageView {

	public BCMyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public BCMyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BCMyImageView(Context context) {
		super(context);
	}

	protected void onDraw(Canvas canvas) {
		// Any Exception from the base draw ends here; nothing is rethrown.
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			Bitmap bitmap = AppState.cachedBitmap;
			AppState.cachedBitmap.isRecycled();
			List<RCache.CahceBitmap> entries = RCache.BitmapCache;
		}
	}
}
