/*
 * Runs the in-game scene. Each frame it checks the menu key, advances the shared logic and canvas,
 * handles the back key as an exit, and updates audio and the floating button. It also offers a
 * background logging request that fires only on Wi-Fi once web access and loading are ready.
 */
package gametest.scene;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import es7xa.rt.XInput;
import es7xa.rt.XVal;

import ex7xa.game.scene.SBase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import main.box.data.DRemberValue;
import main.box.root.AppInforRead;
import main.box.root.WebNet;
import main.rbrs.OAudio;
import main.rbrs.OWeb;
import main.rbrs.XGameValue;
import main.test.opalyer.OrgPlayerActivity;

/**
 * 游戏场景
 * */
public class XSGame extends SBase {
	/** 在新线程中发送 */
	public static void PostURL(final int op) {
		// The request runs on its own thread and is skipped unless Wi-Fi, HaveWeb and
		// IsOrgConLOadOver all hold. Both srcPath branches send op, Build.ID, the encoded project
		// name, GUID and version. Only the srcPath 0 branch encodes as UTF-8 and logs op; the
		// other uses the one-argument encode with the platform default charset.
		try {
			new Thread(new Runnable() {
				public void run() {
					// 当前是wifi的情况
					if (WebNet.IsWIFI(XVal.context) && DRemberValue.HaveWeb
							&& AppInforRead.IsOrgConLOadOver) {
						String url = "";
						try {
							if (DRemberValue.srcPath == 0) {
								url = "http://stats.example/api/oweb_log.php?token=&op="
										+ op
										+ "&mac="
										+ Build.ID
										+ "&name="
										+ URLEncoder.encode(
												XGameValue.data.ProjectName,
												"UTF-8")
										+ "&guid="
										+ XGameValue.data.Headr.ProjectGuid
										+ "&version="
										+ XGameValue.data.Headr.ProjectVersion;
								Log.d("WEB", "op:" + op);
								OWeb.GetUrl(url);
							} else {
								url = "http://stats.example/api/oweb_log.php?token=&op="
										+ op
										+ "&mac="
										+ Build.ID
										+ "&name="
										+ URLEncoder.encode(
												XGameValue.data.ProjectName)
										+ "&guid="
										+ XGameValue.data.Headr.ProjectGuid
										+ "&version="
										+ XGameValue.data.Headr.ProjectVersion;
								OWeb.GetUrl(url);
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dispose() {
	}

	/**
	 * Clears CUIFromIndex so file screens opened from here return to the game, and creates the
	 * floating button once, only for data version 104 or higher.
	 */
	@Override
	public void Init() {
		// 重置索引
		XGameValue.CUIFromIndex = -1;
		// 显示系统菜单按钮
		XGameValue.canvas.menu.setVisible(XGameValue.data.System.ShowSystemMenu);
		// 创建
		if (XGameValue.canvas.xFloatButton == null
				&& XGameValue.DataVersion >= 104) {
			XGameValue.canvas.xFloatButton = new XFloatButton();
		}
	}

	@Override
	public void update() {
		// updateKey runs first and may replace XVal.scene, yet this frame's logic, drawing and
		// audio still run. Back exits the game only while no custom UI is active.
		updateKey();
		// 逻辑
		if (XGameValue.logic != null) {
			XGameValue.logic.Update();
		}
		// 显示
		if (XGameValue.canvas != null) {
			XGameValue.canvas.Update();
		}
		// 按返回键，退出游戏
		if (XInput.BackButton && !XGameValue.inSCui) {
			OrgPlayerActivity.ExitGameHandel();
		}
		// 播放声音
		OAudio.Update();

		if (XVal.DEBUG) {
			OrgPlayerActivity.displayBriefMemory(XVal.context);
		}
		// 悬浮按钮
		if (XGameValue.canvas.xFloatButton != null
				&& XGameValue.DataVersion >= 104) {
			XGameValue.canvas.xFloatButton.update();
		}
	}

	/** 键盘输入和鼠标输入 */
	public void updateKey() {
		// MenuIndex 10001, or 0 when no custom UIs exist, opens the built-in menu. Any other
		// value, including 0 with custom UIs present, opens that custom UI. Any pending save
		// snapshot is recycled first.
		if ((XInput.MenuButton || XGameValue.canvas.menu.isClick())
				&& XGameValue.data.System.ShowSystemMenu) {
			// 播放音效
			XGameValue.data.System.SEClick.Play();
			if (XGameValue.saveBitmap != null) {
				XGameValue.saveBitmap.recycle();
				XGameValue.saveBitmap = null;
			}
			if (XGameValue.data.System.MenuIndex == 0
					&& (XGameValue.data.System.Cuis == null || XGameValue.data.System.Cuis.length <= 0)) {
				XVal.scene = new XSMenu();
			} else {
				if (XGameValue.data.System.MenuIndex == 10001) {
					XVal.scene = new XSMenu();
				} else {
					XVal.scene = new XSCUI(XGameValue.data.System.MenuIndex);
				}
			}
		}
	}

	public Bitmap MakerScene(float kb) {
		return null;
	}
}
