/*
 * Draws a pull-down button: a grey rounded frame, a white rounded face inset by one pixel, and a
 * corner bitmap centred and turned by degree. The bitmap's scale comes from the view's width
 * relative to a second, background bitmap. When degree is set to a value that is not a multiple of
 * 180, each draw adds 10 degrees until it reaches the next multiple of 180, and the rotation then
 * stays there.
 */
package main.box.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import main.box.MainActive;
import main.opalyer.R;

/**
 * 转动的下拉控件
 */
public class BCRotatePullButton extends View {
	
	private Bitmap bitmapC,bitmapB;
	/**
	 * Size of the background bitmap; only its width is used, as the reference for scaling the
	 * corner bitmap.
	 */
	private int bwdith,bheight;
	
	private Paint paintF,paintBg,paintBor;
	/**
	 * Current rotation of the corner bitmap in degrees. Callers write this field directly to start
	 * a turn.
	 */
	public float degree;
	private String text;
	//圆角值
	private float roundConner;
	//字体大小
	private float fontSize;
	//边框宽度
	private float border;
	private boolean isDown;
	
	private Matrix matrix1,matrix2;
	private Context mContext;
	
	public BCRotatePullButton(Context context) {
		super(context);
		Init();
	}

	public BCRotatePullButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init();
	}

	public BCRotatePullButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Init();
	}
	
	private void Init(){
		degree=0;
		InputStream in = getResources().openRawResource(R.drawable.pulldown_corner);
		try {
			bitmapC = BitmapFactory.decodeStream(in);
		} finally {
			closeQuietly(in);
		}
		in = getResources().openRawResource(R.drawable.pulldown_back);
		try {
			bitmapB = BitmapFactory.decodeStream(in);
		} finally {
			closeQuietly(in);
		}
		bwdith =bitmapB.getWidth();
		bheight =bitmapB.getHeight();
		paintF = new Paint();
		paintF.setAntiAlias(true);
		paintF.setColor(0xf0f0f0);
		paintBg= new Paint();
		paintBg.setAntiAlias(true);
		paintBg.setARGB(255, 255, 255, 255);//白色
		paintBor= new Paint();
		paintBor.setAntiAlias(true);
		paintBor.setARGB(255, 160, 160, 160);//灰色
		matrix1 =new Matrix();
		matrix2 =new Matrix();
		roundConner=MainActive.dpToPx(10);
		fontSize=MainActive.dpToPx(12);
		border=MainActive.dpToPx(3);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int wth =getWidth();
		int hth =getHeight();
		// Scales the corner bitmap relative to the background bitmap's width. Example: a 200 px
		// wide view and a 100 px wide background give kx = 2.4.
		float kx =wth*1.0f*1.2f/(1.0f*bwdith);
		paintBg.setTextSize(fontSize);
		canvas.drawRoundRect(new RectF(0,0,wth,hth),roundConner,roundConner,paintBor);
		
		// Top-left position that centres the scaled corner bitmap within the view.
		int px =(int)(wth/2-1.0f*bitmapC.getWidth()/2.0f*kx);
		int py =(int)(hth/2-1.0f*bitmapC.getHeight()/2.0f*kx);
		
		matrix1.setTranslate(px, py);
		
		// Matrix steps added with pre are applied first, so the bitmap is rotated about its own
		// centre, then scaled, and only then moved by the translation.
		matrix1.preScale(kx, kx);
		canvas.drawRoundRect(new RectF(1,1,wth-1,hth-1), roundConner, roundConner, paintBg);
		matrix1.preRotate(degree, bitmapC.getWidth()/2, bitmapC.getHeight()/2);
		canvas.drawBitmap(bitmapC, matrix1, paintBor);
		// Example: degree set to 10 goes 20, 30, and so on up to 180 over 17 draws, then stops. At
		// 0 the bitmap does not move, but invalidate still asks for another draw.
		if(degree%180!=0){
			degree+=10;
		}
		invalidate();
	}
	
	private static void closeQuietly(InputStream in){
		try {
			in.close();
		} catch (IOException e) {
		}
	}
	
	public void setButtonText(final String text){
		this.text=text;
	}
	
	/**
	 * The size is given in dp and converted to pixels here; the colour goes to paintF.
	 */
	public void setFontSize(int size_dip,int color){
		fontSize=MainActive.dpToPx(size_dip);
		paintF.setColor(color);
	}
}
