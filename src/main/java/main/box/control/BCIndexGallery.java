/*
 * Provides a Gallery that moves one item per fling and draws a row of page dots along its bottom.
 * dispatchTouchEvent records the down point and, on each move, sets touchEnabled to false when the
 * gesture is mostly vertical. onTouchEvent then reports such events as unhandled. Callers set
 * pointCount. The highlighted dot is the selected item id modulo pointCount, so an adapter with
 * more items than dots cycles through them.
 */
package main.box.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import main.box.MainActive;

public class BCIndexGallery extends Gallery {
	
	private float downX, downY;
	private Paint dotPaint;
	public int pointCount;
	private boolean pointsHidden;
	private boolean touchEnabled;
	final int startIndex = 0;
	public BCIndexGallery(Context context) {
		super(context);
		init();
	}

	public BCIndexGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BCIndexGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init(){
		dotPaint = new Paint();  
        dotPaint.setColor(Color.BLACK);  
        dotPaint.setAntiAlias(true);  
        pointCount = 0;
        pointsHidden = false;
	}
	/**
	 * Fling momentum is replaced by one D-pad key press, so each fling moves exactly one item. A
	 * rightward finger movement selects the previous item, and a null event counts as leftward.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int keyCode;
		if(isFlingRight(e1, e2)){
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		}else{
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(keyCode, null);
		return true;
	}
	private boolean isFlingRight(MotionEvent e1,MotionEvent e2){  
        if(e1==null||e2==null){  
            return false;  
        }  
        if(e2.getX()>e1.getX()){  
            return true;  
        }else{  
            return false;  
        }  
    }
	
	public boolean dispatchTouchEvent(MotionEvent ev) {
	     switch (ev.getAction()) {
	         case MotionEvent.ACTION_DOWN:
	             Log.d("WEB","I  : DOWN");
	             downX = ev.getX();
	             downY = ev.getY();
	             touchEnabled = true;
	             break;
	         case MotionEvent.ACTION_UP:
	             Log.d("WEB","I  : U");
	             touchEnabled = true;
	             break;
	         case MotionEvent.ACTION_MOVE:
	             Log.d("WEB","I  : M");
	             final float distX = Math.abs(ev.getX() - downX);
	             
	             final float distY = Math.abs(ev.getY() - downY);
	             // Ties count as vertical. From a down point at (0,0), a move to (30,20) gives 40
	             // ≥ 30, which disables touch; a move to (30,10) gives 20 < 30, which keeps it
	             // enabled.
	             if (distY * 2f >= distX) {
		             touchEnabled = false;
	             }else {
		             touchEnabled = true;
	             }
	             Log.d("WEB",""+touchEnabled);
	             break;
	         case MotionEvent.ACTION_CANCEL:
	             Log.d("WEB","I  : C");
	             touchEnabled = true;
	             break;
	         default:
	             break;
	     }
	    	 return super.dispatchTouchEvent(ev);
		}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
	        return super.onInterceptHoverEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	     Log.d("WEB","I:" + touchEnabled);
	     if (touchEnabled ) {
	             return super.onTouchEvent(event);
	         } else {
	             // Gallery still processes the event to keep its state consistent, but the event
	             // is reported as not consumed.
	             super.onTouchEvent(event);
	             return false;
	         }
	}
	protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pointsHidden == true)
            return;
 
        // Dot centers are 15 dp apart, and width is the span from the first center to the last.
        // Four dots span 45 dp, and startX centers that span.
        int width = (pointCount - 1) * MainActive.dpToPx(15); 
        int startX = (getWidth() - width)/2;  
        for(int i=0; i < pointCount; i++){
            // Each dot is drawn twice: a gray copy offset 1 dp down and right as a shadow, then
            // the light fill. Dots have radius 3 dp, and the selected one is redrawn at 5 dp.
            dotPaint.setAlpha(180); 
            dotPaint.setColor(Color.GRAY);
            canvas.drawCircle( i * MainActive.dpToPx(15) + startX + MainActive.dpToPx(1), getHeight() - MainActive.dpToPx(10) + MainActive.dpToPx(1), MainActive.dpToPx(3), dotPaint); 
            dotPaint.setColor(Color.rgb(0xF0, 0xF0, 0xF0));
            canvas.drawCircle( i * MainActive.dpToPx(15) + startX, getHeight() - MainActive.dpToPx(10), MainActive.dpToPx(3), dotPaint); 
 
            // The loop body runs only when pointCount is positive, so the modulo never divides by
            // zero. With selected id 7 and 3 dots, dot 1 is highlighted.
            if (getSelectedItemId() % pointCount == i){
                dotPaint.setAlpha(255); 
                dotPaint.setColor(Color.GRAY);
                canvas.drawCircle( i * MainActive.dpToPx(15) + startX + MainActive.dpToPx(1), getHeight() - MainActive.dpToPx(10) + MainActive.dpToPx(1), MainActive.dpToPx(5), dotPaint); 
                dotPaint.setColor(Color.rgb(0xF0, 0xF0, 0xF0));
                canvas.drawCircle( i * MainActive.dpToPx(15) + startX, getHeight() - MainActive.dpToPx(10), MainActive.dpToPx(5), dotPaint); 
            }
        }
    }
	public void hidePoint(boolean b){
        pointsHidden = b;
    }
	
}
