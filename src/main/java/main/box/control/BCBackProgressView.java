/*
 * Draws an image button whose whole face is custom painted. A solid orange rectangle fills the
 * view, then an inset rounded shape is drawn according to the public mode field. Modes 0 and 2
 * draw orange, and mode 1 draws a gray track with an orange bar sized by setValue. Changing mode
 * does not redraw by itself.
 */
package main.box.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageButton;

import main.opalyer.Root.ResourceUtil;
import main.opalyer.file.ArgbColor;

public class BCBackProgressView extends ImageButton {
	private float progress = 0;
	private Paint paint;
	private Paint bgPaint;
	private float inset = 0;
	public int mode;
	public BCBackProgressView(Context context) {
		super(context);
		initPaints();
	}

	public BCBackProgressView(Context context, AttributeSet attrSet) {
		super(context, attrSet);
		initPaints();
	}
	public BCBackProgressView(Context context, AttributeSet attrSet, int i) {
		super(context, attrSet,i);
		initPaints();
	}
	public void initPaints()
	{
		// The 1 dp inset leaves the outer orange rectangle showing as a border.
		inset = ResourceUtil.dpToPx(1);
		paint = new Paint();
		bgPaint = new Paint();
	}
	public void setValue(int value)
    {
    	// A percent from 0 to 100 becomes a fraction, so 40 gives 0.4. Any value outside that
    	// range shows the bar full.
    	if(value >= 0 && value <= 100){
    		this.progress = (float) (((float)value * 1.0) / 100.0 * 1.0);
    	}else
    	{
    		this.progress = 1.0f;
    	}
    	this.invalidate();
    }
	/**
	 * This overrides draw and never calls super.draw, so the ImageButton's own background and
	 * image are not drawn.
	 */
	@Override	
	public void draw(Canvas canvas)
	{
		bgPaint.setAntiAlias(true);
		
		bgPaint.setColor(new ArgbColor(142,142,142).toArgb());
		
		paint.setColor(new ArgbColor(	255	,	97	,	3	).toArgb());
		
		RectF rect = new RectF(0,0,getWidth(),getHeight());
		canvas.drawRoundRect(
				new RectF(rect),
				0.0f,
				0.0f,
				paint);
		if(mode == 0){
			paint.setColor(new ArgbColor(	255,97,3).toArgb());
			rect = new RectF(inset,inset,getWidth() - inset,getHeight() - inset);
			canvas.drawRoundRect(
					new RectF(rect),
					5.0f
					,5.0f
					,paint);

		}else if(mode == 1){
			paint.setColor(new ArgbColor(	201,	201,	201).toArgb());
			rect = new RectF(inset,inset,getWidth() - inset,getHeight() - inset);
			canvas.drawRoundRect(
					new RectF(rect),
					5.0f,
					5.0f,
					paint);
			paint.setColor(new ArgbColor(	255	,	97	,	3	).toArgb());
			// The right edge is the full width times progress, with no inset. With width 200 and
			// progress 0.4 it ends at 80, and at progress 0 the rectangle is empty.
			rect = new RectF(inset,inset, getWidth() * progress,getHeight() - inset);
			canvas.drawRoundRect(
					new RectF(rect),
					5.0f,
					5.0f,
					paint);
		}else if(mode == 2){
			paint.setColor(new ArgbColor(	255	,	97	,	3	).toArgb());
			rect = new RectF(inset,inset,getWidth() - inset,getHeight() - inset);
			canvas.drawRoundRect(
					new RectF(rect),
					5.0f,
					5.0f,
					paint);
		}
	}
}
