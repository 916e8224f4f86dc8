/*
 * Runs the game on its own thread and draws it on this surface. When the surface is created and no
 * game data exists yet, a daemon thread loads the data into TempVar. It also computes the scale
 * and border offsets and creates the first scene. Meanwhile the loop shows a loading screen until
 * Initing clears. After that, each frame updates audio, draws through TempVar.gm, then updates the
 * scene and touch-hold counting. Touch and key events set static OInput flags for the scenes to
 * read. ExitGame only sets a flag; the loop then tears down the shared objects and finishes the
 * newest activity.
 */
package main.opalyer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import game.data.DGameSystem;
import game.data.DMain;
import game.scene.SCUI;
import game.scene.SGame;
import game.scene.SStart;
import game.scene.STitle;

import java.math.BigDecimal;
import java.util.Random;

import main.rbrs.GraphicsMain;
import main.rbrs.OAudio;
import main.rbrs.OBitmap;
import main.rbrs.OFont;
import main.rbrs.OInput;
import main.rbrs.TempVar;

@SuppressWarnings("deprecation")
public class GameMainScene extends SurfaceView implements
		SurfaceHolder.Callback, Runnable, View.OnLongClickListener {
	private SurfaceHolder sfh; // 定义SurfaceHolder对象

	/**
	 * Cleared by surfaceDestroyed, by update when the scene becomes null, or by teardown; the loop
	 * exits at its next check.
	 */
	private static Boolean GameStart; // 定义一个线程标志变量

	private Thread GameThread; // 定义一个线程

	private  int Initindex = 0;
	/**
	 * Static so the dialog callback can set it from the UI thread; the game thread reads it once
	 * per frame.
	 */
	private static boolean isdispose;
	/**
	 * True from construction until the init thread has created a scene, or until updateInit finds
	 * no loading frames.
	 */
	private boolean Initing;
	/**
	 * Percentage shown on the loading screen; init sets only 0 at its start and 100 before
	 * gm.Init.
	 */
	public static float Loadproess=0;
	public static Context mcontext;
	private int tipIndex;
	long TimeStart; // 用来保存循环开始时的时间,以毫秒为单位
	long TimeEnd; // 用来保存循环结束时的时间,以毫秒为单位

	/**
	 * Rounds half-up to three decimals through BigDecimal, e.g. 1080/640 = 1.6875 becomes 1.688.
	 */
	public float RoundFloat(float point) {
		BigDecimal bd = new BigDecimal(point);
		bd = bd.setScale(3, BigDecimal.ROUND_HALF_UP);
		return bd.floatValue();
	}

	/**
	 * Publishes the context to statics and registers for surface callbacks, which start the
	 * threads.
	 */
	public GameMainScene(Context context) {
		super(context);
		mcontext = context;
		TempVar.context = context;
		Initing = true;
		sfh = this.getHolder(); // 通过SurfaceView获得SurfaceHolder的实例
		sfh.addCallback(this);
		isdispose = false; // 传递结束游戏的信息

		this.setOnLongClickListener(this);
		this.setFocusableInTouchMode(true);
		this.setFocusable(true);
		Random r=new Random();
		 // 0 to 2, one index per entry in tips.
		 tipIndex=r.nextInt(3);
	}

	/*
	 * 接口的实现
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Only the first surface creation starts loading; if data already exists, loadingBitmap
		// stays null and updateInit switches straight to normal play.
		if(TempVar.data==null)
		   {
		 loadingBitmap=new Bitmap[2];
		for(int w=0;w<loadingBitmap.length;w++)
		{
			loadingBitmap[w]=OBitmap.LoadBitmapAssets(getResources(),"system/qg_run_0"+(w+1)+".png");
		}
		   
		Thread initRun=new Thread(initR);
		// Daemon, so this thread does not keep the process alive.
		initRun.setDaemon(true);
		initRun.start();
		   }
     	// The render loop starts at once, so the loading screen animates while initR runs
     	// concurrently.
     	GameStart = true;// 设置线程标志为true
		GameThread = new Thread(this); // 初始化线程,括号里传参数
		GameThread.start(); // 开始执行线程run()
	}

	
	String[]tips={"小提醒:长按屏幕可以快进剧情哦","小提醒:右上角有个菜单什么的，我才不会告诉你们呢","小提醒:QAQ一定要记得多存盘啊"};
	Runnable initR=new Runnable(){

		@Override
		public void run() {

			if (TempVar.data == null) // 判断是否已经初始化，避免重入
			{
				Loadproess=0;
				TempVar.data = new DMain(); // 读取初始化数据
				TempVar.isHD = false; // 是否高清游戏
				// Fits the height first: screen 1920x1080 with game 960x540 gives zoomScene 2.0,
				// zoomSceneF 0.5, isHD true and Dleft 0.
				if (TempVar.IsZoom) // 是否拉伸
				{
					// 一些计算
					TempVar.zoomScene = RoundFloat((float) TempVar.Sceneheight
							/ TempVar.GameHeight);
					TempVar.zoomSceneF = RoundFloat((float) TempVar.GameHeight
							/ TempVar.Sceneheight);

					// 宽高都要匹配才能是高清
					if (TempVar.Sceneheight >= TempVar.GameHeight
							&& TempVar.Scenewidth >= TempVar.GameWidth) {
						TempVar.isHD = true;
					}

					// 默认分辨率小了之后,其他屏幕方位多余的地方显示黑色
					TempVar.Dleft = (int) (TempVar.Scenewidth - TempVar.GameWidth
							* TempVar.zoomScene) / 2;
					TempVar.Dtop = 0;

					// A negative Dleft means the scaled width overflows. Screen 800x600 with game
					// 960x540 gives zoom 1.111 and Dleft -133. It switches to zoom 0.833 and Dtop
					// 75, fitting the width and centring vertically.
					if (TempVar.Dleft < 0) {
						// 容许左右方向比较窄的处理
						TempVar.zoomScene = RoundFloat((float) TempVar.Scenewidth
								/ TempVar.GameWidth);
						TempVar.zoomSceneF = RoundFloat((float) TempVar.GameWidth
								/ TempVar.Scenewidth);
						TempVar.Dleft = 0;
						TempVar.Dtop = (int) (TempVar.Sceneheight - TempVar.GameHeight
								* TempVar.zoomScene) / 2;
					}
				} else
				// 不拉伸
				{
					// At native size the game is centred, and the offsets go negative when the
					// screen is smaller than the game.
					TempVar.zoomScene = 1.0f;
					TempVar.zoomSceneF = 1.0f;
					TempVar.Dleft = (int) (TempVar.Scenewidth - TempVar.GameWidth
							* TempVar.zoomScene) / 2;
					TempVar.Dtop = (int) (TempVar.Sceneheight - TempVar.GameHeight
							* TempVar.zoomScene) / 2;
				}
				SGame.PostURL(4001);
				// From here, Scenewidth holds the scaled game width, not the screen width.
				TempVar.Scenewidth = (int) (TempVar.GameWidth * TempVar.zoomScene);
				TempVar.system = new DGameSystem(); // 读取系统数据
				if (TempVar.gm == null)
					TempVar.gm = new GraphicsMain(null);
				Log.d("game_w", TempVar.GameWidth + "");
				Log.d("game_h", TempVar.GameHeight + "");
				Loadproess=100;
				TempVar.gm.Init(TempVar.IsUserBitmapFont); // 根据上面读取到的数据来设置字体等
				// The scene must exist before Initing clears, because update ends the loop when it
				// finds no scene.
				TempVar.scene = new SStart();
				Initing = false;
				// 加载完成后释放加载动画的图片
				loadingBitmap[0].recycle();
				loadingBitmap[0] = null;
				loadingBitmap[1].recycle();
				loadingBitmap[1] = null;
				loadingBitmap = null;
			}
		}};
	@Override
	public synchronized void run() {
		while (GameStart) // 当surface被销毁时才会为FALSE
		{
			TimeStart = System.currentTimeMillis(); // 记录时间
			// Each frame draws before it updates logic.
			if (Initing == false) { // 正常游戏
				// 音乐更新
				OAudio.Update();

				// 画面渲染
				this.updateDraw();

				// 游戏逻辑更新
				this.update();
			} else {
				this.updateInit(); // 游戏加载界面
			}
			// Teardown stops audio, then disposes the scene, logic, canvas, graphics and data held
			// in TempVar.
			if (isdispose) {
				OAudio.StopBGM();
				OAudio.StopBGS();
				OAudio.StopVoice();
				TempVar.scene.dispose();
				TempVar.scene = null;
				TempVar.logic.Dispose();
				TempVar.logic = null;
				TempVar.canvas.Dispose();
				TempVar.canvas = null;
				TempVar.gm.Dispose();
				TempVar.data.Dispose();
				TempVar.data = null;
				GameStart = false;
			
				System.gc();
				// Finishes and unregisters the activity added most recently to allActivities.
				TempVar.allActivities.get(TempVar.allActivities.size() - 1)
						.finish();
				TempVar.allActivities.remove(TempVar.allActivities.size() - 1);
			}
			TimeEnd = System.currentTimeMillis(); // 记录时间

			// Frame counter wrapped to 0..1000; update uses it to time the release flag.
			time++;
			if (time > 1000)
				time = 0;
			try {
				// Sleeps the rest of the frame budget: at FPS 30 the budget is 33 ms, so a 10 ms
				// frame sleeps 23 ms.
				if ((TimeEnd - TimeStart) < (1000 / TempVar.FPS))
					Thread.sleep(1000 / TempVar.FPS - (TimeEnd - TimeStart));

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Locks the surface canvas into gm.gd so gm.update draws into it. Drawing errors are
	 * swallowed, and the canvas is posted only if the lock returned one.
	 */
	public synchronized void updateDraw() // 画图用的
	{
		if (GameStart == false)
			return;
		try {
			TempVar.gm.gd = sfh.lockCanvas(); // 先锁定当前surfaceView的画布
			TempVar.gm.update();
		} catch (Exception e) {
		} finally {
			try {
				if (TempVar.gm.gd != null)
					sfh.unlockCanvasAndPost(TempVar.gm.gd); // 释放画布
			} catch (Exception e) {
			}

		}
	}

	private Bitmap[] loadingBitmap; // 加载动画的图片
	

	public synchronized void updateInit() {
		Canvas g = sfh.lockCanvas(); // 拿到这里的画布
		try { // 初始化时给玩家看的加载界面
			// Frames are null when data already existed at surface creation or after init freed
			// them; play then starts without a loading screen.
			if (loadingBitmap == null) { // 如果没图则后面不处理
				Initing = false;
				return;
			}
			this.Initindex++;
			g.drawColor(Color.BLACK);
			Paint p = new Paint(); //创建个画刷
			p.setTextSize(20f); //设置字号
			p.setColor(Color.WHITE); //设置颜色
			// Frames alternate every three loop passes and are centred 25 px above the middle.
			g.drawBitmap(loadingBitmap[this.Initindex/3%2], (TempVar.Scenewidth - loadingBitmap[Initindex%  2]
					.getWidth()) / 2,
					(TempVar.Sceneheight - loadingBitmap[Initindex%  2]
							.getHeight()) / 2-25, p);
			// Progress shown with two decimals.
			String loadstr="柳丁正在努力加载游戏..."+String.format("%.2f", Loadproess)+"%";
			g.drawText(loadstr, (TempVar.Scenewidth-OFont.GetWidth(loadstr, p))/2, (TempVar.Sceneheight - loadingBitmap[Initindex%  2]
					.getHeight()) / 2+loadingBitmap[Initindex%  2]
					.getHeight(), p);
			
			g.drawText(tips[tipIndex], (TempVar.Scenewidth-OFont.GetWidth(tips[tipIndex], p))/2, (TempVar.Sceneheight - loadingBitmap[Initindex%  2]
					.getHeight()) / 2+loadingBitmap[Initindex%  2]
					.getHeight()+40, p);
		} catch (Exception e) {
		} finally {
			if (g != null)
				sfh.unlockCanvasAndPost(g); // 解锁然后释放画布
		}
	}

	public synchronized void update() {
		if (TempVar.scene != null)
			TempVar.scene.update(); // 更新当前场景
		if (TempVar.scene == null) // 场景被释放时结束游戏循环
		{	
			GameStart = false;
		}
		// Clears the release flag only on frames where time is a multiple of 5, so scenes see it
		// for up to five frames.
		if (time % 5 == 0 && OInput.OnTouchUp)// 已经抬起了
		{	
			OInput.OnTouchUp = false;
		}
		// Counts frames held down; onTouchEvent resets it on release.
		if (OInput.OnTouchDown)
			DownTime++;
		
		// A long press is 0.8 seconds of frames, e.g. 24 frames at FPS 30, and stays flagged until
		// release.
		if(DownTime>=(TempVar.FPS*1)*0.8f)
		{
			Log.d("WEB", "NUM:"+DownTime);
			OInput.OnTouchLong=true;
			
		}
	}

	private int time = 0; // 全局个计步器
	int DownTime=0;

	/**
	 * Estimates FPS from the last frame's duration, e.g. 50 ms gives 20. It draws into gm.gd, so
	 * it needs a locked canvas.
	 */
	public synchronized void drawFPS() {
		int FPS = TempVar.FPS;

		int FPTime = (int) (TimeEnd - TimeStart);

		if (FPTime <= (1000 / TempVar.FPS)) {
			FPS = TempVar.FPS;
		} else {
			FPS = 1000 / (FPTime);
		}
		TempVar.gm.p.setColor(Color.BLACK);
		TempVar.gm.p.setAlpha(120);
		int with = OFont.GetWidth("同屏精灵" + TempVar.gm.sb.GetSize(),
				TempVar.gm.p);
		TempVar.gm.gd.drawRect(new Rect(0, 0, with + 20, 50), TempVar.gm.p);

		TempVar.gm.p.setColor(Color.WHITE);
		TempVar.gm.p.setAlpha(255);
		TempVar.gm.gd.drawText("FPS:" + FPS, 10, 20, TempVar.gm.p);
		TempVar.gm.gd.drawText("同屏精灵" + TempVar.gm.sb.GetSize(), 10, 40, TempVar.gm.p);
	}

	@Override
	public boolean onLongClick(View v) {
		// Not consumed; long presses are detected by counting frames in update instead.
		return false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/*
	 * 销毁SurfaceView时停止游戏线程
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		GameStart = false;
	}

	/**
	 * Down sets both the current and the press position, and move updates only the current one. Up
	 * clears the flags and the hold counter. Any other action also clears everything and is not
	 * consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent key)
	{
		if (key.getAction() == MotionEvent.ACTION_DOWN) {
			OInput.OnTouchDown=true;
			OInput.OnTouchUp=false;
			OInput.TouchDX=OInput.TouchX = key.getX();
			OInput.TouchDY=OInput.TouchY = key.getY();
			return true;
		} else if (key.getAction() == MotionEvent.ACTION_MOVE){
			 OInput.OnTouchMove=true;
			 OInput.OnTouchUp=false;
				OInput.TouchX = key.getX();
				OInput.TouchY = key.getY();
			 return true;
		} else if(key.getAction() == MotionEvent.ACTION_UP){
			DownTime=0;
			OInput.OnTouchUp=true;
			 OInput.OnTouchMove=false;
			 OInput.OnTouchDown=false;
			 OInput.OnTouchLong=false;
			 return true;
		}
		DownTime=0;
		OInput.OnTouchUp=false;
		 OInput.OnTouchMove=false;
		 OInput.OnTouchDown=false;
		 OInput.OnTouchLong=false;

		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
			OInput.BackButton = true;
			OInput.MenuButton = false;
			OInput.HomeButton = false;
			// The exit dialog appears only in these three scene types, but back is consumed in
			// every scene.
			if (TempVar.scene instanceof SGame || TempVar.scene instanceof STitle||TempVar.scene instanceof SCUI) {
				ReBoxDialog();
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME)// home键
		{
			OInput.HomeButton = true;
			OInput.MenuButton = false;
			OInput.BackButton = false;
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU)// 菜单键
		{
			OInput.HomeButton = false;
			OInput.MenuButton = true;
			OInput.BackButton = false;
		} else {
			OInput.MenuButton = false;
			OInput.HomeButton = false;
			OInput.BackButton = false;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Any key release clears all three button flags.
		OInput.HomeButton = false;
		OInput.BackButton = false;
		OInput.MenuButton = false;
		return false;
	}
	
	/**
	 * Confirming only requests exit; teardown runs on the game thread at the next frame.
	 */
	public void ReBoxDialog(){
	      new AlertDialog.Builder(mcontext)
	      .setTitle("是否返回橙光游戏中心")
	      .setPositiveButton("确定", new DialogInterface.OnClickListener() {
	          @Override
	           public void onClick(DialogInterface dialog, int which) {
	              ExitGame();   
	               }
	           })
	          .setNegativeButton("取消", null)
	              .show();

	}
	
	/**
	 * Uses TempVar.context, which the constructor sets.
	 */
	public static void ShowMessage(String tittle,String Message){   
	      new AlertDialog.Builder(TempVar.context) .setTitle(tittle).setMessage(Message).show();
	}
	
	public static void ExitGame(){
		isdispose = true;
	}
	
}
