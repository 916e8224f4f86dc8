/*
 * Draws a game-list button whose look depends on the public integer state. Each drawing pass picks
 * a background color, may add a progress fill, and draws either a fixed label or a computed one.
 * Callers set state directly, feed progress through SetValue and pass a speed string through
 * setSpeed; onDraw reads all three on every pass. layoutText writes the shared text size and
 * textX/textY, so it must run just before each drawText that uses them. On Lollipop and later
 * every onDraw ends by requesting another draw.
 */
package main.box.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import main.box.MainActive;

/**
 * 游戏列表中的按钮
 *
 *
 */
public class BCMyGameButton extends Button {
	
	/**
	 * Selects the drawing branch in onDraw. The pairs 0 and 9, 1 and 10, 2 and 7, and 3 and 8 each
	 * share a branch, and 4 and 5 have their own; any other value draws only the base Button.
	 */
	public int state;
	
	/**
	 * Fraction from 0 to 1 of the bar that is filled; it scales the inner right edge in states 1,
	 * 5 and 10.
	 */
	private float progress = 0;
	/**
	 * Shown above the percentage in state 1; it is drawn exactly as given.
	 */
	private String speed = "0kb/s";

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	private Paint backgroundPaint;
	private Paint progressPaint;
	private Paint textPaint;
	private int cornerRadius;
	private float inset;
	private int textSize;
	/**
	 * Baseline position written by layoutText and read by the drawText call that follows it.
	 */
	private int textX;
	private int textY;

	public BCMyGameButton(Context context) {
		super(context);
		init();
	}

	public BCMyGameButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public BCMyGameButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * All three constructors call this, so the paints and dp-based sizes exist before the first
	 * draw.
	 */
	public void init() {
		// 文字的位移
		textX = 0;
		textY = 0;

		// 文字的大小
		textSize = MainActive.dpToPixels(12.0F);
		// 圆角半径
		cornerRadius = MainActive.dpToPixels(5.0F);
		// 内边距
		inset = MainActive.dpToPixels(1.0F);

		// 背景画笔
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		// 进度画笔
		progressPaint = new Paint();
		// 字体画笔
		textPaint = new Paint();
		textPaint.setTextSize(textSize);
	}

	// 设置进度值
	public void SetValue(int value) {
		// Example: 45 gives 0.45. Values outside 0..100 fill the bar completely rather than being
		// clamped to the nearest end.
		if (value >= 0 && value <= 100) {
			progress = (float) ((value * 1.0 / 100) * 1.0);
		} else {
			progress = 1;
		}
		invalidate();
	}

	// 计算文字位置
	public void layoutText(int page, String layoutText) {
		if (page == 1) {
			// Text size is a third of the height on wide buttons and a quarter of the width on
			// tall ones; for example, 120x60 gives size 20.
			if (this.getWidth() >= this.getHeight()) {
				textPaint.setTextSize(this.getHeight() / 3);
			} else {
				textPaint.setTextSize(this.getWidth() / 4);
			}
			// Starting one text size left of center centers a label about two square glyphs wide.
			textX = this.getWidth() / 2 - (int) textPaint.getTextSize();
			// Centers one line vertically, moves down to the baseline, then lifts it by a fifth of
			// the size. Example: height 60 and size 20 give (60-20)/2+20-4 = 36.
			textY = (this.getHeight() - (int) textPaint.getTextSize()) / 2+ (int) textPaint.getTextSize() - (int) textPaint.getTextSize() / 5;
		} else if (page == 2) {
			textPaint.setTextSize(textSize);
			// measureText uses the size just set, so it must follow setTextSize.
			float left = textPaint.measureText(layoutText);
			textX = (int) ((this.getWidth() - left) / 2f);
			textY = this.getHeight() / 2 - textSize / 5;
		}else if (page == 3) {
			textPaint.setTextSize(textSize);
			float left = textPaint.measureText(layoutText);
			textX = (int) ((this.getWidth() - left) / 2f);
			textY = this.getHeight() / 2 +  textSize - textSize / 5;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 控件的宽高

		int width = this.getWidth();
		int height = this.getHeight();

		if (state == 0 || state == 9) {
			// 灰色背景
			backgroundPaint.setAntiAlias(true);// 抗锯齿
			backgroundPaint.setARGB(255, 201, 201, 201);
			// The outer rect and the inset rect share one grey, so the button looks solid.
			canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius,cornerRadius, backgroundPaint);

			progressPaint.setAntiAlias(true);// 抗锯齿

			progressPaint.setARGB(255, 201, 201, 201);
			canvas.drawRoundRect(new RectF(inset, inset, width - inset, height - inset), cornerRadius, cornerRadius,
					progressPaint);

			textPaint.setAntiAlias(true);
			textPaint.setARGB(255, 255, 255, 255);

			if (state == 0) {
				layoutText(1, "开始");
				canvas.drawText("开始", textX, textY, textPaint);
			}
			if (state == 9) {
				layoutText(1, "待更新");
				// Drawn from x=10 rather than textX because this three-glyph label would not fit
				// the two-glyph centering.
				canvas.drawText("待更新", 10, textY, textPaint);
			}
		} else if (state == 1 || state == 10) {

			// 蓝色背景
			backgroundPaint.setAntiAlias(true);// 抗锯齿
			backgroundPaint.setARGB(255, 142, 229, 238);
			canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius,cornerRadius, backgroundPaint);

			// 灰色底
			progressPaint.setAntiAlias(true);// 抗锯齿

			progressPaint.setARGB(255, 201, 201, 201);
			canvas.drawRoundRect(new RectF(inset, inset, width - inset, height - inset), cornerRadius, cornerRadius,
					progressPaint);

			progressPaint.setAntiAlias(true);// 抗锯齿

			progressPaint.setARGB(255, 142, 229, 238);
			// The right edge, not the width, is scaled by progress: at 1 it reaches width - inset,
			// at 0.5 it reaches half of that. The fill uses half the corner radius.
			canvas.drawRoundRect(new RectF(inset, inset, (width - inset)*progress, height - inset), cornerRadius/2, cornerRadius/2,
					progressPaint);

			textPaint.setAntiAlias(true);
			textPaint.setARGB(255, 255, 255, 255);

			if (state == 1) {
				// Example: progress 0.456 shows 45, because the int cast truncates.
				int displayValue = (int) (progress * 100);
				String value = displayValue + "%";
				// Each layoutText overwrites textX/textY just before its own drawText, so speed
				// and percentage land on separate lines.
				layoutText(2, speed);
				canvas.drawText(speed, textX, textY, textPaint);
				layoutText(3, value);
				canvas.drawText(value, textX, textY, textPaint);
			} else if (state == 10) {
				layoutText(1, "获取");
				canvas.drawText("获取", textX, textY, textPaint);
			}

		} else if (state == 2 || state == 7) {

			// 灰色背景
			backgroundPaint.setAntiAlias(true);// 抗锯齿
			backgroundPaint.setARGB(255, 201, 201, 201);
			canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius,cornerRadius, backgroundPaint);

