/*
 * Holds the process-wide static state of a running game: loaded data and system objects, logic and
 * canvas, font, display and reading settings, resource maps and scene-navigation flags. MakeScene
 * reads the current canvas. It draws every visible picture sprite, then the message window
 * sprites, then the choice sprites onto a bitmap at game resolution. It then scales that bitmap by
 * the save-data zoom percentage to make a save thumbnail. addScui rebuilds the save/load scene
 * when a flag asks for it, and drawBitmap is the shared sprite-drawing step.
 */
package main.rbrs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import engine.font.AssetLoader;
import es7xa.rt.XSprite;
import es7xa.rt.XVal;

import game.canvas.CMain;
import game.data.DGameSystem;
import game.data.DMain;
import game.data.DMovePic;
import game.interpreter.IMain;

import gametest.scene.XSCUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.box.data.DFileData;
import main.hot.HotPath;

public class XGameValue {

	public static float fpsZoom = 1.0f;
	//数据库
	public static DMain data = null;
	public static DGameSystem system = null;

	//逻辑
	public static IMain logic = null;
	//窗体
	public static CMain canvas = null;
	public static int DataVersion = 0;
	//字库
	public static XTOFont font = null;
	public static String GamePath = "";
	public static boolean IsZoom = true;//是否放大模糊
	public static boolean IsAntiAlias = true;//是否抗锯齿
	public static boolean IsHeightAntiAnias = true;
	public static boolean IsUserBitmapFont = true;//是否使用点阵字体引擎
	public static int ReadSpeed = 2;//快进速度
	public static float FontZoom = 1.0f;//字体缩放
	public static int CurFontSize = 18;//当前字体大小
	//程序相对路径
	public static final String XButtonPath = "Graphics/Button/";
	public static final String XOtherPath = "Graphics/Other/";
	public static final String XUIPath = "Graphics/UI/";
	//流转换地址
	public static AssetLoader stos = null;
	//运行时间
	public static long gameTime = 0;
	//设置页面是否重画
	public static boolean IsButtonTwice = false;
	//游戏素质
	public static int gameDownQuaility = 1;

	public static boolean isHD = true;//默认高清

	public static Bitmap saveBitmap = null;//保存进度的图片
	//Activity队列
	public static List<Activity> allActivities = main.tools.ActivityStack.activities;
	//资源类
	public static HotPath hotPath;

	public static HashMap<String, DFileData> resMap = new HashMap<String, DFileData>();
	//运动图片池
	public static HashMap<String, DMovePic> oafs = new HashMap<String, DMovePic>();
	//是否是新游戏
	public static boolean isNew = false;
	
	/**
	 * Passed to the XSCUI constructor when addScui rebuilds the save/load scene.
	 */
	public static int CUIFromIndex = -1;

	
	
	/**
	 * 当创建新的游戏的时候再加载一次CG
	 */
	public static boolean isGameFlowersCons = false;
	
	/**
	 * 是否真正的使用跳过
	 */
	public static boolean iJump = false;

	public static int intent = 999;

	/**
	 * 是否是想从游戏中制作CUI？
	 */
	public static boolean isGaming = false;

	/**
	 * 游戏名称
	 */
	public static String GameName = "橙光游戏";
	/**
	 * 游戏在文件管理里面的索引
	 */
	public static int GameGindex = 0; 
	
	/**
	 * 是否在外层打开了保存、读取的UI
	 */
	public static boolean inSCui = false;
	
	/**
	 * 是否是在SCui中打开了SCui
	 */
	public static boolean inSCuiOpenScui = false;

