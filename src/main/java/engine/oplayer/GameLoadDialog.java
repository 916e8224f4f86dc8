/*
 * Shows a full-screen, non-cancelable loading dialog while a background thread prepares the game
 * session, then tells an OnLoadFinishedListener. show starts two daemon threads. loadTask builds
 * the global game state (player data, saves, prop counts, story status, cloud sync, font) and
 * raises the static progress value to 100. progressTask posts to progressHandler every 200 ms so
 * the percent label follows progress. Once progress reaches 100 and ready is true, loadTask posts
 * to finishHandler, which calls the listener. Errors, or a call to cancelLoading, set loadFailed,
 * and that exits the game through the activity held in GameConfig.context.
 */
package engine.oplayer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.view.GameConfig;

import engine.font.BinaryFileReader;
import engine.font.BitmapFont;
import engine.font.GameGlobals;
import engine.font.StatCounter;

import engine.game.async.PropAction;
import engine.game.cloud.CloudSaveManager;
import engine.game.data.PlayerData;
import engine.game.data.ProgressState;
import engine.game.data.SaveManager;
import engine.game.save.GameUpdateTask;
import engine.game.ui.SaveFileManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.report.ReportSender;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.localnotify.LocalNotifyManager;
import main.opalyer.splash.SplashModel;

public class GameLoadDialog implements DialogInterface.OnKeyListener {
    private Dialog dialog;

    public View contentView;


    private String tag = "GameLoadDialog";

    private TextView percentView;



    /**
     * Static, so it is shared by every instance; loadTask writes it while progressTask and
     * progressHandler read it, and the constructor resets it to 0.
     */
    public static float progress;
    /**
     * Set by a load error or by cancelLoading; when loadTask sees it, it exits the game.
     */
    private boolean loadFailed;
    /**
     * Public; the wait loop posts the finish message only while this is true, and this class only
     * ever sets it to true.
     */
    public boolean ready = true;
    public OnLoadFinishedListener loadListener;

    public GameLoadDialog(Context context) {

        this.dialog = new Dialog(context, R.style.FullScreenDialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_game_load, null);

        dialog.setContentView(contentView);
        this.percentView =  (TextView) contentView.findViewById(R.id.game_load_percent);

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Sends key events to onKey, which swallows back, home and menu.
        dialog.setOnKeyListener(this);

        loadFailed = false;

        ready = true;

        progress = 0;
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * The threads start only when the dialog is not already showing, so a repeated show does not
     * start a second load. After dismiss, dialog is null and show does nothing.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            ready = true;
            Thread t = new Thread(loadTask);
            // Daemon threads do not keep the process alive.
            t.setDaemon(true);
            t.start();
            Thread pt = new Thread(progressTask);
            pt.setDaemon(true);
            pt.start();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The dialog is dropped after dismissing, so this instance cannot be shown again and
        // isShowing returns false.
        dialog = null;
    }

    /**
     * Removes pending percent and finish messages and marks the load as failed, so a running
     * loadTask exits the game at its next loadFailed check.
     */
    public void cancelLoading() {
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
        if (finishHandler != null) {
            finishHandler.removeCallbacksAndMessages(null);
        }
        loadFailed = true;
    }

    public void setLoadListener(OnLoadFinishedListener loadListener) {
        this.loadListener = loadListener;
    }

