/*
 * Singleton that routes save-slot actions by whether GameTimer reports a countdown. During a
 * countdown, saving uses the extended slot save, a cloud-tagged screenshot and CloudSaveManager;
 * otherwise it uses a plain local save and screenshot. It also decides whether the cloud-save
 * screen it creates offers syncing, based on mode, countdown, login and network.
 */
package engine.game.ui;

import android.graphics.Bitmap;

import java.io.File;

import app.view.GameConfig;
import engine.font.BitmapUtils;
import engine.font.GameGlobals;
import engine.game.cloud.CloudSaveManager;
import engine.game.timer.GameTimer;
import main.opalyer.MyApplication;
import engine.game.async.NetworkUtil;

public class SaveManager {
    private static SaveManager instance;
    private int mode;

    /**
     * Lazily creates the single instance on first call, without locking.
     */
    public static SaveManager getInstance() {
        if (instance == null) {
            instance = new SaveManager();
        }
        return instance;
    }

    private SaveManager() {
        setMode(0);
    }

    public CloudSaveScreen createDialog(boolean showClose, boolean showContinue, int startPage) {
        // Sync shows in mode 0 or during a countdown, e.g. mode 1 with a countdown still shows it.
        boolean showSync = this.mode == 0;
        boolean isCountdown = GameTimer.getInstance().isCountdown();
        if (isCountdown) {
            showSync = true;
        }

        // Being logged out or offline overrides both earlier conditions and hides sync.
        if (!MyApplication.userData.login.isLogin || !NetworkUtil.isNetworkAvailable(GameConfig.context)) {
            showSync = false;
        }

        return new CloudSaveScreen(showClose, showContinue, showSync, startPage);
    }

    public void saveSlot(int slot) {
        if (GameTimer.getInstance().isCountdown()) {
            saveToCloud(slot);
        } else {
            saveLocally(slot);
        }
    }

    /**
     * Loads the slot; the delete flag also removes it, through the cloud manager during a
     * countdown or by deleting files otherwise.
     */
    public void storeSlot(int slot, boolean delete) {
        if (GameTimer.getInstance().isCountdown()) {
            markSlot(slot, delete);
        } else {
            deleteSlotFiles(slot, delete);
        }
    }

    public void setMode(int newMode) {
        this.mode = newMode;
    }

    private void saveToCloud(int slot) {
        // The screenshot is held in the shared GameGlobals.screenshot for the whole save, then
        // recycled and cleared at the end so it is not kept past this call.
        GameGlobals.screenshot = GameGlobals.captureScreen();
        engine.game.data.SaveManager.saveSlotEx(slot, true);

        if (GameGlobals.screenshot != null) {
            BitmapUtils.saveBitmap(engine.game.data.SaveManager.userPath + "save_pic" + slot + ".jpg0cloud",
                    GameGlobals.screenshot, Bitmap.CompressFormat.JPEG, true);
            // The slot copy runs only when a screenshot was captured.
            SaveFileManager.copySaveSlot(7, slot);
        }

        CloudSaveManager.getInstance().serializeSlots();

        // The guard avoids recycling a bitmap twice when it is already recycled.
        if (GameGlobals.screenshot != null && !GameGlobals.screenshot.isRecycled()) {
            GameGlobals.screenshot.recycle();
        }
        GameGlobals.screenshot = null;
    }

    private void saveLocally(int slot) {
        engine.game.data.SaveManager.saveSlot(slot);
        GameGlobals.screenshot = GameGlobals.captureScreen();

        if (GameGlobals.screenshot != null) {
            BitmapUtils.saveBitmap(engine.game.data.SaveManager.userPath + "save_pic" + slot + ".jpg0",
                    GameGlobals.screenshot, Bitmap.CompressFormat.JPEG, true);
        }

        SaveFileManager.copySaveSlot(6, slot);

        if (GameGlobals.screenshot != null && !GameGlobals.screenshot.isRecycled()) {
            GameGlobals.screenshot.recycle();
        }
        GameGlobals.screenshot = null;
    }

    private void markSlot(int slot, boolean delete) {
        engine.game.data.SaveManager.loadSlotEx(slot, true);
        if (delete) {
            CloudSaveManager.getInstance().deleteSlot(slot);
        }
    }

    private void deleteSlotFiles(int slot, boolean delete) {
        // Files are deleted only when the slot loads successfully and delete is set; each file is
        // checked for existence first.
        if (engine.game.data.SaveManager.loadSlot(slot) && delete) {
            String savePath = SaveFileManager.getSavePath() + "save" + slot + ".oge";
            File saveFile = new File(savePath);
            if (saveFile.exists()) {
                saveFile.delete();
            }

            String picPath = SaveFileManager.getSavePath() + "save_pic" + slot + ".jpg0";
            File picFile = new File(picPath);
            if (picFile.exists()) {
                picFile.delete();
            }
        }
    }
}
