/*
 * Manages the game's drawing layers and screen effects: a viewport holding fifty picture sprites
 * and a moving-character layer, a full-screen flash sprite, shake state, weather, the message box,
 * two choice widgets and a menu button. Update is called per frame and advances the widgets,
 * shake, flash and weather, then offsets the viewport by the current shake. SaveData and LoadData
 * write and read pictures, music and message in that fixed order, so both sides must keep the same
 * field order. Clear resets the screen and Dispose releases everything.
 */
package game.canvas;

import es7xa.rt.XBitmap;
import es7xa.rt.XButton;
import es7xa.rt.XColor;
import es7xa.rt.XInput;
import es7xa.rt.XSprite;
import es7xa.rt.XVal;
import es7xa.rt.XViewport;

import gametest.scene.XFloatButton;

import java.util.Hashtable;
import java.util.List;
import java.util.Random;

import main.rbrs.OAudio;
import main.rbrs.OBitmap;
import main.rbrs.OWRFile;
import main.rbrs.XGameValue;

public class CMain {
	public XFloatButton xFloatButton;
	// 渲染窗口
	public XViewport viewport = new XViewport(0, 0, XVal.GWidth, XVal.GHeight);
	// 闪屏效果精灵
	private XSprite flashSprite;
	// 图片层
	public XSprite[] GamePictrue;
	// 移动的人物单独一张
	public CMovePic movePicParts;
	// 剧情控件
	public CMessage message;
	public CButtonChoice ButtonChoice;
	// 输入框控件
	public CTextChoice TextChoice;
	// 闪屏持续时长
	private int FlashDuration;
	// 震动强度
	private int Shake;
	// 震动力
	private int ShakePower;
	// 震动持续时长
	private int ShakeDuration;
	// 震动速度
	private int ShakeSpeed;
	// 震动方向
	private int ShakeDirection;
	// 天气
	public CWeather weather;

	public XButton menu;

	private Random r = new Random();

	// 游戏初始化函数(游戏一开始实例化管理器的时候使用)
	public CMain() {

		// 渲染窗口置顶
		viewport.setZ(1000);

		// 闪屏效果的层看不到的时候为透明
		flashSprite = new XSprite(XBitmap.CBitmap(1, 1));
		// The 1x1 sprite lies outside the viewport at z 4999, under the menu at 5100; StatFlash
		// stretches it to screen size.
		flashSprite.setZ(4999);

		// 50张图片层初始化
		GamePictrue = new XSprite[50];
		// Picture i gets z i, so higher slots draw over lower ones; the count of 50 also fixes how
		// many records SavePic writes and LoadPic reads.
		for (int i = 0; i < GamePictrue.length; i++) {
			GamePictrue[i] = new XSprite(XBitmap.CBitmap(1, 1), viewport);
			GamePictrue[i].opacity = 1.0f;
			GamePictrue[i].setZ(i);
			GamePictrue[i].visible = true;
		}

		// 人物剪切层的初始化
		movePicParts = new CMovePic(viewport);

		// 对话框

		message = new CMessage();
		message.SetLevel(5000);

		// 选项框
		ButtonChoice = new CButtonChoice();

		// 输入框
		TextChoice = new CTextChoice();


        menu = new XButton(XBitmap.ABitmap("system/game_menu.png"), null, "", null, false, false,
                XGameValue.data.System.textYype, XGameValue.data.System.teShadowColor);
        menu.setZ(5100);
        // When shown, the menu starts transparent just above the top edge at the right, then
        // slides into the top-right corner while fading and scaling, each with a length of 60.
        if (XGameValue.data.System.ShowSystemMenu) {
            menu.setOpactiy(0);
            menu.setX(XVal.GWidth - menu.width());
            menu.setY(0 - menu.height());
            menu.setSlide(XVal.GWidth - menu.width(), 0, 60);
            menu.setFade(1, 60);
            menu.setCale(1, 1, 60);
        } else {
            menu.setVisible(false);
        }

		// 参数初始化
		ShakeInit();
		FlashInit();
		WeatherInit();
	}

	// 震动参数初始化
	private void ShakeInit() {
		ShakePower = 0;
		ShakeSpeed = 0;
		ShakeDuration = 0;
		ShakeDirection = 1;
		Shake = 0;
	}

	// 闪屏参数初始化
	public void FlashInit() {
		FlashDuration = 0;
	}

	// 天气参数初始化
	public void WeatherInit() {
		if (weather != null) {
			weather.dispose();
			weather = null;
		}
		weather = new CWeather(0, 40, 0, 0, viewport);
		weather.Init();
	}

