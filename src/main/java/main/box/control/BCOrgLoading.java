/*
 * A loading animation that cycles through four bitmaps decoded from raw resources. Each bitmap is
 * scaled to a height of 60 dp, centred, and shown for ten consecutive draws. Every onDraw
 * schedules the next one, so the cycle repeats while the view is visible.
 */
package main.box.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import main.box.MainActive;
import main.opalyer.R;

public class BCOrgLoading extends View {
	
	 private Bitmap[] bmp = new Bitmap[4];
	 Paint paint ;
	 private int progress = 0;
	

 public BCOrgLoading(Context context) {
     super(context);
     init();
 }

 public BCOrgLoading(Context context, AttributeSet attrs) {
     super(context, attrs);
     init();
 }

 public BCOrgLoading(Context context, AttributeSet attrs, int defStyle) {
     super(context, attrs, defStyle);
     init();
 }

 private void init()
 {	    	
 	 // Each stream is closed right after decoding, before the next resource is opened.
 	 InputStream is = this.getResources().openRawResource(R.drawable.org_load1);
 	 bmp[0] = BitmapFactory.decodeStream(is);
 	 closeStream(is);
 	 is = this.getResources().openRawResource(R.drawable.org_load2);
 	 bmp[1] = BitmapFactory.decodeStream(is);
 	 closeStream(is);
 	 is = this.getResources().openRawResource(R.drawable.org_load3);
 	 bmp[2] = BitmapFactory.decodeStream(is);
 	 closeStream(is);
 	 is = this.getResources().openRawResource(R.drawable.org_load4);
 	 bmp[3] = BitmapFactory.decodeStream(is);
 	 closeStream(is);
 	 
 	 paint = new Paint();
 }

 /**
  * A failure to close is ignored, since the bitmap has already been decoded by then.
  */
 private static void closeStream(InputStream is)
 {
 	 try {
 		 is.close();
 	 } catch (IOException e) {
 	 }
 }
 
 @Override
 protected void onDraw(Canvas canvas)
 {
     super.onDraw(canvas);

     // All four frames are scaled and placed by the first frame's size, so they must have the same
     // size to line up.
     float kx = 1.0f*MainActive.dpToPx(60)/(1.0f*bmp[0].getHeight());
     int x = getWidth()/2;
     int y = getHeight()/2;

     Matrix mtx = new Matrix();
     mtx.postScale(kx, kx);
     mtx.postTranslate(x - kx*(bmp[0].getWidth()/2), y -kx*(bmp[0].getHeight()/2));

     for(int i=0; i<4;i++)
     {
         // progress runs from 0 to 39, so progress/10 picks frames 0, 1, 2, 3, each for ten draws.
         if(i == progress/10) 
         {
             canvas.drawBitmap(bmp[i], mtx, paint);
         }
     }

     progress ++;
     if(progress == 40) progress = 0;

     invalidate();
 }

 
}
