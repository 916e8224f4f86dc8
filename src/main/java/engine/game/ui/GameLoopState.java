/*
 * Runs the main in-game frame. init sets the menu icons' active state, arms the timer and clears
 * the save clock. update then saves variables, starts the cloud upload, lets the extra and status
 * panels run, handles the menu icons and button flags, and drives sceneScheduler and sceneHost. A
 * non-blocking status panel, or a false result from sceneScheduler.update, ends the frame early.
 * canClose turns pending GameState flags into a sound plus a scene switch, a speed change or an
 * exit, and reportStatistics sends a GET request from a TaskExecutor task.
 */
package engine.game.ui;

import android.os.Build;
import android.text.TextUtils;

import app.scene.Scene;
import app.view.GameConfig;
import app.view.GameState;
import engine.font.GameGlobals;
import engine.game.cloud.CloudSaveManager;
import engine.game.data.SaveManager;
import engine.game.menu.OrgMenu;
import engine.game.timer.GameTimer;
import engine.oplayer.OrgPlayerActivity;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.Root.task.TaskExecutor;

import org.json.JSONObject;

public class GameLoopState extends Scene implements Closable {
    private boolean started;

    @Override
    public void init() {
        ChannelHelper.onEventLabel(GameConfig.context, "", GameGlobals.defaultTitle);
        GameGlobals.lastSelection = -1;
        if (GameGlobals.sceneScheduler.statusPanel != null) {
            // A result code is applied once and then reset to 0: 2 disables both menu icons, and 1
            // re-enables them, with the menu icon following stageConfig.visible.
            if (GameGlobals.sceneScheduler.statusPanel.getResultCode() == 2) {
                GameGlobals.sceneScheduler.menuIcon.setActive(false);
                GameGlobals.sceneScheduler.orgMenuIcon.setActive(false);
                GameGlobals.sceneScheduler.statusPanel.setResultCode(0);
            } else if (GameGlobals.sceneScheduler.statusPanel.getResultCode() == 1) {
                GameGlobals.sceneScheduler.menuIcon.setActive(GameGlobals.gameContext.stageConfig.visible);
                GameGlobals.sceneScheduler.orgMenuIcon.setActive(true);
                GameGlobals.sceneScheduler.statusPanel.setResultCode(0);
            }
        } else {
            // Without a status panel, both icons are enabled as for result code 1.
            GameGlobals.sceneScheduler.menuIcon.setActive(GameGlobals.gameContext.stageConfig.visible);
            GameGlobals.sceneScheduler.orgMenuIcon.setActive(true);
        }
        // The actor bar is created once, and only after currentIndex reaches 104.
        if (GameGlobals.sceneScheduler.actorBar == null && GameGlobals.currentIndex >= 104) {
            GameGlobals.sceneScheduler.actorBar = new LayoutRenderer();
        }
        GameTimer.getInstance().setPendingSwitch(true);
        // Zero makes the first ready save in update run at once instead of waiting a minute.
        SaveManager.lastSaveTime = 0L;
        started = true;
    }