	// 内部闪屏效果(设置好闪屏持续时长后,每帧调整闪屏效果持续时长及亮度)
	private void updateFalsh() {
		if (FlashDuration >= 1) {
			// Multiplying by (D-1)/D before decrementing gives a linear fade: with duration 4 the
			// opacity goes 1, 0.75, 0.5, 0.25, 0.
			flashSprite.opacity = flashSprite.opacity * (FlashDuration - 1) / FlashDuration;
			FlashDuration--;
		}
	}

	// 刷新图像(设置好震动参数后调用显示一定时常震动效果)
	public void UpdateShack() {
		// 判断是否要显示震动效果
		if (!XInput.OnTouchLong && (ShakeDuration >= 1 || Shake != 0 || ShakeDuration == -1)) {
			// Truncated to int: power 5, speed 4, direction 1 gives a step of 2.
			int delta = (int) (ShakePower * ShakeSpeed * ShakeDirection / 10.0f);
			// Once the duration is down to 1 or 0, a step is taken only if it does not cross zero;
			// a crossing step snaps Shake to 0, which ends the effect.
			if (ShakeDuration == -1 || ShakeDuration > 1 || Shake * (Shake + delta) >= 0) {
				Shake += delta;
			} else {
				Shake = 0;
			}
			// Past twice the power, the direction moves by one each frame. With power 5, reaching
			// 10 sets direction 0 for one frame, then -1, so the swing reverses.
			if (Shake >= ShakePower * 2) {
				ShakeDirection -= 1;
			}
			if (Shake < -ShakePower * 2) {
				ShakeDirection += 1;
			}
			if (ShakeDuration >= 1) {
				ShakeDuration--;
			}
		}
	}

	// 释放资源
	public void Dispose() {
		// Sprites and layers built on the viewport are released before the viewport itself.
		for (int i = 0; i < GamePictrue.length; i++) {
			GamePictrue[i].dispose();
			GamePictrue[i] = null;
		}
		// 释放人物剪切层的资源
		movePicParts.dispose();
		GamePictrue = null;
		flashSprite.dispose();
		flashSprite = null;
		// 释放对话框资源
		message.Dispose();
		message = null;
		// 释放输入框资源
		TextChoice.Dispose();
		TextChoice = null;
		// 释放选项框资源
		ButtonChoice.Dispose();
		ButtonChoice = null;
		// 释放天气资源
		weather.dispose();
		weather = null;
		// 释放渲染窗口
		viewport.dispose();
		viewport = null;

		menu.dispose();
		menu = null;
		if (XGameValue.canvas.xFloatButton != null) {
			XGameValue.canvas.xFloatButton.dispose();
			XGameValue.canvas.xFloatButton = null;
		}

	}

	// 图层,对话框,选项框,输入框,清屏
	public void Clear() {
		for (XSprite GmPic : GamePictrue) {
			GmPic.opacity = 0.0f;
			GmPic.visible = false;
			GmPic.setBitmap(null);
		}

		// 震动参数也要恢复默认值
		ShakeInit();

		// 闪屏恢复默认值
		FlashInit();

		// 天气恢复默认值
		WeatherInit();
		// 关闭天气
		weather.dispose();

		TextChoice.Dispose();

		ButtonChoice.Dispose();

		TextChoice = new CTextChoice();
		ButtonChoice = new CButtonChoice();

		flashSprite.opacity = 0;
		// 关闭对话框
		message.visible(false);
		message.MegboxClear();
		menu.setVisible(false);
		if (XGameValue.canvas.xFloatButton != null) {
			XGameValue.canvas.xFloatButton.dispose();
			XGameValue.canvas.xFloatButton = null;
		}
	}

	// 淡出
	public void FadeOut() {
		for (XSprite gamePic : GamePictrue) {
			gamePic.fadeTo(0, 30);
		}
		TextChoice.CloseChoice();
		ButtonChoice.CloseChoice();
	}

	// 设置闪屏效果(用户设置好远闪屏效果和持续时长)
	public void StatFlash(XColor color, int duration) {
		// The zoom stretches the 1x1 sprite over the whole screen before it is filled with the
		// colour.
		flashSprite.zoomX = XVal.GWidth * 1.0f;
		flashSprite.zoomY = XVal.GHeight * 1.0f;
		flashSprite.drawRect(flashSprite.GetRect(), color);
		flashSprite.opacity = 1;
		flashSprite.visible = true;
		FlashDuration = duration;
	}

	// 设置震动效果(设置好震动强度﹑速度﹑持续时长)
	public void StartShack(int power, int speed, int duration) {
		ShakePower = power;
		ShakeSpeed = speed;
		ShakeDuration = duration;
	}

	// 设置天气效果(设置好天气种类)
	public void StartWeather(int type) {
		WeatherInit();
		weather.SetWeatherType(type);
	}

