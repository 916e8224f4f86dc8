/*
 * Shows a loading screen on a SurfaceView while game data is prepared on a worker thread. When the
 * surface is created and no game data is loaded yet, it loads the screen's images and starts two
 * threads. The init thread builds the data, system, vars and font, then sets the static progress
 * to 100. The refresh thread moves the displayed percent up by one about every 10 ms toward that
 * progress and redraws each step. Once both reach 100, the init thread posts a message whose
 * handler runs the OnLoadFinish callback.
 */
package main.test.opalyer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import es7xa.rt.XVal;

import game.data.DGameSystem;
import game.data.DMain;
import game.data.DSaveFile;

import gametest.scene.XSGame;

import java.math.BigDecimal;
import java.util.Random;

import main.box.MainActive;
import main.rbrs.OBitmap;
import main.opalyer.file.ArgbColor;
import main.rbrs.XGameValue;
import main.rbrs.XTOFont;

public class GameLoadView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Target progress, 0 to 100. The init thread writes it and the refresh thread reads it.
	 */
	public static float Loadproess = 0;// 加载进度

	private SurfaceHolder sfh;

	private int colorFount;// 颜色

	/**
	 * Reference layout of 540x960. Positions in onDraw are given in these units and multiplied by
	 * zoomX or zoomY.
	 */
	private int width, height;// 放缩参考的宽和高

	private int screenW, screenH;// 屏幕大小真实的值

	private float zoomX, zoomY;// 放缩比例

	/**
	 * Displayed percent. It starts at 1 and is raised one step at a time up to 100.
	 */
	private int value;// 当前加载进度

	private Bitmap backLoadPro;// 底部加载进度条图片

	private Bitmap frontLoadPro;// 顶部加载进度条图片

	private Bitmap loadingBackground;

	private Bitmap[] loadingBitmap;

	/**
	 * Alternates between 0 and 1 on each draw to animate the runner.
	 */
	private int bitmapIndex;

	private String tip;

	private String[] tips;

	public static interface OnLoadFinish {
		public abstract void OnFinish();
	}

	public OnLoadFinish finishLoad;

	public void SetFinishEvent(OnLoadFinish finishLoad) {
		this.finishLoad = finishLoad;
	}

	/**
	 * Draws once, then polls every 10 ms. Whenever the integer part of Loadproess is at least
	 * value, value is raised by one and redrawn while it is at most 100. For example, once
	 * Loadproess becomes 100, value runs 2 to 100 in about a second, and the loop exits after
	 * drawing 100.
	 */
	private class RefreshThread extends Thread {
		@Override
		@SuppressLint("WrongCall")
		public void run() {
			try {
				onDraw();
			} catch (Exception e) {
				e.printStackTrace();
			}
			while (true) {
				try {
					if ((int) Loadproess >= value) {
						value += 1;
						if (value <= 100) {
							onDraw();
						}
						if (value >= 100 && Loadproess >= 100) {
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Rounds half-up to three decimals through the exact BigDecimal of the float; for example,
	 * 1.23456f gives about 1.235.
	 */
	public float RoundFloat(float f) {
		return new BigDecimal(f).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	public GameLoadView(Context context) {
		super(context);
		Init();
	}

	public GameLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init();
	}

	public GameLoadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Init();
	}

	/**
	 * Called by every constructor. screenW takes XVal.SHeight and screenH takes XVal.SWidth. If
	 * SHeight is 1080, zoomX is 1080/540 = 2. nextInt(3) yields 0 to 2, matching the three tips.
	 */
	public void Init() {
		sfh = this.getHolder();
		sfh.addCallback(this);

		screenW = XVal.SHeight;
		Log.d("WEB", "screenW" + screenW);
		screenH = XVal.SWidth;
		Log.d("WEB", "screenH" + ":" + screenH);
		width = 540; // 放缩参考分辨率
		height = 960;
		zoomX = (screenW * 1.0f) / (width * 1.0f);
		zoomY = (screenH * 1.0f) / (height * 1.0f);
		colorFount = (new ArgbColor(114, 75, 43)).toArgb();
		value = 1;
		bitmapIndex = 0;
		tips = new String[] { "小提醒:长按屏幕可以快进剧情哦", "小提醒:右上角有个菜单什么的，我才不会告诉你们呢", "小提醒:QAQ一定要记得多存盘啊" };
		Random r = new Random();
		tip = tips[r.nextInt(3)];

	}

	/**
	 * Each bitmap is dereferenced without a null check, so this must run only after surfaceCreated
	 * has loaded them.
	 */
	public void Dispose() {
		backLoadPro.recycle();
		backLoadPro = null;
		frontLoadPro.recycle();
		frontLoadPro = null;
		loadingBackground.recycle();
		loadingBackground = null;
		loadingBitmap[0].recycle();
		loadingBitmap[0] = null;
		loadingBitmap[1].recycle();
		loadingBitmap[1] = null;
		loadingBitmap = null;
		this.setEnabled(false);
		this.setFocusable(false);
		this.setAlpha(0f);
	}

	/**
	 * synchronized so the two callers of this method never draw at once. The finally block posts
	 * the canvas even when drawing throws.
	 */
	public synchronized void onDraw() {
		Canvas canvas = sfh.lockCanvas(); // 得到了lockCanvas这个画布
		try {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			Matrix backGroundMatrix = new Matrix();
			// The horizontal scale uses screenH over the image width, and the vertical scale uses
			// screenW over the image height.
			float scale = (screenH * 1.0f) / (loadingBackground.getWidth() * 1.0f);
			float scaleY = (screenW * 1.0f) / (loadingBackground.getHeight() * 1.0f);
			backGroundMatrix.postScale(scale, scaleY);
			canvas.drawBitmap(loadingBackground, backGroundMatrix, paint);
			/** part底部进度条 **/
			{
				// backLoadPro
				Matrix bottomLoadPro = new Matrix();
				// The back bar is scaled so its width is one third of screenH, then placed at
				// reference point (320,430).
				float zoom = (screenH * 1.0f) / (backLoadPro.getWidth() * 1.0f);
				zoom = zoom / 3;
				bottomLoadPro.postScale(zoom, zoom);
				bottomLoadPro.postTranslate(320 * zoomY, 430 * zoomX);
				canvas.drawBitmap(backLoadPro, bottomLoadPro, paint);
			}

			/** part顶部进度条 **/
			{
				// frontLoadPro
				float topProgress = ((value * 1.0f) / 100);
				// Scaled from the back bar's width so both bars line up. The x scale is also
				// multiplied by value/100, so at 50 the front bar covers half.
				Matrix topLoadPro = new Matrix();
				float zoom = (screenH * 1.0f) / (backLoadPro.getWidth() * 1.0f);
				zoom = zoom / 3;
				topLoadPro.setScale(zoom * topProgress, zoom);
				topLoadPro.postTranslate(320 * zoomY, 430 * zoomX);
				canvas.drawBitmap(frontLoadPro, topLoadPro, paint);
			}

			/** part进度的百分比 **/
			{
				float zoom = (screenH * 1.0f) / (backLoadPro.getWidth() * 1.0f);
				zoom = zoom / 3;
				int textSize = MainActive.dpToPx(12);
				paint.setTextSize(textSize);
				paint.setColor(colorFount);
				float x = 650 * zoomY;
				float y = 430 * zoomX;
				// Places the text baseline so text of size textSize is centred in the scaled bar
				// height, with 0.9 of the size above the baseline.
				float textY = (frontLoadPro.getHeight() * zoom - textSize) / 2 + textSize * 0.9f;
				canvas.drawText(value + "%", x, y + textY, paint);
			}

			/** part 注释（提醒） **/
			{
				int tipSize = MainActive.dpToPx(12);
				paint.setTextSize(tipSize);
				paint.setColor(colorFount);
				// Centres the text as if each character were tipSize wide, without counting the
				// "Tips:" prefix. For example, 15 characters at size 36 on 1080 gives (1080-540)/2
				// = 270.
				float tipX = (screenH - tip.length() * tipSize) * 1.0f / 2;
				float tipY = 500 * zoomX;
				canvas.drawText("Tips:" + tip, tipX, tipY, paint);
			}

			{
				/** part 跑的小人 **/
				Bitmap temp = loadingBitmap[bitmapIndex];
				Matrix tempMatrix = new Matrix();
				// The runner's width becomes one tenth of screenH. It is centred on reference
				// point (490,290) by subtracting half its scaled height from x and half its width
				// from y.
				float tempZoom = (screenH * 1.0f) / (temp.getWidth() * 1.0f);
				tempZoom = tempZoom / 10;
				tempMatrix.postScale(tempZoom, tempZoom);
				tempMatrix.postTranslate(490 * zoomY - (temp.getHeight() / 2) * tempZoom, 290 * zoomX
						- (temp.getWidth() / 2) * tempZoom);
				canvas.drawBitmap(temp, tempMatrix, paint);
				if (bitmapIndex == 0) {
					bitmapIndex = 1;
				} else {
					bitmapIndex = 0;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sfh.unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * Runs only while no game data exists. Errors from the web request and from the first font are
	 * printed. A failed font build calls ExitGame. The first font is used only to check DataIs and
	 * is then disposed. The final font is rebuilt as a bitmap or non-bitmap font based on
	 * IsUserBitmapFont.
	 */
	Runnable initR = new Runnable() {
		@Override
		public void run() {
			if (XGameValue.data == null) {
				Loadproess = 0;
				XGameValue.data = new DMain();
				XGameValue.isHD = false;
				/*
				 * 连接web，获取游戏数据
				 */
				try {
					XSGame.PostURL(4001);
				} catch (Exception e) {
					e.printStackTrace();
				}
				XGameValue.system = new DGameSystem();
				DSaveFile.LoadVarsEx();
				try {
					XGameValue.font = new XTOFont(
							XGameValue.data.System.FontName,
							XGameValue.data.System.FontSize);
				} catch (Exception e) {
					e.printStackTrace();
					OrgPlayerActivity.ExitGame();
				}
				if (!XGameValue.font.DataIs) {
					OrgPlayerActivity.ExitGame();
				} else {
					/*
					 * 获得主角最大尺寸
					 */
					XGameValue.hotPath.GetMaxWidth();
					XGameValue.font.Dispose();
					XGameValue.font = null;
					if (XGameValue.IsUserBitmapFont) {
						XGameValue.font = new XTOFont(
								XGameValue.data.System.FontName,
								XGameValue.data.System.FontSize);
					} else {
						XGameValue.font = new XTOFont(
								XGameValue.data.System.FontName);
					}
					XVal.IsUserBitmapFont = XGameValue.IsUserBitmapFont;
					// Truncated to int; for example, size 18 at zoom 1.5 gives 27.
					XGameValue.CurFontSize = (int) (XGameValue.data.System.FontSize * XGameValue.FontZoom);
					XVal.FONT_COLOR = XGameValue.data.System.FontUiColor;
					XVal.FONT_SIZE = XGameValue.data.System.FontSize;
					// After setting the target, the thread polls every 300 ms until the refresh
					// thread has also shown 100, then sends one message and stops.
					Loadproess = 100;
					while (true) {
						try {
							Thread.sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (Loadproess >= 100 && value >= 100) {
							upDateHandler.sendMessage(upDateHandler.obtainMessage());
							break;
						}
					}
				}
			}

		}
	};

	/**
	 * Built with no Looper argument, so it delivers to the thread that constructs the view, and
	 * the callback runs there rather than on the worker.
	 */
	Handler upDateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (finishLoad != null) {
				finishLoad.OnFinish();
			}
		}
	};

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// When data already exists, no bitmaps are loaded and no thread starts. The init thread is
		// a daemon so it does not keep the process alive.
		if (XGameValue.data == null) {
			// backLoadPro
			backLoadPro = OBitmap.LoadBitmapAssets(getResources(), "system/3.png");
			frontLoadPro = OBitmap.LoadBitmapAssets(getResources(), "system/2.png");
			loadingBackground = OBitmap.LoadBitmapAssets(getResources(), "system/loading_background.png");
			loadingBitmap = new Bitmap[2];
			loadingBitmap[0] = OBitmap.LoadBitmapAssets(getResources(), "system/qg_run_01.png");
			loadingBitmap[1] = OBitmap.LoadBitmapAssets(getResources(), "system/qg_run_02.png");
			(new RefreshThread()).start();
			Thread initThread = new Thread(initR);
			initThread.setDaemon(true);
			initThread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
