/*
 * Shows a one-time start image on the first launch, then hands off to the game or the title scene.
 * Init makes sure the shared logic and canvas exist, and it uses a marker file under PathBase to
 * detect the first run. While the image is up, update waits for a touch to dismiss it, and then
 * replaces the current scene.
 */
package gametest.scene;

import android.util.Log;

import es7xa.rt.XButton;
import es7xa.rt.XInput;
import es7xa.rt.XSprite;
import es7xa.rt.XVal;

import ex7xa.game.scene.SBase;

import game.canvas.CMain;
import game.interpreter.IMain;

import java.io.File;
import java.io.IOException;

import main.box.data.DRemberValue;
import main.rbrs.OBitmap;
import main.rbrs.XGameValue;

public class XOStart extends SBase {
	XSprite statr, back;
	XButton oButton;
	boolean IsStart;

	@Override
	public void dispose() {
		try {
			statr.dispose();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("WEB", e.toString());
		}
	}

	@Override
	public void Init() {
		if (XGameValue.logic == null) {
			XGameValue.logic = new IMain();
		}
		if (XGameValue.canvas == null) {
			XGameValue.canvas = new CMain();
		}
		// The marker is created right after the image is set up, so every later launch skips the
		// image and IsStart stays false.
		if (!new File(DRemberValue.PathBase + "gfirst.oge").exists()) {
			statr = new XSprite(OBitmap.LoadBitmapAssets(XVal.context.getResources(), "system/game_start.jpg"));
			statr.x = 0;
			statr.y = 0;
			IsStart = true;
			try {
				new File(DRemberValue.PathBase + "gfirst.oge").createNewFile();
			} catch (IOException e) {
				Log.e("WEB", e.toString());
			}
		}
	}

	@Override
	public void update() {
		if (IsStart) {
			if (XInput.OnTouchDown) {
				dispose();
				IsStart = false;
			}
		} else {
			if (XGameValue.data.System.SkipTitle) {
				XGameValue.logic.JumpStory(XGameValue.data.System.StartStoryId);
				XVal.scene = new XSGame();
			} else {
				XVal.scene = new XSTitle(true);
			}
		}
	}
}
