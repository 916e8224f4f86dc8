/*
 * Draws a spinner of eight dots on a circle whose radius is a quarter of the view's width. The
 * largest and most opaque dot steps one place clockwise every four frames, and the dots behind it
 * shrink and fade in turn. Each onDraw advances a frame counter and then calls invalidate, so the
 * animation keeps running while the view is shown.
 */
package main.box.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BCMyLoadnig extends View {
 /**
  * Pixel centre of each dot, rebuilt on every draw. Index 0 is at the top, and the indices go
  * clockwise in 45 degree steps.
  */
 private int[][] centers = new int[8][2];
 private float[] radiusRatios = new float[] {1.0F , 0.9F, 0.8F, 0.7F, 0.6F, 0.5F, 0.4F, 0.3F}; // 每个点的半径相对于最大半径的比值
 /**
  * The same orange at falling alpha, paired by index with radiusRatios.
  */
 private int[] colors = new int[] {0xffff6600, 0xeeff6600, 0xddff6600, 0xccff6600,0xbbff6600, 0xaaff6600, 0x99ff6600, 0x55ff6600 }; // 每个点的颜色
 private Paint paint ;
 private int progress = 0;
public BCMyLoadnig(Context context) {
	super(context);
	Init();
}

public BCMyLoadnig(Context context, AttributeSet attrs) {
	super(context, attrs);
	Init();
}

public BCMyLoadnig(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	Init();
}

public void Init(){
	paint = new Paint(); 
}

@Override
protected void onDraw(Canvas canvas) {
	super.onDraw(canvas);
	
    int centerX = (int)(getWidth() / 2);
    int centerY = (int)(getHeight() / 2);
    int centerRadius = (int)(getWidth() / 4); // 中心View的半径
    // Largest dot radius. Example: a 240 px wide view gives a 60 px ring radius and 20 px for the
    // largest dot.
    int pointRadius = (int)(getWidth() / 12); // 最大圆点的半径
    // Gives the x and y offset of the diagonal dots, which lie at 45 degrees on the ring.
    final float cos045 = (float) (Math.sqrt(2) / 2); // cos45度
    progress += 1;
    paint.setAntiAlias(true); // 设置抗锯齿
    // 确定一个圆环8个点的各自中心坐标
    centers[0][0] = centerX;
    centers[0][1] = centerY - centerRadius;
    centers[1][0] = (int) (centerRadius * cos045) + centerX;
    centers[1][1] = centerY - (int) (centerRadius * cos045);
    centers[2][0] = centerX + centerRadius;
    centers[2][1] = centerY;
    centers[3][0] = (int) (centerRadius * cos045) + centerX;
    centers[3][1] = (int) (centerRadius * cos045) + centerY;
    centers[4][0] = centerX;
    centers[4][1] = centerY + centerRadius;
    centers[5][0] = centerX - (int) (centerRadius * cos045);
    centers[5][1] = (int) (centerRadius * cos045) + centerY;
    centers[6][0] = centerX - centerRadius;
    centers[6][1] = centerY;
    centers[7][0] = centerX - (int) (centerRadius * cos045);
    centers[7][1] = centerY - (int) (centerRadius * cos045);
    
    for (int i = 0; i < 8; i++) { // 对八个点依次设置颜色，实心，画出来
        int index = (progress / 4) % 8; // 当前最大最亮的点，每4帧前进一位
        // (index + 8 - i) % 8 is how many places dot i trails the leading dot. Example: progress 9
        // gives index 2, so dot 2 gets ratio 1.0, dot 1 gets 0.9 and dot 3 gets 0.3, being the
        // last one in the chain.
        int pointRadius2 = (int) (pointRadius * radiusRatios[(index + 8 - i) % 8]);
        int color = colors[(index + 8 - i) % 8];
        paint.setColor(color);
        canvas.drawCircle(centers[i][0], centers[i][1], pointRadius2, paint);
    }
    
    // Resetting at 800 keeps the motion smooth: 800 / 4 = 200, and 200 % 8 = 0, the same lead dot
    // as progress 0.
    if (progress == 100 * 8) {
        progress = 0; // 进行一次循环后转至0角度继续进行循环
    }
    invalidate(); // 请求下一帧重绘
    
}
}
