/*
 * In-game menu with up to six image buttons for save, load, replay, auto-play, system settings and
 * close. Init builds the buttons and starts a five-frame fade-in. A click or the back key starts a
 * fade-out and records the next scene. Dispose switches to that scene when update sees the counter
 * reach zero, falling back to the game scene.
 */
package gametest.scene;

import es7xa.rt.XButton;
import es7xa.rt.XInput;
import es7xa.rt.XSprite;
import es7xa.rt.XVal;

import ex7xa.game.scene.SBase;

import game.data.DButton;
import game.data.DGameMenu;

import main.rbrs.OBitmap;
import main.rbrs.XGameValue;

public class XSMenu extends SBase {
	private DGameMenu data;
	private XSprite backImage;
	private XButton[] buttons;
	boolean isExit;
	int wait;
	/**
	 * Chosen by buttonClick before the exit fade; it stays null for close, so dispose goes back to
	 * XSGame.
	 */
	private SBase nextScene;

	private void buttonClick(XButton button) {
		// Each choice starts an exit fade and replaces the scene when the fade ends. Save also
		// fades the message box out.
		if (button.tag.equals("Save")) {
			FadeScene(1, 0, true);
			XGameValue.canvas.message.MsgboxFadeOut();
			nextScene = new XSFile(false, true);
		} else if (button.tag.equals("Load")) {
			FadeScene(1, 0, true);
			nextScene = new XSFile(false, false);
		} else if (button.tag.equals("Replay")) {
			FadeScene(1, 0, true);
			nextScene = new XSReplay();
		} else if (button.tag.equals("Auto")) {
			FadeScene(1, 0, true);
			// Auto only flips the auto-run flag; the menu then returns to the game.
			XGameValue.system.autoRun = !XGameValue.system.autoRun;
			nextScene = new XSGame();
		} else if (button.tag.equals("System")) {
			FadeScene(1, 0, true);
			nextScene = new XSSystem(false);
		} else if (button.tag.equals("Back")) {
			cmdClose();
		}
	}

	/** 退出场景 */
	private void cmdClose() {
		// 播放点击按钮的音效
		XGameValue.data.System.SEClick.Play();
		FadeScene(1, 0, true);
	}

	@Override
	public void dispose() {
		backImage.dispose();
		for (XButton button : buttons) {
			// Null entries are buttons that Init skipped for missing images, so every loop over
			// buttons checks for null.
			if (button != null) {
				button.dispose();
			}
		}
		// 跳转到选定的场景，默认跳回游戏主界面
		XVal.scene = nextScene != null ? nextScene : new XSGame();
	}

	/** 对按钮的淡出和淡入进行设置 */
	public void FadeScene(float fromop, float toop, boolean isExit) {
		// 时间
		wait = 5;
		// 逐个按钮更新
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] != null) {
				buttons[i].setOpactiy(fromop);
			} else {
				continue;
			}
			buttons[i].setFade(toop, wait);
		}
		// 背景
		backImage.opacity = fromop;
		backImage.fadeTo(toop, wait);
		// 是否退出
		this.isExit = isExit;
	}

	@Override
	public void Init() {
		// 播放音效
		XGameValue.data.System.SEClick.Play();
		data = XGameValue.data.System.GameMenu;
		// 背景
		backImage = new XSprite(OBitmap.LoadBitamp("Graphics/UI/"
				+ data.backImage));
		backImage.setZ(9998);
		// 按钮
		String[] ixs = new String[] { "Save", "Load", "Replay", "Auto",
				"System", "Back" };
		// 创建按钮
		buttons = new XButton[ixs.length];
		// 按钮设置
		for (int i = 0; i < buttons.length; i++) {
			// Button i takes its layout from data.buttons[i] and its tag from ixs[i], so the tag
			// order must match the menu data's button order. A button lacking either image stays
			// null.
			DButton button = XGameValue.data.System.Buttons[data.buttons[i].index];
			// 没有这个按钮
			if (button.image01.IsNil() || button.image02.IsNil()) {
				continue;
			}
			// 创建
			buttons[i] = new XButton(OBitmap.LoadBitamp("Graphics/Button/"
					+ button.image01.name), OBitmap.LoadBitamp("Graphics/Button/"
					+ button.image02.name), "", null, false, false,
					XGameValue.data.System.textYype,
					XGameValue.data.System.teShadowColor);
			buttons[i].setX(data.buttons[i].x);
			buttons[i].setY(data.buttons[i].y);
			buttons[i].setZ(9999);
			buttons[i].setVisible(true);
			buttons[i].tag = ixs[i];
		}
		// 淡入
		FadeScene(0, 1.0f, false);
	}

	@Override
	public void update() {
		// Input is ignored during the fade, and the exit fade calls dispose on the frame wait
		// reaches zero.
		if (wait > 0) {
			--wait;
			if (isExit) {
				if (wait == 0) {
					dispose();
				}
			}
		} else {
			// 按键更新
			updateKey();
			// 按钮更新
			updateButton();
		}
	}

	/** 更新按钮 */
	private void updateButton() {
		for (XButton button : buttons) {
			if (button != null) {
				button.update();
				if (button.isClick()) {
					buttonClick(button);
				}
			}
		}
	}

	/** 对按键进行更新 */
	private void updateKey() {
		if (XInput.BackButton) {
			cmdClose();
		}
	}
}
