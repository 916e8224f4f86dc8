/*
 * Save and load screen that shows up to twelve slot buttons in a scrollable viewport, each drawn
 * from that slot's save header and preview picture. Init builds the sprites and starts a
 * five-frame fade-in, and update ignores input while that counter runs. A click on a slot either
 * saves it and redraws it, or loads it and fades out. Dispose then frees the sprites and picks the
 * next scene from the title flag, the load flag and the custom-UI index captured in Init.
 */
package gametest.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import es7xa.rt.XBitmap;
import es7xa.rt.XButton;
import es7xa.rt.XColor;
import es7xa.rt.XInput;
import es7xa.rt.XSprite;
import es7xa.rt.XVal;
import es7xa.rt.XViewport;

import ex7xa.game.scene.SBase;

import game.data.DButton;
import game.data.DSaveData;
import game.data.DSaveFile;

import java.io.File;

import main.box.data.DRemberValue;
import main.rbrs.OBitmap;
import main.rbrs.XGameValue;

public class XSFile extends SBase {
	private int CUIIndex, textYype, endPos, wait;
	private boolean IsSave;
	private XColor teShadowColor;
	// 是否为“标题”设定
	private boolean FTitle, isExit;
	// 背景
	private XSprite back, tempTitle;
	private XButton[] buttons;
	private XButton closeButton;
	private XViewport viewport;
	private DSaveData data;

	/**
	 * Set only after a successful load; it steers dispose toward the game or custom-UI scene
	 * instead of a plain return.
	 */
	boolean ifLoad = false;

	/**
	 * 加载
	 * */
	public static void Load(int slotcount, boolean loadImg) {
		// Nothing else happens when the slot fails to load. With loadImg true, a successful load
		// is followed by deleting that slot's .oge file and .jpg0 preview under GamePath.
		boolean ret = DSaveFile.LoadData(slotcount);
		if (!ret) {
			return;
		}
		if (loadImg) {
			String fileSave = XGameValue.GamePath + "save" + slotcount + ".oge";
			File fsave = new File(fileSave);
			if (fsave.exists()) {
				fsave.delete();
			}
			String fileSavePic = XGameValue.GamePath + "save_pic" + slotcount
					+ ".jpg0";
			File f = new File(fileSavePic);
			if (f.exists()) {
				f.delete();
			}
		}
	}

	/**
	 * 保存
	 * */
	public static void Save(int slotcount) {
		// The snapshot lives in XGameValue.saveBitmap only until the JPEG is written; it is then
		// recycled and cleared so no screen bitmap outlives the call.
		DSaveFile.SaveData(slotcount);
		// 生成图片
		XGameValue.saveBitmap = XGameValue.MakeScene();
		if (XGameValue.saveBitmap != null) {
			OBitmap.saveBmp("save_pic" + slotcount + ".jpg0",
					XGameValue.saveBitmap, Bitmap.CompressFormat.JPEG);
		}
		// 回收
		if (XGameValue.saveBitmap != null
				&& !XGameValue.saveBitmap.isRecycled()) {
			XGameValue.saveBitmap.recycle();
		}
		XGameValue.saveBitmap = null;
	}

	public XSFile(boolean isTitle, boolean isSave) {
		super(new boolean[] { isTitle, isSave });
	}

	@Override
	public void Bulid(Object data) {
		// Expects the two-element array built by the constructor: index 0 is the title flag, and
		// index 1 selects save mode over load mode.
		boolean[] buffer = (boolean[]) data;
		FTitle = buffer[0];
		IsSave = buffer[1];
	}

	public void CmdBack() {
		// From the title, the new scene is set before dispose, which leaves XVal.scene alone when
		// FTitle is set and nothing was loaded. Otherwise the exit fade runs, and update calls
		// dispose once it ends.
		if (FTitle) {
			XVal.scene = new XSTitle(false);
			dispose();
		} else {
			FadeScene(1, 0, true);
		}
	}

