/*
 * A loading animation that alternates between two bitmaps taken from the assets. Each bitmap is
 * scaled to a height of 60 dp and centred. onDraw switches frames by counting its own calls and
 * requests another draw every time, so the animation runs for as long as the view draws. Dispose
 * releases both bitmaps.
 */
package main.box.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import main.box.MainActive;
import main.rbrs.OBitmap;

public class BCLoadingCNRun extends View {

	private Bitmap[] bmp = new Bitmap[2];
	private Paint paint ;
	private int progress = 0;
	private Context mContext;
	
	public BCLoadingCNRun(Context context) {
		super(context);
		this.mContext=context;
		init();
	}
	
	public BCLoadingCNRun(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext=context;
		init();
	}

	public BCLoadingCNRun(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext=context;
		init();
	}
	 private void init()
	{	    	
		 paint = new Paint();
		 bmp[0] = OBitmap.LoadBitmapAssets(getResources(), "system/qg_run_01.png");
		 bmp[1] = OBitmap.LoadBitmapAssets(getResources(), "system/qg_run_02.png");
	}
	 
	/**
	 * Recycles both frames and drops the array. onDraw reads bmp[0], so the view must not be drawn
	 * again; setting alpha to 0 hides it.
	 */
	public void Dispose()
	{
        bmp[0].recycle();bmp[0]=null;
        bmp[1].recycle();bmp[1]=null;
        bmp=null;
        setEnabled(false);
        setFocusable(false);
        setAlpha(0);
	}
	 
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
        // Scale factor that maps the first frame's height to 60 dp; both frames share this one
        // matrix.
        float kx = 1.0f*MainActive.dpToPx(60)/(1.0f*bmp[0].getHeight());
        int x = getWidth()/2;
        int y = getHeight()/2;

        Matrix mtx = new Matrix();
        mtx.postScale(kx, kx);
        mtx.postTranslate(x - kx*(bmp[0].getWidth()/2), y -kx*(bmp[0].getHeight()/2));
 
        for(int i=0; i<2;i++)
        {
            // progress runs from 0 to 9, so progress/5 picks frame 0 for five draws and then frame
            // 1 for five.
            if(i == progress/5) 
            canvas.drawBitmap(bmp[i], mtx, paint);
        }
 
        progress ++;
        if(progress == 10) progress = 0;
 
        invalidate();
	}
}
