/*
 * Full-screen loading screen drawn on a SurfaceView while a game is prepared on background
 * threads. When the surface is created and no game context exists yet, it loads one of two bitmap
 * sets (chosen by landscape), resets the static progress to 0, and starts two daemon threads. The
 * draw thread moves the displayed percent toward progress and redraws the layered screen every few
 * milliseconds. The load task builds the game data, save data and render surface, sets progress to
 * 100, then polls until the bar shows 100 and ready holds, and finally posts to uiHandler so the
 * finish listener runs. The cancelled flag is shared by both threads, and each loop step checks
 * it.
 */
package engine.oplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.view.GameConfig;
import engine.font.BitmapUtils;
import engine.font.GameGlobals;
import engine.core.RenderSurface;
import engine.game.account.AccountSync;
import engine.game.data.PlayerData;
import engine.game.data.ProgressState;
import engine.game.data.SaveData;
import engine.game.util.ResourcePreparer;

import es7xa.runtime.RuntimeState;

import java.util.Random;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceUtil;

public class GameLoadView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Written by the load task and read by the draw thread; the shown code only sets it to 0 when
	 * the surface is created and to 100 once the render surface is built.
	 */
	public static float progress;
	private SurfaceHolder surfaceHolder;

	private Bitmap iconBitmap;
	private Bitmap shadeBitmap;
	private Bitmap backBitmap;
	private Bitmap fordBitmap;

	/**
	 * Holds three animation frames; frameIndex cycles 0, 1, 2 and also sets how many dots follow
	 * the loading text.
	 */
	private Bitmap[] loadingFrames;
	private int frameIndex;

	private int screenWidth;
	private int screenHeight;
	/**
	 * Set in init from the screen size and two fixed design numbers, then used to place the bar
	 * and the text.
	 */
	private float scaleX;
	private float scaleY;
	private int designWidth;
	private int designHeight;

	/**
	 * Counts drawFrame calls between frame changes; it is reset to 0 each time the frame advances.
	 */
	private int dotTick;

	private String[] tips;
	private String currentTip;

	private Typeface typeface;

	private String loadingText;

	/**
	 * Percent shown by the bar: 1 after init, 10 once the draw thread starts, and capped by
	 * progress.
	 */
	private int percent;

	/**
	 * Every loop in both threads checks this flag and stops when it is set; the load task also
	 * sets it itself when building the first render surface throws.
	 */
	public boolean cancelled;
	public static int loadStage;
    /**
     * Set to true in init; the load task only fires the finish message while it is still true, so
     * other code can hold the screen by clearing it.
     */
    public boolean ready;

	/**
	 * Chooses the asset set in surfaceCreated and the bar offset in drawFrame, so it must be set
	 * before the surface is created.
	 */
	public boolean landscape;
    /**
     * Called through uiHandler, not on the worker thread, once loading ends and the bar has
     * reached 100.
     */
    public OnLoadFinishedListener finishListener;
    public interface OnLoadFinishedListener {
        void onLoadFinished();
    }

	/**
	 * A Handler built with no arguments binds to the Looper of the thread that constructs the
	 * view, so the listener runs there.
	 */
	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (finishListener != null) {
				finishListener.onLoadFinished();
			}
		}
	};

	/**
	 * java 加载入口
	 */
	Runnable loadTask = new Runnable() {
		// Runs only when GameGlobals.gameContext is null and builds, in order: player data,
		// progress state, prepared resources, save data, a probe render surface, then the real
		// render surface. Since run is synchronized on the Runnable, two threads running the same
		// task would be serialized.
		@Override
		public synchronized void run() {
			if (GameGlobals.gameContext == null) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				GameGlobals.gameContext = new PlayerData();
				GameGlobals.gameEnded = false;

				try {
					// Checked before the statistics report; an exception from the report is only
					// logged, so loading continues.
					if (cancelled) {
						return;
					}
					engine.game.ui.GameLoopState.reportStatistics(4001, null);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Stored in a global that other code reads; it is replaced on each load.
				GameGlobals.resourceTable = new ProgressState();

				ResourcePreparer.prepare();

				// Both branches load save data with true; a logged-in user first has the account
				// data loaded.
				if (MyApplication.userData.login.isLogin) {
					AccountSync.getInstance().load();
					SaveData.load(true);
				} else {
					SaveData.load(true);
				}

				// Runs sync(1) on its own thread when syncState is 1; the load task does not wait
				// for it.
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (AccountSync.getInstance().syncState == 1) {
							AccountSync.getInstance().sync(1);
						}
					}
				}).start();

				try {
					if (cancelled) {
						return;
					}
					// Builds a render surface from the game's width and height; if this throws,
					// the globals are cleared, the game exits with code 0, and cancelled is set so
					// every later step is skipped.
					GameGlobals.renderSurface = new RenderSurface(GameGlobals.gameContext.header.gameWidth,
							GameGlobals.gameContext.header.gameHeight);
				} catch (Exception e) {
					e.printStackTrace();
					GameGlobals.gameContext = null;
					GameGlobals.renderSurface = null;
					((OrgPlayerActivity) GameConfig.context).ExitGame(0);
					cancelled = true;
				}

				if (!cancelled) {
					// A surface whose created flag is false clears the globals and exits; a
					// created one is only a probe, so it is released before the surface actually
					// used is built.
					if (!GameGlobals.renderSurface.created) {
						GameGlobals.gameContext = null;
						GameGlobals.renderSurface = null;
						((OrgPlayerActivity) GameConfig.context).ExitGame(0);
					} else {
						GameGlobals.renderSurface.release();
						GameGlobals.renderSurface = null;
						if (!cancelled) {
							// With fullSize the surface gets both game dimensions; otherwise only
							// the width is passed.
							if (GameGlobals.fullSize) {
								GameGlobals.renderSurface = new RenderSurface(GameGlobals.gameContext.header.gameWidth, GameGlobals.gameContext.header.gameHeight);
							} else {
								GameGlobals.renderSurface = new RenderSurface(GameGlobals.gameContext.header.gameWidth);
							}

							if (!cancelled) {
								RuntimeState.fullSize = GameGlobals.fullSize;
								// Scaled height is the game height times GameGlobals.scale,
								// truncated; for example a height of 960 with scale 1.5 gives
								// 1440.
								GameGlobals.scaledHeight = (int) (GameGlobals.gameContext.header.gameHeight * GameGlobals.scale);
								RuntimeState.gameType = GameGlobals.gameContext.config.type;
								RuntimeState.gameHeight = GameGlobals.gameContext.header.gameHeight;
								// Reaching 100 lets the draw thread jump percent to 100 on its
								// next pass.
								progress = 100f;
								
								// Polls every 300 ms until cancelled or until ready is set and
								// both progress and the drawn percent have reached 100.
								while (true) {
									if (cancelled) {
										break;
									}
									try {
										Thread.sleep(300);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									
									if (ready && progress >= 100 && percent >= 100) {
										// Sending through uiHandler moves the finish callback off
										// this worker thread.
										uiHandler.sendMessage(uiHandler.obtainMessage());
										break;
									}
								}
							}
						}
					}
				}
			}
		}
	};

	public GameLoadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public GameLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Called by both constructors; registers this view as its own surface callback and reads the
	 * screen size from GameConfig, so that size must already be set.
	 */
	public void init() {
		loadStage = 1;
		surfaceHolder = this.getHolder();
		surfaceHolder.addCallback(this);

		screenHeight = GameConfig.screenHeight;
		screenWidth = GameConfig.screenWidth;
		
		ready = true;

		designWidth = 540;
		designHeight = 960;
		// scaleY divides the screen height by 540 and scaleX divides the screen width by 960; for
		// a 1080 by 1920 screen, scaleY is 1920/540 ≈ 3.56 and scaleX is 1080/960 = 1.125.
		scaleY = screenHeight * 1.0f / (designWidth * 1.0f);
		scaleX = screenWidth * 1.0f / (designHeight * 1.0f);

		percent = 1;
		frameIndex = 0;

		tips = new String[] {
				"小提醒:长按屏幕可以快进剧情哦",
				"小提醒:右上角有个菜单什么的，我才不会告诉你们呢",
				"小提醒:QAQ一定要记得多存盘啊" };
		Random rand = new Random();
		// nextInt(3) picks one of the three tips, and it stays fixed for the life of the view.
		currentTip = tips[rand.nextInt(3)];

		dotTick = 0;
		typeface = Typeface.createFromAsset(MyApplication.AppContext
				.getAssets(), "system/font/FZShangKJW.TTF");

		loadingText = "加载中";
		
		cancelled = false;
	}

	private class DrawThread extends Thread {
		@Override
		@SuppressLint("WrongCall")
		public void run() {
			// Starts the visible bar at 10 percent whatever value init set.
			dotTick = 0;
			percent = 10;

			while (true) {
				if (cancelled) {
					return;
				}
				
				try {
					// The loop keeps drawing while either value is under 100 and returns once both
					// reach it; for example, with percent 10 and progress 100 it sets percent to
					// 100, draws one last frame, then returns on the next pass.
					if (percent < 100 || progress < 100f) {
						// For progress below 100, percent climbs by 2 each pass and stops at or
						// just past progress; once progress reaches 100 it jumps straight to that
						// value.
						if (percent < progress) {
							if (progress >= 100f) {
								percent = (int) progress;
							} else {
								percent += 2;
							}
						}
						drawFrame();
					} else {
						return;
					}
				} catch (Exception e) {
					// Any exception ends the draw thread, and the screen is not redrawn after
					// that.
					e.printStackTrace();
					break;
				}

				try {
					// The 5 ms pause sets the pace of both the bar animation and the dot cycle.
					Thread.sleep(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Draws bottom to top: the icon stretched to the screen, the shade, the back image at the
	 * shade's scale, the progress bar, the animation frame, then the tip and the loading text. It
	 * is synchronized on the view.
	 */
	public synchronized void drawFrame() {
		// lockCanvas can return null when the surface is not ready; the drawing then throws inside
		// the try, the error is logged, and the finally block skips the unlock.
		Canvas canvas = surfaceHolder.lockCanvas();
		try {
			Paint paint = new Paint();
			paint.setAntiAlias(true);

			// iconBitmap 整屏
			Matrix iconMatrix = new Matrix();
			// The icon is stretched to fill the screen on each axis separately, so its aspect
			// ratio is not kept.
			iconMatrix.postScale(screenWidth * 1.0f / (iconBitmap.getWidth() * 1.0f),
					screenHeight * 1.0f / (iconBitmap.getHeight() * 1.0f));
			canvas.drawBitmap(iconBitmap, iconMatrix, paint);

			// shadeBitmap 在iconBitmap之上 整屏
			Matrix shadeBitmapMatrix = new Matrix();
			// Stretching the shade to the screen gives the scale that the back image and the
			// animation frame reuse.
			float shadeScaleX = screenWidth * 1.0f / (shadeBitmap.getWidth() * 1.0f);
			float shadeScaleY = screenHeight * 1.0f / (shadeBitmap.getHeight() * 1.0f);
			shadeBitmapMatrix.postScale(shadeScaleX, shadeScaleY);
			canvas.drawBitmap(shadeBitmap, shadeBitmapMatrix, paint);

			// backBitmap 在shadeBitmap之上 整屏应用`shadeBitmap`的缩放数据
			canvas.drawBitmap(backBitmap, shadeBitmapMatrix, paint);

			// fordBitmap 宽度随加载进度缩放
			float percent2 = percent * 1.0f / 100f;
			Matrix fordMatrix = new Matrix();
			// The bar's width scale is the shade scale times percent/100, so at 50 percent the bar
			// is half its full width; its position comes from fixed design offsets times scaleX
			// and scaleY.
			fordMatrix.postScale(shadeScaleX * percent2, shadeScaleY);
			if (landscape) {
				fordMatrix.postTranslate(390 * scaleX, 10 * scaleY);
			} else {
				fordMatrix.postTranslate(365 * scaleX, 0 * scaleY);
			}
			canvas.drawBitmap(fordBitmap, fordMatrix, paint);

			// 加载动画帧 在fordBitmap之上
			canvas.drawBitmap(loadingFrames[frameIndex], shadeBitmapMatrix,
					paint);

			// 设置FZShangKJW 的画笔 供tips 和 gangs使用
			String tip = currentTip;
			int tipLength = tip.length();
			// Centers the tip by assuming each character is 12 dp wide: with 20 characters at 36
			// px each on a 1080 px screen, left = (1080 − 720) / 2 = 180; the text is drawn at 11
			// dp with a "Tips:" prefix, so the centering is only approximate.
			float tipsLeft = ((screenWidth - tipLength
					* ResourceUtil.dpToPx(12.0f, getContext())) * 0.5f);
			// Used as the y baseline of the tip text, at 440 design units scaled by scaleY.
			float tipsRight = 440 * scaleY;

			paint.setTextSize(ResourceUtil.dpToPx(11.0f, getContext()));
			paint.setTypeface(typeface);
			paint.setARGB(255, 255, 237, 211);

			canvas.drawText("Tips:" + tip, tipsLeft, tipsRight, paint);

			float gangsLeft = 550 * scaleX;
			float gangsRight = 250 * scaleY;

			// The dots follow frameIndex: 0 gives one dot, 1 gives two, and 2 gives three.
			String gangsText = "";
			if (frameIndex == 0) {
				gangsText = loadingText + ".";
			} else if (frameIndex == 1) {
				gangsText = loadingText + "..";
			} else {
				gangsText = loadingText + "...";
			}
			canvas.drawText(gangsText, gangsLeft, gangsRight, paint);

			// Because the check runs before the increment, the first frame change happens on the
			// third draw and later ones on every second draw.
			if (dotTick >= 2) {
				if (frameIndex >= 2) {
					frameIndex = 0;
				} else {
					frameIndex += 1;
				}
				dotTick = 0;
			}

			dotTick += 1;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Unlocks only a canvas that was actually locked; unlocking a null canvas would throw.
			if (canvas != null) {
				surfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Loads assets and starts the threads only while no game context exists, so a surface
		// recreated after loading has begun starts nothing again.
		if (GameGlobals.gameContext == null) {
		    // 加载游戏图标
			iconBitmap = BitmapUtils.decodeFile(GameGlobals.gameRootPath + "gameIcon.png", null);
			
			// Landscape uses the wide asset names and the game_loading frames; portrait uses the
			// _p assets and the r1_p to r3_p frames.
			if (landscape) {
                // 加载背景阴影图 黑底，只在背景之上，其他视图之下
                shadeBitmap = BitmapUtils.loadAssetBitmap(getResources(), "system/shade_black_1.png");
                backBitmap = BitmapUtils
                        .loadAssetBitmap(getResources(), "system/back_pro_backg.png");
                // 加载进度图，随进度伸缩
                fordBitmap = BitmapUtils.loadAssetBitmap(getResources(), "system/ford_1.png");
                // 加载动画帧
                loadingFrames = new Bitmap[3];
                loadingFrames[0] = BitmapUtils.loadAssetBitmap(getResources(),"game_loading/loading_1.png");
                loadingFrames[1] = BitmapUtils.loadAssetBitmap(getResources(),"game_loading/loading_2.png");
                loadingFrames[2] = BitmapUtils.loadAssetBitmap(getResources(),"game_loading/loading_3.png");
            } else {
                shadeBitmap = BitmapUtils.loadAssetBitmap(getResources(), "system/shade_black_1_p.png");
                backBitmap = BitmapUtils
                        .loadAssetBitmap(getResources(), "system/back_pro_backg_p.png");
                fordBitmap = BitmapUtils.loadAssetBitmap(getResources(), "system/ford_1_p.png");
                loadingFrames = new Bitmap[3];
                loadingFrames[0] = BitmapUtils.loadAssetBitmap(getResources(),"system/r1_p.png");
                loadingFrames[1] = BitmapUtils.loadAssetBitmap(getResources(),"system/r2_p.png");
                loadingFrames[2] = BitmapUtils.loadAssetBitmap(getResources(),"system/r3_p.png");
            }

			// Reset before the draw thread starts, so a 100 left over from an earlier load cannot
			// end the new draw loop at once.
			progress = 0f;

			//启动此View的渲染循环
			DrawThread thread = new DrawThread();
			// Daemon threads do not keep the process alive on their own.
			thread.setDaemon(true);
			thread.start();

			//Worker线程
			/**
			 * 加载逻辑代码
			 */
			Thread t = new Thread(loadTask);
			// The load task runs on its own daemon thread, in parallel with the draw thread.
			t.setDaemon(true);
			t.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}
}