			progressPaint.setAntiAlias(true);// 抗锯齿

			progressPaint.setARGB(255, 201, 201, 201);
			canvas.drawRoundRect(new RectF(inset, inset, width - inset, height - inset), cornerRadius, cornerRadius,
					progressPaint);

			textPaint.setAntiAlias(true);
			textPaint.setARGB(255, 255, 255, 255);
			// Both labels are two glyphs wide, so one layout serves either text.
			layoutText(1, "准备");
			if (state == 2) {
				canvas.drawText("准备", textX, textY, textPaint);
			} else {
				canvas.drawText("等待", textX, textY, textPaint);
			}
		} else if (state == 3 || state == 8) {

			// 更新背景
			backgroundPaint.setAntiAlias(true);// 抗锯齿
			backgroundPaint.setARGB(255, 255, 127, 36);
			canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius,cornerRadius, backgroundPaint);

			// Orange fill with no inner rect; the layout is computed from one two-glyph label and
			// reused for both.
			layoutText(1, "更新");
			textPaint.setAntiAlias(true);
			textPaint.setARGB(255, 255, 255, 255);

			if (state == 3) {
				canvas.drawText("更新", textX, textY, textPaint);
			} else if (state == 8) {
				canvas.drawText("试玩", textX, textY, textPaint);
			}

		} else if (state == 4) {
			backgroundPaint.setAntiAlias(true);// 抗锯齿
			backgroundPaint.setARGB(255, 255, 102, 0);
			canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius,cornerRadius, backgroundPaint);

			layoutText(1, "开始");

			textPaint.setAntiAlias(true);
			textPaint.setARGB(255, 255, 255, 255);
			canvas.drawText("开始", textX, textY, textPaint);
		}else if(state == 5){
			// 蓝色背景
			backgroundPaint.setAntiAlias(true);// 抗锯齿
			backgroundPaint.setARGB(255, 142, 229, 238);
			canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius,cornerRadius, backgroundPaint);

			// 灰色底
			progressPaint.setAntiAlias(true);// 抗锯齿

			progressPaint.setARGB(255, 201, 201, 201);
			canvas.drawRoundRect(new RectF(inset, inset, width - inset, height - inset), cornerRadius, cornerRadius,
					progressPaint);

			progressPaint.setAntiAlias(true);// 抗锯齿

			progressPaint.setARGB(255, 142, 229, 238);
			// Same fill as state 1, but the label here is fixed, with no speed or percent.
			canvas.drawRoundRect(new RectF(inset, inset, (width - inset)*progress, height - inset), cornerRadius/2, cornerRadius/2,
					progressPaint);

			textPaint.setAntiAlias(true);
			textPaint.setARGB(255, 255, 255, 255);

			layoutText(1, "暂停");

			canvas.drawText("暂停", textX, textY, textPaint);

		}

		// 重绘
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Redrawing from inside onDraw keeps the view repainting on API 21 and later, so
			// changes to state and speed appear without a call to invalidate; on older versions
			// only SetValue triggers a redraw.
			invalidate();
		}
	}
}