    @Override
    public void update() {
        // Save variables at most once per minute
        if (SaveManager.ready && (SaveManager.lastSaveTime == 0L || System.currentTimeMillis() - SaveManager.lastSaveTime > 60000L)) {
            SaveManager.saveVars(true);
            // Clearing ready means the next save needs a fresh ready flag as well as the 60-second
            // gap.
            SaveManager.ready = false;
            SaveManager.lastSaveTime = System.currentTimeMillis();
        }
        // Called on every frame, before any early return.
        CloudSaveManager.getInstance().startUpload();
        if (GameGlobals.sceneScheduler != null) {
            if (GameGlobals.sceneScheduler.extraPanel != null) {
                GameGlobals.sceneScheduler.extraPanel.update();
            }
            if (GameGlobals.sceneScheduler.statusPanel != null) {
                if (GameGlobals.sceneScheduler.statusPanel.getResultCode() == 2) {
                    GameGlobals.sceneScheduler.menuIcon.setActive(false);
                    GameGlobals.sceneScheduler.orgMenuIcon.setActive(false);
                    GameGlobals.sceneScheduler.statusPanel.setResultCode(0);
                } else if (GameGlobals.sceneScheduler.statusPanel.getResultCode() == 1) {
                    GameGlobals.sceneScheduler.menuIcon.setActive(GameGlobals.gameContext.stageConfig.visible);
                    GameGlobals.sceneScheduler.orgMenuIcon.setActive(true);
                    GameGlobals.sceneScheduler.statusPanel.setResultCode(0);
                }
                // A non-blocking status panel takes the whole frame: the menus, the scheduler and
                // sceneHost are skipped until isBlocking returns true.
                if (!GameGlobals.sceneScheduler.statusPanel.isBlocking()) {
                    GameGlobals.sceneScheduler.statusPanel.update();
                    return;
                }
            }
        }
        handleRoundEnd();
        updateTimer();
        if (GameGlobals.sceneScheduler != null) {
            // The scheduler's result gates the rest of the frame; false skips sceneHost and the
            // touch and pause handling below.
            started = GameGlobals.sceneScheduler.update();
            if (!started) {
                return;
            }
        }
        if (GameGlobals.sceneHost != null && started) {
            GameGlobals.sceneHost.update();
        }
        // The flag is cleared before ExitGameHandel, so one press is handled once.
        if (GameState.touchDown) {
            GameState.touchDown = false;
            ((OrgPlayerActivity) GameConfig.context).ExitGameHandel(0, "");
        }
        if (GameConfig.paused) {
            ((OrgPlayerActivity) GameConfig.context).displayBriefMemory(GameConfig.context);
        }
    }

    /**
     * Opens the save/load menu or the layer set in stageConfig when the menu icon is hit or the
     * touchUp or released flag is set, but only while stageConfig.visible is true; it then runs
     * canClose for the remaining button flags.
     */
    public void handleRoundEnd() {
        if (GameGlobals.sceneScheduler.menuIcon != null) {
            GameGlobals.sceneScheduler.menuIcon.update();
        }
        if ((GameState.touchUp || GameGlobals.sceneScheduler.menuIcon.checkHit() || GameState.released) && GameGlobals.gameContext.stageConfig.visible) {
            GameGlobals.gameContext.stageConfig.upperRange.play();
            GameState.resetFlags();
            if (GameGlobals.screenshot != null) {
                // The cached screenshot is recycled and dropped before leaving the game scene.
                GameGlobals.screenshot.recycle();
                GameGlobals.screenshot = null;
            }
            // Layer 0 with no sections, or layer 10001, opens SaveLoadMenu(1); any other layer,
            // for example 3, goes to initRenderer(3, 1).
            if (GameGlobals.gameContext.stageConfig.layer == 0 && (GameGlobals.gameContext.stageConfig.sections == null || GameGlobals.gameContext.stageConfig.sections.length <= 0)) {
                GameConfig.currentScene = new SaveLoadMenu(1);
            } else if (GameGlobals.gameContext.stageConfig.layer == 10001) {
                GameConfig.currentScene = new SaveLoadMenu(1);
            } else {
                GameGlobals.initRenderer(GameGlobals.gameContext.stageConfig.layer, 1);
            }
        }
        // canClose is called for its side effects; the method ends here either way.
        if (canClose()) {
            return;
        }
    }

    /**
     * Updates the org menu icon and switches to OrgMenu when it is hit.
     */
    private void updateTimer() {
        if (GameGlobals.sceneScheduler.orgMenuIcon != null) {
            GameGlobals.sceneScheduler.orgMenuIcon.update();
            if (GameGlobals.sceneScheduler.orgMenuIcon.checkHit()) {
                GameConfig.currentScene = new OrgMenu();
            }
        }
    }

    @Override
    public void release() {

    }