    Runnable loadTask = new Runnable() {

        @Override
        public synchronized void run() {
            // The whole load runs only when no game context exists yet; otherwise the thread ends
            // at once.
            if (engine.font.GameGlobals.gameContext == null) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                ready = true;


                GameConfig.gameCanvas = null;
                GameConfig.manager = new GameUpdateTask();

                ReportSender.getInstance().reportGameStart(0, "", engine.font.GameGlobals.gindex);

                try {
                    // Any Throwable here is written as a stack trace to gameRootPath under
                    // "error", then the time in yyyy-MM-dd HH:mm:ss format, then ".log", and the
                    // load is marked failed.
                    engine.font.GameGlobals.gameContext = new PlayerData();
                } catch (Throwable e) {
                    String fileName = "error"
                            + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
                            + ".log";
                    String message = stackTraceToString(e);
                    BinaryFileReader.writeFile(engine.font.GameGlobals.gameRootPath + fileName,
                            message.getBytes());
                    loadFailed = true;
                }
                try {
                    // The cast requires GameConfig.context to be an OrgPlayerActivity; an
                    // exception from the exit is only printed.
                    if (loadFailed) {
                        ((OrgPlayerActivity)GameConfig.context).ExitGame(0);
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                SaveFileManager.init();
                StatCounter.release();
                engine.font.GameGlobals.resourceTable = new ProgressState();

                // userPath 为空时用账号ID兜底
                if (MyApplication.userData.login.isLogin
                        && TextUtils.isEmpty(SaveManager.userPath)) {
                    SaveManager.userPath = MyApplication.userData.login.uid + "/";
                }

                // Reset to -1 before the play event is tracked; logged-out players report -2 for
                // these three values instead.
                engine.font.GameGlobals.pendingSceneId = -1;
                engine.font.GameGlobals.selectedSlot = -1;
                engine.font.GameGlobals.focusedItem = -1;

                // The web config is reloaded when any of the eight URLs that isWebConfigReady
                // checks is empty; the splash callback is left empty.
                if (!isWebConfigReady()) {
                    SplashModel model = new SplashModel() {
                        @Override
                        public void onSplashFinished() {
                        }
                    };
                    model.loadConfig();
                }

                // On a fresh run, progress is 3 after the save upgrade and 15 after the prop and
                // story loads, then it is set straight to 100.
                progress = progress + 2.0F;

                SaveManager.upgradeLegacyFiles();
                progress = progress + 1.0F;
                engine.font.GameGlobals.hiddenEntries.clear();
                ((OrgPlayerActivity)GameConfig.context).initInvestigateImgList();
                // Starting from the constructor's 0, progress is 3 here, so this branch runs; the
                // loadVars(-1) branch runs only if progress already stood at 88 or more.
                if (progress < 88) {
                    long startTime = System.currentTimeMillis();
                    if (engine.font.GameGlobals.gameContext != null) {
                        engine.font.GameGlobals.gameContext.loadItemCounts();
                    }
                    PropAction.loadPropNums(engine.font.GameGlobals.gindex);
                    progress = progress + 3.0F;
                    progress = progress + 3.0F;
                    long endTime = System.currentTimeMillis();
                    // A step that takes longer than 15000 ms is reported through
                    // ChannelHelper.onEventLabel.
                    if (endTime - startTime > 15000) {
                        ChannelHelper.onEventLabel(GameConfig.context, "", "");
                    }
                    startTime = System.currentTimeMillis();
                    PropAction.loadStoryStatus(engine.font.GameGlobals.gindex);
                    progress = progress + 3.0F;
                    progress = progress + 3.0F;
                    endTime = System.currentTimeMillis();
                    if (endTime - startTime > 15000) {
                        ChannelHelper.onEventLabel(GameConfig.context, "", "");
                    }

                    // For a logged-in user, old saves are migrated only while the initialized flag
                    // is false, and setting it skips the migration on later loads; checkAndSync
                    // runs on every load.
                    if (MyApplication.userData.login.isLogin
                            && !CloudSaveManager.getInstance().initialized) {
                        SaveManager.migrateOldSaves(12);
                        CloudSaveManager.getInstance().initialized = true;
                    }
                    CloudSaveManager.getInstance().checkAndSync();
                } else {
                    SaveManager.loadVars(-1);
                }


                // 埋点
                SensorsTracker.trackPlay(
                        GameConfig.context,
                        2,
                        "" + engine.font.GameGlobals.gindex,
                        engine.font.GameGlobals.defaultTitle,
                        "" + GameTimeStats.getInstance().appId,
                        engine.font.GameGlobals.renderBridge != null ? "" + engine.font.GameGlobals.renderBridge.version : null,
                        engine.font.GameGlobals.renderBridge != null ? engine.font.GameGlobals.renderBridge.authorName : engine.font.GameGlobals.currentSaveName,
                        0,
                        MyApplication.userData.login.isLogin ? engine.font.GameGlobals.pendingSceneId : -2,
                        MyApplication.userData.login.isLogin ? engine.font.GameGlobals.selectedSlot : -2,
                        MyApplication.userData.login.isLogin ? engine.font.GameGlobals.focusedItem : -2,
                        0
                );
                // 记录游戏游玩时间，用于本地通知提醒（无数字账号ID时不记录，加载照常继续）
                try {
                    LocalNotifyManager.recordPlayGame(Integer.parseInt(MyApplication.userData.login.uid), engine.font.GameGlobals.gindex, GameGlobals.defaultTitle);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                engine.font.GameGlobals.loadingFinished = true;
                try {
                    // If the font list does not report loaded, the game context is cleared, the
                    // font is released and the game exits; an exception here instead marks the
                    // load failed for the check below.
                    engine.font.GameGlobals.saveManager = new BitmapFont("Font/font.list");
                    if (!engine.font.GameGlobals.saveManager.loaded) {
                        engine.font.GameGlobals.gameContext = null;
                        engine.font.GameGlobals.saveManager.release();
                        engine.font.GameGlobals.saveManager = null;
                        ((OrgPlayerActivity)GameConfig.context).ExitGame(0);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadFailed = true;
                }
                if (loadFailed) {
                    ((OrgPlayerActivity)GameConfig.context).ExitGame(0);
                    return;
                }
                // For currentIndex 106 or lower, animateText, stageConfig.primaryImage and
                // stageConfig.id are copied into GameConfig.touchDown, defaultColor and textSize.
                if (engine.font.GameGlobals.currentIndex <= 106) {
                    GameConfig.touchDown = engine.font.GameGlobals.animateText;
                    GameConfig.defaultColor = engine.font.GameGlobals.gameContext.stageConfig.primaryImage;
                    GameConfig.textSize = engine.font.GameGlobals.gameContext.stageConfig.id;
                }

                // Reaching 100 also stops progressTask after its next message.
                progress = 100;
                // 等待加载就绪后通知监听
                while (true) {
                    // Polls every 300 ms. A null GameConfig.context ends the thread quietly,
                    // loadFailed exits the game, and ready with progress >= 100 posts the finish
                    // message once and stops.
                    if (GameConfig.context == null) {
                        return;
                    }
                    if (loadFailed) {
                        ((OrgPlayerActivity)GameConfig.context).ExitGame(0);
                        return;
                    }
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (ready && progress >= 100) {
                        finishHandler.sendMessage(finishHandler.obtainMessage());
                        break;
                    }
                }
            }
        }

    };

    /**
     * Sleeps 200 ms, posts a label refresh, then checks progress, so the tick on which progress
     * reaches 100 still sends its message before the loop ends.
     */
    Runnable progressTask = new Runnable() {

        @Override
        public void run() {

            while (true) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                progressHandler.sendMessage(progressHandler.obtainMessage());

                if (progress >= 100) {
                    break;
                }
            }
        }

    };

    /**
     * Built during field initialisation on the constructing thread, so handleMessage runs on that
     * thread's Looper. The label shows progress truncated to int and capped at 100, for example
     * 15.0 shows "15%".
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (percentView != null) {
                int percent = (int) progress;
                if (percent > 100) {
                    percent = 100;
                }
                percentView.setText(percent + "%");
            }
        }

    };

    /**
     * Runs on the constructing thread's Looper; with no listener set, the finish message is
     * dropped.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (loadListener != null) {
                loadListener.onLoadFinished();
            }
        }

    };

    /**
     * Back is consumed while the dialog is showing, and home and menu are consumed in every case;
     * any other key returns false for default handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下返回键
            if (this.dialog.isShowing()) {// 如果是显示状态
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {// 按下HOME键
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {// 按下MENU键
            return true;
        }
        return false;
    }

    /**
     * True only when all eight web-config URLs are non-empty; TextUtils.isEmpty treats null and ""
     * alike.
     */
    private final boolean isWebConfigReady() {
        boolean isReady = !TextUtils.isEmpty(MyApplication.webConfig.urlAllPropNum);
        return isReady && !TextUtils.isEmpty(MyApplication.webConfig.urlPropNum)
                && !TextUtils.isEmpty(MyApplication.webConfig.urlAccountMoney)
                && !TextUtils.isEmpty(MyApplication.webConfig.urlCreateOrder)
                && !TextUtils.isEmpty(MyApplication.webConfig.urlCurrentStoryStatus)
                && !TextUtils.isEmpty(MyApplication.webConfig.urlInitUserHP)
                && !TextUtils.isEmpty(MyApplication.webConfig.urlUnlockHP)
                && !TextUtils.isEmpty(MyApplication.webConfig.urlGetUserHP);
    }

    /**
     * Prints the stack trace into an in-memory stream and returns it as text. If that fails, it
     * returns an empty string, and both streams are still closed in finally.
     */
    private String stackTraceToString(Throwable e) {
        String backStr = "";
        ByteArrayOutputStream stream = null;
        PrintStream stream2 = null;
        try {
            stream = new ByteArrayOutputStream();
            stream2 = new PrintStream(stream);
            e.printStackTrace(stream2);
            backStr = stream.toString();
        } catch (Throwable t) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            if (stream2 != null) {
                try {
                    stream2.close();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        return backStr;
    }

    /**
     * Called from finishHandler after loadTask has reached 100 with ready set.
     */
    public interface OnLoadFinishedListener {
        void onLoadFinished();
    }


}