	/**
	 * 游戏截屏，小图；内存不足时返回null
	 */
	public static Bitmap MakeScene() {
		// Declared outside the try so the OutOfMemoryError handler can still recycle it.
		Bitmap tempBitmap = null;
		try {
			// ARGB_4444 stores two bytes per pixel instead of four, which halves the memory of
			// this full-resolution intermediate image.
			tempBitmap = Bitmap.createBitmap(
					(int) (1 * XVal.GWidth),
					(int) (1 * XVal.GHeight),
					Bitmap.Config.ARGB_4444);
			Canvas tempCanvas = new Canvas(
					tempBitmap);
			Paint pzoom = new Paint();
			pzoom.setAntiAlias(true);
			// Pictures are drawn in array order, so later entries cover earlier ones; invisible
			// pictures are skipped.
			for (int j = 0; j < XGameValue.canvas.GamePictrue.length; j++) {
				if (XGameValue.canvas.GamePictrue[j].visible) {
					drawBitmap(tempCanvas,
							XGameValue.canvas.GamePictrue[j], pzoom, 1);
				}
			}
			// Message sprites are drawn after the pictures so the dialog sits on top: window,
			// text, name window, name, face border, then face.
			if (XGameValue.canvas.message != null) {
				drawBitmap(tempCanvas,
						XGameValue.canvas.message.TalkWin, pzoom, 1);
				drawBitmap(tempCanvas,
						XGameValue.canvas.message.TalkMsg, pzoom, 1);
				drawBitmap(tempCanvas,
						XGameValue.canvas.message.NameWin, pzoom, 1);
				drawBitmap(tempCanvas,
						XGameValue.canvas.message.NameMsg, pzoom, 1);
				drawBitmap(tempCanvas,
						XGameValue.canvas.message.FaceBorder,
						pzoom, 1);
				drawBitmap(tempCanvas,
						XGameValue.canvas.message.Face, pzoom, 1);
			}
			// The two choice sprite sets and the time bar are each checked separately, so any of
			// them may be absent.
			if (XGameValue.canvas.TextChoice != null) {
				if (XGameValue.canvas.TextChoice.s != null) {
					drawBitmap(tempCanvas,
							XGameValue.canvas.TextChoice.s.back,
							pzoom, 1);
					drawBitmap(tempCanvas,
							XGameValue.canvas.TextChoice.s.draw1,
							pzoom, 1);
					drawBitmap(tempCanvas,
							XGameValue.canvas.TextChoice.s.draw2,
							pzoom, 1);
				}
				if (XGameValue.canvas.TextChoice.sEx != null) {
					drawBitmap(tempCanvas,
							XGameValue.canvas.TextChoice.sEx.back,
							pzoom, 1);
					drawBitmap(tempCanvas,
							XGameValue.canvas.TextChoice.sEx.draw1,
							pzoom, 1);
					drawBitmap(tempCanvas,
							XGameValue.canvas.TextChoice.sEx.draw2,
							pzoom, 1);
				}
				if (XGameValue.canvas.TextChoice.timeBar != null) {
					drawBitmap(tempCanvas,
							XGameValue.canvas.TextChoice.timeBar.back,
							pzoom, 1);
					drawBitmap(tempCanvas,
							XGameValue.canvas.TextChoice.timeBar.top,
							pzoom, 1);
				}
			}

			// The zoom is a percentage, and each size is truncated to int; for example, zoom 25
			// with a 540x960 game gives a 135x240 thumbnail.
			float zoomXY = (data.System.SaveData.zoom * 1.0f) / 100;
			Bitmap tb = Bitmap.createBitmap(
					(int) (zoomXY * XVal.GWidth),
					(int) (zoomXY * XVal.GHeight),
					Bitmap.Config.ARGB_4444);
			Canvas ctb = new Canvas(tb);
			Matrix tbMa = new Matrix();
			tbMa.setScale(zoomXY,
					zoomXY);
			ctb.drawBitmap(tempBitmap,
					tbMa, pzoom);
			// Only the scaled copy is returned, so the full-size image is freed here.
			if (tempBitmap != null && !tempBitmap.isRecycled()) {
				tempBitmap.recycle();
			}
			return tb;
		} catch (OutOfMemoryError e) {
			// An allocation failure of either bitmap lands here; the full-size image is freed and
			// the method falls through to return null.
			if (tempBitmap != null && !tempBitmap.isRecycled()) {
				tempBitmap.recycle();
			}
		}
		return null;

	}
	
	/**
	 * 当从外存获取过来的保存和读取流程要加这一步
	 */
	public static void addScui(){
		// Acts only when the flag is set and the current scene is an XSCUI. It disposes that
		// scene, creates a fresh one and clears the flag, so a second call does nothing. If the
		// scene is of another type, the flag stays set.
		if(XGameValue.inSCuiOpenScui){
			if(XVal.scene instanceof XSCUI){
				XVal.scene.dispose();
				XVal.scene = null;
				XVal.scene = new XSCUI(CUIFromIndex);
				XGameValue.inSCuiOpenScui = false;
			}
		}
	}


	/**
	 * A null sprite is ignored. The position is the sprite's x,y, or its viewport origin when a
	 * viewport exists, multiplied by zoom and truncated to int. Recycled bitmaps are skipped.
	 * MakeScene always passes zoom 1.
	 */
	public static void drawBitmap(Canvas canvas, XSprite sp, Paint p, float zoom) {
		if (sp != null) {
			if (sp.viewport == null) {
				Bitmap bp = sp.getBitmap();
				if (bp != null && !bp.isRecycled()) {
					canvas.drawBitmap(bp, (int) (sp.x * zoom), (int) (sp.y * zoom), p);
				}
			} else {
				Bitmap bp = sp.getBitmap();
				if (bp != null && !bp.isRecycled()) {
					canvas.drawBitmap(bp, (int) (sp.viewport.x * zoom), (int) (sp.viewport.y * zoom), p);
				}
			}
		}
	}

}