	public void CmdClick(int index) {
		if (IsSave) {
			// 保存文件
			cmdSave(index);
		} else {
			// 读取文件
			cmdLoad(index);
		}
	}

	/** 画未开状态 */
	public void DrawLock(Canvas cs) {
		// The preview area is zoom percent of the game size, and the lock icon is scaled to 80% of
		// its height and centred. With GHeight 480 and zoom 25, imgHeight is 120; a 60-pixel lock
		// gives aws 2 × 0.8 = 1.6, drawn 96 high at picY + 12.
		float imgWidth = XVal.GWidth * (data.zoom * 1.0f / 100.0f);
		float imgHeight = XVal.GHeight * (data.zoom * 1.0f / 100.0f);
		Paint p = new Paint();
		p.setARGB(176, 176, 176, 170);
		// 只画封面
		RectF srcRect = new RectF(data.picX, data.picY, data.picX + imgWidth,
				data.picY + imgHeight);

		cs.drawRoundRect(srcRect, 0, 0, p);

		float aws = (float) (imgHeight * 1.0f / DRemberValue.lockBitmap
				.getHeight() * 1.0f);

		aws *= 0.8f;
		// 居中显示
		float sx = (float) (data.picX + (imgWidth * 0.5 - DRemberValue.lockBitmap
				.getWidth() * 0.5 * aws));
		float sy = (float) (data.picY + (imgHeight * 0.5 - DRemberValue.lockBitmap
				.getHeight() * 0.5 * aws));

		Matrix matrix = new Matrix();
		// 缩放比例根据图片的大小而调整
		matrix.setScale(aws, aws);
		// 位移
		matrix.postTranslate(sx, sy);
		cs.drawBitmap(DRemberValue.lockBitmap, matrix, p);
	}

	/** 场景淡入和淡出 */
	public void FadeScene(float fromop, float toop, boolean isExit) {
		// 设置默认时间
		wait = 5;
		// 所有按钮
		for (int i = 0; i < buttons.length; i++) {
			// 设置透明度
			buttons[i].setOpactiy(fromop);
			// 淡入淡出
			buttons[i].setFade(toop, wait);
		}

		// 关闭按钮
		closeButton.setOpactiy(fromop);
		closeButton.setFade(toop, wait);
		// 背景
		back.opacity = fromop;
		back.fadeTo(toop, wait);
		// 是否退出
		this.isExit = isExit;
	}