	// 刷新渲染窗口(当屏幕有震动时进行左右的偏移效果)
	public void updateViewPort() {
		// Each axis keeps or flips the sign of Shake at random (an even draw keeps it), giving
		// jitter; with Shake 0 both offsets are 0.
		int randX = r.nextInt(10);
		viewport.ox = (randX % 2 == 0 ? Shake : Shake * -1);
		int randY = r.nextInt(10);
		viewport.oy = (randY % 2 == 0 ? Shake : Shake * -1);
	}

	// 每帧刷新对话框,选项框,输入框,震动,闪屏,天气及渲染窗口
	public void Update() {
		message.update();
		ButtonChoice.Update();
		TextChoice.Update();
		// 显示动画
		UpdateShack();
		updateFalsh();

		UpdateWeather();

		updateViewPort();
	}

	public void UpdateWeather() {
		weather.update();
	}

	// 保存数据
	public void SaveData(List<Byte> ret) {

		SavePic(ret);

		SaveMusic(ret);

		SaveMsg(ret);
	}

	// 保存图片路径
	public void SavePic(List<Byte> ret) {
		// Each sprite writes seven values: path, x, y, opacity, visible flag, zoomX and zoomY. A
		// missing tag or "path" entry writes an empty path.
		for (XSprite GmPic : GamePictrue) {
			String str = "";
			if (GmPic.tag != null) {
				Hashtable<String, String> has = (Hashtable<String, String>) GmPic.tag;
				str = has.get("path");
			}
			if (str == null) {
				str = "";
			}
			OWRFile.writeString(str, ret);
			OWRFile.writeInt(GmPic.x, ret);
			OWRFile.writeInt(GmPic.y, ret);
			// Opacity and zoom are stored as truncated ints. Opacity 0.5 becomes 127 and reloads
			// as about 0.498; zoom 1.5 becomes 150 and reloads as 1.5.
			OWRFile.writeInt((int) (GmPic.opacity * 255), ret);

			OWRFile.writeInt(GmPic.visible ? 1 : 0, ret);
			OWRFile.writeInt((int) (GmPic.zoomX * 100), ret);
			OWRFile.writeInt((int) (GmPic.zoomY * 100), ret);
		}
	}

	// 保存音乐
	public void SaveMusic(List<Byte> ret) {
		OWRFile.writeString(XGameValue.system.BgmP, ret);
		OWRFile.writeInt(XGameValue.system.BgmV, ret);

		OWRFile.writeString(XGameValue.system.BgsP, ret);
		OWRFile.writeInt(XGameValue.system.BgsV, ret);
	}

	// 保存剧情
	public void SaveMsg(List<Byte> ret) {

		if (message.Args != null) {

			// Flag 1 is followed by the count and the strings; flag 0 means there is no message to
			// restore.
			OWRFile.writeInt(1, ret);
			OWRFile.writeInt(message.Args.length, ret);
			for (int i = 0; i < message.Args.length; i++) {
				OWRFile.writeString(message.Args[i], ret);
			}
		} else {
			OWRFile.writeInt(0, ret);
		}
	}

	// 开始读档
	public void LoadData(OWRFile read) {
		// Clear runs first so the loaded state lands on an emptied screen; the three loads follow
		// SaveData's order.
		Clear();
		LoadPic(read);
		LoadMusic(read);
		LoadMsg(read);
	}

	// 加载图片,不管能否加载出来,都要设置到图层中
	public void LoadPic(OWRFile read) {
		for (XSprite GmPic : GamePictrue) {
			String path = read.read_string();
			GmPic.setBitmap(OBitmap.LoadBitamp(path));
			Hashtable<String, String> has = new Hashtable<String, String>();
			has.put("path", path);
			// Putting the path back in the tag lets a later SavePic write it again.
			GmPic.tag = has;
			GmPic.x = read.read_int32();
			GmPic.y = read.read_int32();
			GmPic.opacity = read.read_int32() * 1.0f / 255;
			GmPic.visible = read.read_int32() == 0 ? false : true;
			GmPic.zoomX = read.read_int32() * 1.0f / 100;
			GmPic.zoomY = read.read_int32() * 1.0f / 100;
		}
	}

	// 加载音乐,也要不管能否加载出来
	public void LoadMusic(OWRFile read) {
		// Java evaluates arguments left to right, so each path is read before its volume, matching
		// SaveMusic.
		OAudio.StartBGM(read.read_string(), read.read_int32());
		OAudio.StartBGS(read.read_string(), read.read_int32());
	}

	// 加载剧情
	public void LoadMsg(OWRFile read) {
		boolean v = read.read_int32() == 0 ? false : true;
		if (v) {
			int len=read.read_int32();
			String[] arg=new String[len];
			for (int i=0;i<arg.length;i++){
				arg[i]=read.read_string();
			}
			message.Talk(arg, false, true);
		}
	}

}
