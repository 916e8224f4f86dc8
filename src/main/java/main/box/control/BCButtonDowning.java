/*
 * Draws a round download-and-launch control in a square whose side is the smaller of width and
 * height, shifted up by a sixth of that side. type 2 draws the launch icon in a white circle, and
 * type 1 draws the start icon in a gray ring. type 0, the default, fills the ring as a pie from
 * per and prints the percentage. Each type adds two label characters underneath. setPer and
 * setType store the value and redraw.
 */
package main.box.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

import java.io.IOException;
import java.io.InputStream;

import main.box.MainActive;

public class BCButtonDowning extends Button {
	private float per;
	private Paint paint;
	private Paint circlePaint;
	private Bitmap startIcon;
	private Bitmap launchIcon;
	private int type;
	public BCButtonDowning(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	public BCButtonDowning(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public BCButtonDowning(Context context) {
		super(context);
		init();
	}
	public void init()
	{
		// per is used as a fraction from 0 to 1. The ring sweeps per×360 degrees, and the text
		// shows per×100 truncated.
		per = 0.0f;
		paint = new Paint();
		paint.setAntiAlias(true);
		circlePaint = new Paint();
		circlePaint.setARGB(255,255,255, 255);
		circlePaint.setAntiAlias(true);
		// Both bitmaps are decoded once here and reused on every draw. Close failures are ignored.
		InputStream is = null;
		is = getResources().openRawResource(2130837689);
        launchIcon = BitmapFactory.decodeStream(is);
        try { is.close(); } catch (IOException e) { }
        is = getResources().openRawResource(2130837688);
        startIcon = BitmapFactory.decodeStream(is);
        try { is.close(); } catch (IOException e) { }
	}
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Alpha is 0, so this rectangle leaves nothing visible.
		Paint p = new Paint();
		p.setARGB(0, 255, 255, 255);
		canvas.drawRect(0, 0, getWidth(), getHeight(), p);
		// With width 120 and height 90, size is 90, the center is (45,45) and off is 15.
		float size = 0.0f;
		if(getWidth() > getHeight())
		{
			size = getHeight();
		}else{
			size = getWidth();
		}
		float x = size / 2.0f;
		float y = size / 2.0f;
		float off = size / 6.0f;
		
		if(type == 2)
		{
			//启动按钮
			canvas.drawCircle(x, y - off, (float)	(size * 0.6) * 0.5f	, paint);
			// The outer circle has radius 0.3×size and uses paint, which keeps its default color
			// because none is set. With size 90 the outer radius is 27, the white circle's is
			// 22.5, and the icon's half-size r1 becomes 13.5.
			float r1 = (float)(size * 0.5) * 0.5f;
			canvas.drawCircle(x, y - off, r1	, circlePaint);
			r1 = (float)(r1 * 0.6);
			// Multiplying the x edges by 1.1 shifts and widens the icon. With x 45 and r1 13.5, it
			// spans 34.65 to 64.35 instead of 31.5 to 58.5.
			canvas.drawBitmap(launchIcon
					,null	,
					new RectF((float)((x - r1) * 1.1),(float)
							(y - r1 - off)
							,(float)((x + r1) * 1.1)
							,(float)(y + r1 - off)), paint);
			paint.setTextSize(MainActive.dpToPixels(12.0f));
			// The two characters sit at a quarter of size and at three quarters minus one 12 dp
			// glyph width. Their baseline is 8 dp below size minus off.
			canvas.drawText("启", (float)(size * 0.25)	,(float) (size - off + MainActive.dpToPixels(8.0f)), paint);
			canvas.drawText("动", (float)(size * 0.75)	- ((float)(MainActive.dpToPixels(12.0f))),(float) (size - off + MainActive.dpToPixels(8.0f)), paint);
		}else{
			RectF rect = new RectF(
				(float)(size * 0.2),
				(float)(size * 0.2 - off),
				(float)(size * 0.8),
				(float)(size * 0.8 - off)
				);
			// The arc starts at 270°, the top, so per 0.25 sweeps 90° clockwise to the right side.
			float angle = per * 360.0f;
			Paint p1 = new Paint();
			p1.setAntiAlias(true);
			
			p1.setARGB(255,240,240, 240);
			canvas.drawArc(rect,0.0f,360.0f	, true	, p1);
			canvas.drawArc(rect,270,angle	, true, paint);
			rect = new RectF(
					(float)(size * 0.25),
					(float)(size * 0.25 - off),
					(float)(size * 0.75),
					(float)(size * 0.75 - off)
					);
			// The white disk from 0.25 to 0.75 covers the pie's center, leaving a ring 0.05×size
			// wide.
			canvas.drawArc(rect	,0.0f,360,true	, circlePaint);
			paint.setTextSize(MainActive.dpToPixels(12.0f));
			if(type == 1)
			{
				//启动
				canvas.drawBitmap(startIcon	,null	, new RectF(
						(float)(size * 0.35),
						(float)(size * 0.35 - off),
						(float)(size * 0.65),
						(float)(size * 0.65 - off)
						), paint);
				canvas.drawText("开", (float)(size * 0.25)	,(float) (size - off + MainActive.dpToPixels(8.0f)), paint);
				canvas.drawText("始", (float)(size * 0.75)	- ((float)(MainActive.dpToPixels(12.0f))),(float) (size - off + MainActive.dpToPixels(8.0f)), paint);
			}else if(type == 0){
				int i = (int) (this.per * 100.0f);
				String str = ""+i + "%";
				// The text is roughly centered by estimating each character as 0.6×6 dp wide.
				// "45%" moves left by 3×6×0.6 = 10.8 dp.
				canvas.drawText(str, (float)(size * 0.5 - MainActive.dpToPixels(str.length() * 6 ) * 0.6)	,(float) (size * 0.5 - MainActive.dpToPixels(6.0f)), paint);
				canvas.drawText("暂", (float)(size * 0.25)	,(float) (size - off + MainActive.dpToPixels(8.0f)), paint);
				canvas.drawText("停", (float)(size * 0.75)	- ((float)(MainActive.dpToPixels(12.0f))),(float) (size - off + MainActive.dpToPixels(8.0f)), paint);
			}
			
		}
	}
	public float getPer() {
		return per;
	}

	public void setPer(float per)
	{
		this.per = per;
		invalidate();
	}
	
	public void setType(int type)
	{
		this.type = type;
		invalidate();
	}
}