	@Override
	public void Init() {
		Log.d("WEB", "XSFile");
		// 播放音效
		XGameValue.data.System.SEClick.Play();
		textYype = XGameValue.data.System.textYype;
		teShadowColor = XGameValue.data.System.teShadowColor;
		// 保存分支
		CUIIndex = XGameValue.CUIFromIndex;
		// 获取数据
		data = XGameValue.data.System.SaveData;
		// 标题
		if (FTitle) {
			tempTitle = new XSprite(OBitmap.LoadBitamp("Graphics/Background/"
					+ XGameValue.data.System.Title.titleImage));
			tempTitle.setZ(5999);
		}
		// 生成背景
		if (!data.backImage.IsNil()) {
			back = new XSprite(OBitmap.LoadBitamp("Graphics/UI/"
					+ data.backImage));
		} else {
			back = new XSprite(XBitmap.CBitmap(1, 1));
		}
		back.setZ(6000);
		// 关闭
		DButton d_button = XGameValue.data.System.Buttons[data.closeButton.index];
		closeButton = new XButton(
				OBitmap.LoadBitamp("Graphics/Button/" + d_button.image01),
				OBitmap.LoadBitamp("Graphics/Button/" + d_button.image02), "",
				null, false, true, textYype, teShadowColor);
		closeButton.setZ(6003);
		closeButton.setX(data.closeButton.x);
		closeButton.setY(data.closeButton.y);
		closeButton.setVisible(true);
		closeButton.tag = "Back";
		closeButton.index = -1;
		// 最多12个存档位
		buttons = new XButton[data.max > 12 ? 12 : data.max];
		// Slots are placed in this viewport's coordinates, and scrolling keeps its oy between 0
		// and -endPos. Init computes endPos last as the last slot's row offset plus one button
		// height minus the viewport height. With 12 slots, 3 columns, spanRow 100, button height
		// 90 and viewport 250: (int)(11 / 3) = 3, so endPos = 300 + 90 − 250 = 140.
		viewport = new XViewport(data.viewport.x, data.viewport.y,
				data.viewport.width, data.viewport.height);
		viewport.setZ(6002);
		// 背景按钮
		DButton d_button2 = XGameValue.data.System.Buttons[data.backButton.index];
		Bitmap B_image = OBitmap.LoadBitamp("Graphics/Button/"
				+ d_button2.image01);
		Bitmap T_image = OBitmap.LoadBitamp("Graphics/Button/"
				+ d_button2.image02);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = SetButton(i, B_image, T_image);
		}
		// 淡入
		FadeScene(0, 1.0f, false);
		// end y
		endPos = (int) ((buttons.length - 1) * 1.0f / data.column * 1.0f)
				* data.spanRow + buttons[0].height() - viewport.height;
	}

	public XButton SetButton(int index, Bitmap normalBitmap,
			Bitmap selectBitmap) {
		XButton button = new XButton(normalBitmap, selectBitmap, "", viewport,
				true, false, textYype, teShadowColor);
		// Slots fill rows left to right: index 4 with 3 columns lands at column 1, row 1, that is
		// (spanCol, spanRow).
		int x = (int) (index % data.column * data.spanCol);
		int y = (int) (index / data.column * data.spanRow);
		button.setX(x);
		button.setY(y);
		button.setVisible(true);
		button.tag = "Click";
		button.index = index;
		String[] args = DSaveFile.ReadHead(index);
		// A null header means an empty slot, which gets no date, map name or preview.
		if (args != null) {
			// 日期
			if (data.showDate) {
				if (!XGameValue.IsUserBitmapFont) {
					button.getSprite().drawText(args[0], data.dateX,
							data.dateY, XGameValue.data.System.FontUiColor,
							(int) (XGameValue.data.System.FontSize * 0.8),
							textYype, teShadowColor);
				} else {
					// Bitmap-font text is drawn half a font size higher than canvas text, and
					// canvas text uses 80% of the font size.
					XGameValue.font.DrawBitmapFontS(
							button.getSprite(),
							args[0],
							data.dateX,
							data.dateY
									- (int) (XGameValue.data.System.FontSize * 0.5),
							XGameValue.data.System.FontUiColor, textYype,
							teShadowColor);
				}
				button.getSprite().updateBitmap();
			}
			// 地图名称
			if (data.showMapName) {
				if (!XGameValue.IsUserBitmapFont) {
					button.getSprite().drawText(args[1], data.nameX,
							data.nameY, XGameValue.data.System.FontUiColor,
							(int) (XGameValue.data.System.FontSize * 0.8),
							textYype, teShadowColor);
				} else {
					XGameValue.font
							.DrawBitmapFontS(
									button.getSprite(),
									args[1],
									data.nameX,
									data.nameY
											- (int) (XGameValue.data.System.FontSize * 0.5),
									XGameValue.data.System.FontUiColor,
									textYype, teShadowColor);
				}
				button.getSprite().updateBitmap();
			}
			// 小图
			String filePath = XGameValue.GamePath + "save_pic" + index
					+ ".jpg0";
			// The preview is drawn only when showMinPic is set and the slot's .jpg0 file exists;
			// the loaded bitmap is recycled right after drawing.
			if (data.showMinPic && (new File(filePath).exists())) {
				Canvas canvas = new Canvas(button.getSprite().getBitmap());
				Bitmap _m_b = OBitmap.LoadBitampAllPath(XGameValue.GamePath
						+ "save_pic" + index + ".jpg", null);
				if (_m_b != null) {
					canvas.drawBitmap(_m_b, data.picX, data.picY,
							new Paint());
					_m_b.recycle();
				}
			}
		}
		// srcPath为1时，除第一个外的存档位都画上锁
		if (DRemberValue.srcPath == 1 && 1 <= index) {
			// When srcPath is 1, every slot after the first gets the lock overlay, drawn last so
			// it covers that slot's text and preview.
			Canvas s_c = new Canvas(button.getSprite().getBitmap());
			DrawLock(s_c);
		}
		return button;
	}

	public void cmdLoad(int index) {
		// 关闭定时器
		try {
			// Any timer bar on the text choice is disposed before loading, and exceptions from it
			// are swallowed so the load still runs.
			if (XGameValue.canvas.TextChoice.timeBar != null) {
				XGameValue.canvas.TextChoice.timeBar.dispose();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		boolean ret = DSaveFile.LoadData(index);
		if (!ret) {
			return;
		}
		ifLoad = true;
		FadeScene(1, 0, true);
	}

	/**
	 * 保存并更新按钮
	 * */
	public void cmdSave(int index) {
		// The save data and the .jpg0 picture are written before updateButtonDraw, which reads the
		// header and picture back from disk to redraw this slot.
		DSaveFile.SaveData(index);
		// 生成
		XGameValue.saveBitmap = XGameValue.MakeScene();
		if (XGameValue.saveBitmap != null) {
			OBitmap.saveBmp("save_pic" + index + ".jpg0",
					XGameValue.saveBitmap, Bitmap.CompressFormat.JPEG);
		}
		// 更新按钮
		updateButtonDraw(index);
		// 回收
		if (XGameValue.saveBitmap != null
				&& !XGameValue.saveBitmap.isRecycled()) {
			XGameValue.saveBitmap.recycle();
		}
		XGameValue.saveBitmap = null;
		// 关闭
		CmdBack();
	}

	@Override
	public void dispose() {
		if (FTitle) {
			tempTitle.dispose();
		}
		// 显示文本框
		if (!FTitle) {
			XGameValue.canvas.message.MsgboxFadeIn();
		}
		// 背景
		back.dispose();
		// 关闭按钮
		closeButton.dispose();
		// 所有按钮
		for (XButton button : buttons) {
			button.dispose();
		}
		// 回收保存图
		if (XGameValue.saveBitmap != null
				&& !XGameValue.saveBitmap.isRecycled()) {
			XGameValue.saveBitmap.recycle();
		}
		XGameValue.saveBitmap = null;

		// 弹回场景
		if (ifLoad) {
			// 如果是标题；
			if (FTitle) {
				XVal.scene = new XSGame();
			} else {
				// After a load, a non-title screen returns to the custom UI in
				// XGameValue.CUIFromIndex when CUIIndex is not -1, else to the game. Without a
				// load, the same test reopens CUIIndex. From the title with no load, the scene
				// stays as CmdBack set it.
				if (CUIIndex != -1) {
					XVal.scene = new XSCUI(XGameValue.CUIFromIndex);
				} else {
					XVal.scene = new XSGame();
				}
			}

		} else {
			// 如果不是标题；
			if (!FTitle) {
				if (CUIIndex != -1) {
					XVal.scene = new XSCUI(CUIIndex);
				} else {
					XVal.scene = new XSGame();
				}
			}
		}
	}

	@Override
	public void update() {
		// While wait counts down, input is ignored, and an exit fade disposes the scene on the
		// frame wait reaches zero. After that, a drag inside the viewport takes the frame and
		// blocks button presses.
		if (wait > 0) {
			wait--;
			if (isExit) {
				if (wait == 0) {
					dispose();
				}
			}
		} else {
			if (!updateMove()) {
				// 按钮更新
				updateButton();
			}
		}
	}

	public void updateButton() {
		// 关闭按钮
		closeButton.update();
		// 关闭按钮被点击
		if (closeButton.isClick() || (XInput.BackButton)) {
			// 播放点击按钮的音效
			XGameValue.data.System.SEClick.Play();
			CmdBack();
		} else {
			// 所有的按钮更新
			for (XButton button : buttons) {
				button.update();
				if (button.isClick()) {
					// 播放点击按钮的音效
					XGameValue.data.System.SEClick.Play();
					CmdClick(button.index);
				}
			}
		}
	}

	public void updateButtonDraw(int index) {
		// Finds the slot by its index field, clears its sprite and redraws it. Unlike SetButton,
		// text uses the full font size, bitmap-font text is lifted by only a quarter font size,
		// and the preview is drawn whenever its file exists, without checking showMinPic.
		XButton result = null;
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i].index == index) {
				result = buttons[i];
				break;
			}
		}
		// 读取头文件
		String[] args = DSaveFile.ReadHead(index);
		// 清空图片
		result.getSprite().clearBitmap();

		// 更新日期
		if (data.showDate) {
			// 设置文字
			result.getSprite().paint.setTextSize(XGameValue.data.System.FontSize);
			// 设置形状
			if (!XGameValue.IsUserBitmapFont) {
				result.getSprite().drawText(args[0], data.dateX, data.dateY,
						XGameValue.data.System.FontUiColor,
						XGameValue.data.System.FontSize, textYype, teShadowColor);
			} else {
				XGameValue.font.DrawBitmapFontS(
						result.getSprite(),
						args[0],
						data.dateX,
						data.dateY
								- (int) (XGameValue.data.System.FontSize * 0.25),
						XGameValue.data.System.FontUiColor, textYype,
						teShadowColor);
			}
			result.getSprite().updateBitmap();
		}
		// 更新地图名称
		if (data.showMapName) {
			// 设置文字
			result.getSprite().paint.setTextSize(XGameValue.data.System.FontSize);
			// 设置形状
			if (!XGameValue.IsUserBitmapFont) {
				result.getSprite().drawText(args[1], data.nameX, data.nameY,
						XGameValue.data.System.FontUiColor,
						XGameValue.data.System.FontSize, textYype, teShadowColor);
			} else {
				XGameValue.font.DrawBitmapFontS(
						result.getSprite(),
						args[1],
						data.nameX,
						data.nameY
								- (int) (XGameValue.data.System.FontSize * 0.25),
						XGameValue.data.System.FontUiColor, textYype,
						teShadowColor);
			}
			result.getSprite().updateBitmap();
		}
		// 更新小图片
		String filePath = XGameValue.GamePath + "save_pic" + index + ".jpg0";
		if ((new File(filePath)).exists()) {
			Canvas s_c = new Canvas(result.getSprite().getBitmap());
			Bitmap _m_b = OBitmap.LoadBitampAllPath(XGameValue.GamePath
					+ "save_pic" + index + ".jpg", null);
			if (_m_b != null) {
				s_c.drawBitmap(_m_b, data.picX, data.picY, new Paint());
				_m_b.recycle();
			}
		}
	}

	/** 滑动更新 */
	public boolean updateMove() {
		// The new offset subtracts how far the finger moved since TouchDY: oy −50, TouchDY 300 and
		// TouchY 280 give −70, which is kept if endPos is at least 70. TouchDY is then reset so
		// the next frame measures only new movement. Outside the range nothing moves, yet true is
		// still returned, so buttons ignore the drag.
		if ((XInput.OnTouchMove) && viewport.IsIn()) {
			// 减去触摸下移动的距离
			int originOY = (int) (viewport.oy - (XInput.TouchDY - XInput.TouchY));
			// 只在可滚动范围内移动
			if (originOY <= 0 && originOY >= endPos * -1) {
				viewport.oy = originOY;
				XInput.TouchDY = XInput.TouchY;
			}
			// 返回true；
			return true;
		}
		return false;
	}
}
