/*
 * A LinearLayout that fills its whole area with a rectangle carrying a soft shadow (blur 10,
 * offset 3 px right and down). Children still appear on top of it, because a ViewGroup draws its
 * children after onDraw.
 */
package main.box.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import main.opalyer.file.ArgbColor;

public class BCPopWinLayout extends LinearLayout{

	public BCPopWinLayout(Context context) {
		super(context);
	}

	public BCPopWinLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BCPopWinLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Paint paint = new Paint();
		paint.setColor(new ArgbColor(255,255,255,255).toArgb());
		// The shadow offset points down and to the right; the parts of it that fall outside the
		// view's bounds may be clipped.
		paint.setShadowLayer(10, 3, 3, new ArgbColor(128,128,128,255).toArgb());
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
	}

}