    /**
     * Everything, including the synchronous GET, runs inside a Runnable given to TaskExecutor; any
     * exception is printed and the report is dropped.
     */
    public static void reportStatistics(final int type, final JSONObject extra) {
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    String url = MyApplication.webConfig.statisticsGame;
                    if (TextUtils.isEmpty(url)) {
                        url = "";
                    }
                    HashMap params = new HashMap<>();
                    params.put("token", "");
                    params.put("", "" + type);
                    params.put("mac", Build.ID);
                    params.put("group_id", GameGlobals.pendingMessage);
                    params.put("gindex", "" + GameGlobals.gindex);
                    params.put("platform", "2");
                    params.put("definition", "2");
                    params.put("engine", "3");
                    params.put("uid", MyApplication.userData.login.uid);
                    // name is sent URL-encoded in UTF-8 and gname raw, both taken from
                    // stageConfig.name.
                    params.put("name", URLEncoder.encode(GameGlobals.gameContext.stageConfig.name, "UTF-8"));
                    params.put("gname", GameGlobals.gameContext.stageConfig.name);
                    params.put("guid", GameGlobals.renderBridge.guid);
                    params.put("version", "" + GameGlobals.renderBridge.version);
                    params.put("status", "" + GameGlobals.renderBridge.status);
                    // Extra keys are added last, so a key matching a fixed one replaces its value;
                    // each value goes through optString.
                    if (extra != null) {
                        Iterator<String> it = extra.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            params.put(key, extra.optString(key));
                        }
                    }
                    new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean canClose() {
        // Nothing is handled unless the game is running, the scheduler overlay is done and the
        // current scene is a GameLoopState. After that, at most one flag is handled per call, in
        // the order below, each after resetFlags and the stage sound.
        if (!GameConfig.running) {
            return false;
        }
        if (!GameGlobals.sceneScheduler.overlay.isDone()) {
            return false;
        }
        if (!(GameConfig.currentScene instanceof GameLoopState)) {
            return false;
        }
        if (GameState.touched && (GameConfig.currentScene instanceof GameLoopState)) {
            GameState.resetFlags();
            GameGlobals.gameContext.stageConfig.upperRange.play();
            // This flag leaves the game for a new StartScene.
            GameConfig.currentScene = new StartScene();
            return true;
        }
        if (GameState.paused && (GameConfig.currentScene instanceof GameLoopState)) {
            GameState.resetFlags();
            GameGlobals.gameContext.stageConfig.upperRange.play();
            // With autoPlay on, targetFps drops by 30, floored at 0, and the toast shows targetFps
            // / 30: 90 becomes 60, shown as 2.
            if (GameGlobals.resourceTable.autoPlay) {
                GameGlobals.targetFps -= 30;
                if (GameGlobals.targetFps <= 0) {
                    GameGlobals.targetFps = 0;
                }
                int speed = GameGlobals.targetFps / 30;
                ((OrgPlayerActivity) GameConfig.context).showTextToast("自动播放速度 " + speed + "");
            }
            return true;
        }
        if (GameState.hidden && (GameConfig.currentScene instanceof GameLoopState)) {
            GameState.resetFlags();
            GameGlobals.gameContext.stageConfig.upperRange.play();
            // With autoPlay on, targetFps rises by 30, capped at 200: 180 becomes 210, clamped to
            // 200, shown as 200 / 30 = 6.
            if (GameGlobals.resourceTable.autoPlay) {
                GameGlobals.targetFps += 30;
                if (GameGlobals.targetFps >= 200) {
                    GameGlobals.targetFps = 200;
                }
                int speed = GameGlobals.targetFps / 30;
                ((OrgPlayerActivity) GameConfig.context).showTextToast("自动播放速度 " + speed + "");
            }
            return true;
        }
        if (GameState.selected && (GameConfig.currentScene instanceof GameLoopState)) {
            GameState.resetFlags();
            GameGlobals.gameContext.stageConfig.upperRange.play();
            // wasDoubleTapped flips on each press, choosing between the two toasts.
            if (!GameState.wasDoubleTapped) {
                GameState.wasDoubleTapped = true;
                ((OrgPlayerActivity) GameConfig.context).showTextToast("");
            } else {
                GameState.wasDoubleTapped = false;
                ((OrgPlayerActivity) GameConfig.context).showTextToast("");
            }
            return true;
        }
        if (GameState.vibrate && (GameConfig.currentScene instanceof GameLoopState)) {
            GameState.resetFlags();
            GameGlobals.gameContext.stageConfig.upperRange.play();
            // This flag opens ConfigScene(false, 1).
            GameConfig.currentScene = new ConfigScene(false, 1);
            return true;
        }
        // touchDown exits through ExitGame(0) but still returns false.
        if (GameState.touchDown) {
            GameState.resetFlags();
            GameGlobals.gameContext.stageConfig.upperRange.play();
            ((OrgPlayerActivity) GameConfig.context).ExitGame(0);
        }
        return false;
    }
}
