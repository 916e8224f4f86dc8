/*
 * Runs one downloaded game inside an activity. onCreate takes the game's identity from saved state
 * or intent extras and copies it into static GameGlobals fields. It reads the data file header to
 * pick landscape or portrait, makes the window fullscreen, starts a one-second play timer and
 * shows a GameLoadDialog. When loading finishes, startGameHandler builds the MySurfaceView and
 * makes it the content view. Lifecycle callbacks pause and resume audio, save variables and write
 * statistics. ExitGame releases the shared engine state and returns a result that depends on
 * counted play seconds; recharge and login screens report back through onActivityResult and a
 * one-shot LoginCallback.
 */
package engine.oplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cjj.R;
import com.engine.openglesengine.render.XorCipher;
import com.umeng.socialize.UMShareAPI;

import engine.font.AudioManager;
import engine.font.AssetLoader;
import engine.font.BinaryFileReader;
import engine.font.GameGlobals;
import engine.font.ServerClock;
import engine.font.StatCounter;
import engine.game.cloud.CloudSaveManager;
import engine.game.data.SaveManager;
import engine.game.async.GameInfoLoader;
import engine.game.ui.GameLoopState;
import engine.game.ui.GuideScreen;

import game.activity.run.ErrorCallback;
import game.activity.run.MySurfaceView;
import app.view.GameState;
import app.view.GameConfig;

import java.util.Timer;
import java.util.TimerTask;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.OrgHasnMap;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.event.ShopEventBuilder;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.base.popup.GifPopDialog;
import main.opalyer.business.base.popup.PopInfo;
import main.opalyer.business.base.popup.PopPresenter;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.share.cg.CGShare;
import main.opalyer.business.share.ingame.ShareIngameDialog;
import engine.game.async.NetworkUtil;
import main.opalyer.db.GameDb;
import main.opalyer.localnotify.LocalNotifyManager;
import main.opalyer.localnotify.data.bean.GameTimeRecord;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrgPlayerActivity extends Activity {
    private String logTag = "OrgPlayerActivity";
    /**
     * SDK level compared with Build.VERSION.SDK_INT before each orientation request; below 9 the
     * requested orientation is left unchanged.
     */
    public final int ANDROID_BUILD_GINGERBREAD = 9;// Ginger Bread 对应的版本号

    final int startMode = 1;
    private String memoryTag = "memory";
    private MySurfaceView gameView;
    private GameLoadDialog gameBridge;
    /**
     * Threshold in timer ticks. playTimeTask adds 1 to GameGlobals.lastTimestamp each second, so
     * 900 is 15 minutes of counted play; ExitGame returns RESULT_OK only at or beyond it.
     */
    final long playTimeLimit = 900L;
    /**
     * Exit confirmation dialog, built once in initDialogs and shown by ReBoxDialog.
     */
    public Dialog dialog = null;
    /**
     * Dialog offering to continue from save slot 9999, the slot onSaveInstanceState writes.
     */
    public Dialog resumeGame = null;
    int gameIndex = 0;
    String guid = ""; //游戏guid
    int gameVersion = 0;//游戏版本号
    /**
     * Static, so the value outlives this instance; it is also written to and read back from the
     * saved-state bundle.
     */
    public static String gamePath;//游戏路径
    public String author;
    String gameName = ""; //游戏名
    String idRecord = "";//mod标识id
    String groupId = "";//组信息
    /**
     * Running total of flowers from confirmed recharge results, returned to the caller as the
     * "flower" extra when the game exits.
     */
    public int sendFlower = 0;//送花数量
    private Toast toast = null;
    /**
     * Only the exact value "NEWDOW" turns on GameGlobals.cacheInMemory; saved, restored and passed
     * back on exit unchanged.
     */
    public  String newDownInfo = "";
    /**
     * True while the share dialog holds a landscape game in portrait; the delayed orientation
     * refresh in onWindowFocusChanged reads it so that it does not rotate the screen back under
     * the dialog.
     */
    boolean shareScreenOpen = false;
    public ShareIngameDialog menuShare;
    public CGShare cgShare;
    /**
     * Copied into GameGlobals.flowerStep on create, kept across recreation and returned in the
     * exit intent as "flower_lock".
     */
    int flowerLock;
    /**
     * Decided once in onCreate from the width and height in the game data header, then used by
     * every orientation request.
     */
    private boolean landscapeGame;
    /**
     * Gate against opening a second recharge page: openRechargePage clears it and the result for
     * request code 39 sets it again.
     */
    private boolean rechargeEnabled;
    /**
     * One-shot listener: onActivityResult calls it at most once and then sets it to null.
     */
    private LoginCallback loginCallback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(logTag, "onCreate");
        // 允许内容延伸到刘海区域
        if (Build.VERSION_CODES.P <= android.os.Build.VERSION.SDK_INT ) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // Set before anything else, because initDialogs, startGameHandler and the toast helpers
        // all build UI from GameConfig.context.
        GameConfig.context = this;
        // Recreated after the process or activity was killed: the keys match those written in
        // onSaveInstanceState ("auther" included), and loadGameData rebuilds the resource index,
        // which the fresh-start branch leaves alone.
        if (savedInstanceState != null) {
            Logger.debug(logTag, "exitgame");
            ((MyApplication) getApplication()).recCommonVar(savedInstanceState);
            guid = savedInstanceState.getString("guid");
            gameVersion = savedInstanceState.getInt("ver");
            gameIndex = savedInstanceState.getInt("gindex");
            gamePath = savedInstanceState.getString("gamePath");
            author = savedInstanceState.getString("auther");
            gameName = savedInstanceState.getString("gamename", ResourceUtil.getString2(R.string.app_name));
            idRecord = savedInstanceState.getString("idRecord");
            groupId = savedInstanceState.getString("groupid");
            newDownInfo = savedInstanceState.getString("isNewDown","");
            flowerLock = savedInstanceState.getInt("flower_lock", 0);
            loadGameData();//加载游戏数据
        } else {
            // Fresh start from an intent; each key falls back to an empty string or 0 when the
            // caller did not set it.
            Bundle bundle = getIntent().getExtras();
            guid = bundle.getString("guid", "");
            gameVersion = bundle.getInt("ver", 0);
            gameIndex = bundle.getInt("gindex", 0);
            gamePath = bundle.getString("gamePath", "");
            author = bundle.getString("auther","");
            gameName = bundle.getString("gamename", ResourceUtil.getString2(R.string.app_name));
            idRecord = bundle.getString("idRecord", "");//mod标识id
            groupId = bundle.getString("groupid", "");//组信息
            newDownInfo = bundle.getString("isNewDown","");
            flowerLock = bundle.getInt("flower_lock", 0);
        }
        Log.i("starGame","==================isNew========"+newDownInfo);
        GameGlobals.cacheInMemory = newDownInfo.equals("NEWDOW");
        GameGlobals.gindex = gameIndex;
        GameGlobals.pendingMessage = groupId;
        GameGlobals.defaultTitle = gameName;
        GameGlobals.currentSaveName = author;
        GameGlobals.loadingFinished = false;
        // Paused exactly when the activity is being recreated from saved state, not on a fresh
        // launch.
        GameGlobals.paused = savedInstanceState != null;
        GameGlobals.hintsEnabled = true;
        GameGlobals.flowerStep = flowerLock;
        // Cleared here, so addFlowers and the share callback return without effect until other
        // code installs a session.
        GameGlobals.flowerSession = null;
        new GameInfoLoader().start3(gameIndex, 0, 0);   // the game's info (version, status, author) that the play statistics and the menu read
        rechargeEnabled = true;
        GameConfig.paused = false;

        // The device's ANDROID_ID is passed to XorCipher together with a file path under
        // OrgConfigPath.PathBase.
        String openid = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        XorCipher.getInstance().init(openid, OrgConfigPath.PathBase + "/magicTrace.txt", logTag);

        // Reads the data file header through GameGlobals.loadGameData; if the read fails, the game
        // counts as landscape.
        landscapeGame = isLandscapeGame(gameIndex, idRecord);

        // shareScreenOpen still has its field default of false here, so only landscapeGame decides
        // the orientation.
        if (landscapeGame && !shareScreenOpen){
            if (Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }

        }else {
            if (Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }

        // Must run before any content view is set, since requestWindowFeature is refused once
        // content exists; setContentView happens later in startGameHandler.
        Init();// 窗口设置

        // Daemon timer, so it does not keep the process alive; the tick counter is reset before
        // startGameTimers schedules the task on it.
        playTimer = new Timer(true);
        GameGlobals.lastTimestamp = 0L;

        // 统计工具
        GameTimeStats.getInstance().start(guid, gameVersion, gameIndex, true, groupId, idRecord);
        startGameTimers();

        /**
         * 初始化Dialog
         */
        initDialogs();

        try {
            new Thread(threadRunnable).start();
        } catch (InternalError e) {
            e.printStackTrace();
        }

    }

    Runnable threadRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };


    /**
     * Starts counting seconds and shows the loading dialog. The Timer must already exist, and a
     * TimerTask can be scheduled only once, so a second call on the same instance would throw
     * IllegalStateException.
     */
    private void startGameTimers() {
        playTimer.schedule(playTimeTask, 0,
                1000); // 启动计时器
        gameBridge = new GameLoadDialog(this);
        gameBridge.setLoadListener(new GameLoadDialog.OnLoadFinishedListener() {

            @Override
            public void onLoadFinished() {
                // Posts to startGameHandler instead of building the view here, so view creation
                // runs on the handler's looper thread and not on whichever thread reports the
                // load.
                startGameHandler.sendMessage(startGameHandler
                        .obtainMessage());
            }
        });
        gameBridge.show();
    }

    /**
     * 窗口设置
     */
    public void Init() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.d(logTag, "onPause");
        SensorsTracker.trackEndPlay(this,2,""+GameGlobals.gindex,GameGlobals.defaultTitle,""+GameTimeStats.getInstance().appId,
                GameGlobals.renderBridge!=null?""+GameGlobals.renderBridge.version:null,
                GameGlobals.renderBridge!=null?GameGlobals.renderBridge.authorName:GameGlobals.currentSaveName,
                0, MyApplication.userData.login.isLogin? GameGlobals.pendingSceneId:-2,
                MyApplication.userData.login.isLogin? GameGlobals.selectedSlot:-2,
                MyApplication.userData.login.isLogin? GameGlobals.focusedItem:-2,
                GameTimeStats.getInstance().effectiveSeconds);

        AudioManager.pauseAll();

        if (gameBridge != null) {
            Log.d("WEB", "onPauseAAA");
            gameBridge.ready = false;
        }

        // SaveManager.ready is cleared after saving, so the next pause saves again only after
        // something sets it back to true; lastSaveTime records when this save happened.
        if (GameGlobals.isPlaying && SaveManager.ready) {
            SaveManager.saveVars(true);
            SaveManager.ready = false;
            SaveManager.lastSaveTime = System.currentTimeMillis();
        }

        if (GameGlobals.playerController != null) {
            GameGlobals.playerController.writeLog();
        }

        // Statistics are written only once a scene exists; any exception from the write is printed
        // and ignored so that onPause still completes.
        try {
            if (GameConfig.currentScene != null) {
                GameTimeStats.getInstance().writeLog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        /**
         * 在Activity 即将被销毁时调用
         */
        super.onSaveInstanceState(outState);
        Logger.debug(logTag, "onCreate  save data");

        ((MyApplication) getApplication()).saveCommonVar(outState);
        outState.putString("guid", guid);
        outState.putInt("ver", gameVersion);
        outState.putInt("gindex", gameIndex);
        outState.putString("gamePath", gamePath);
        outState.putString("auther",author);
        outState.putString("gamename", gameName);
        outState.putString("idRecord", idRecord);
        outState.putString("groupid", groupId);
        outState.putString("isNewDown",newDownInfo);
        outState.putInt("flower_lock",flowerLock);
        if (GameGlobals.sceneHost != null && GameGlobals.sceneHost.events != null && GameGlobals.sceneHost.cursor >= 0) {
            SaveManager.saveSlot(9999);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        /**
         * 在Activity被重新调用时使用
         */
        super.onRestoreInstanceState(savedInstanceState);
        Logger.debug(logTag, "onRestoreInstanceState  rec data");
    }

    /**
     * Runs once per load: the guard requires the loading dialog to be visible and no game playing,
     * and since isPlaying is set to true inside, a repeated message does nothing.
     */
    Handler startGameHandler = new Handler() {
        @SuppressLint("InlinedApi")
        @Override
        public void handleMessage(Message msg) {
            if (gameBridge.isShowing() && !GameGlobals.isPlaying) {
                gameBridge.dismiss();
                gameBridge.cancelLoading();
                System.gc(); //recovery of unused memory
                GameConfig.frameRate = 30;
                GameConfig.running = false;
                GameGlobals.isPlaying = true;
                GameGlobals.soundEnabled = true;
                // Any engine error is printed, logged through BinaryFileReader and ends the
                // activity.
                GameConfig.runner = new ErrorCallback() {

                    @Override
                    public void onError(String msg) {
                        System.out.println(msg);
                        BinaryFileReader.logError(msg);

                        finish();
                    }
                };
                GameLoopState.reportStatistics(4001, null);
                // Picks a placeholder by gameWidth × gameHeight: 540×960 and 1280×720 get their own
                // images, and every other size falls back to "960x540.jpg".
                if (GameConfig.gameWidth == 540 && GameConfig.gameHeight == 960) {
                    GameGlobals.placeholderImageName = "540x960.jpg";
                } else if (GameConfig.gameWidth == 1280 && GameConfig.gameHeight == 720) {
                    GameGlobals.placeholderImageName = "1280x720.jpg";
                } else {
                    GameGlobals.placeholderImageName = "960x540.jpg";
                }
                // The surface uses the game's own resolution and starts at GuideScreen; it takes
                // focus so that key events reach it.
                gameView = new MySurfaceView((Activity) GameConfig.context, GameConfig.gameWidth, GameConfig.gameHeight, GuideScreen.class);
                gameView.setFocusable(true);
                gameView.requestFocus();
                setContentView(gameView);// 加载全部资源，再显示gm
            }

        }
    };

    /**
     * Runs on the timer's thread once a second: it adds one tick toward playTimeLimit and lets
     * GameTimeStats count the same second.
     */
    TimerTask playTimeTask = new TimerTask() {

        @Override
        public void run() {
            GameGlobals.lastTimestamp += 1;
            GameTimeStats.getInstance().countTime();
        }
    };


    @Override
    protected void onResume() {
        shareScreenOpen = false;
        /**
         * Activity开始与用户交互时调用
         * 这时Activity会被置于Activity栈的顶层，在onResume()开始之间，系统首先会调用所有的onPause()方法
         * 要确保在onPause()方法中所要执行的代码，必须要快速，因为该方法没有返回之前，下一个Activity的onResume()方法将不会执行。
         When an activity re-appears from the background to the foreground, the system calls the onResume()
         */
        if (landscapeGame){
            if (Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }

        }else {
            if (Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
        super.onResume();
        // A play event is reported only after loading has finished, so the first resume during
        // startup is not counted as play.
        if (GameGlobals.loadingFinished) {
            SensorsTracker.trackPlay(this, 2, "" + GameGlobals.gindex,
                    GameGlobals.defaultTitle, "" + GameTimeStats.getInstance().appId,
                    GameGlobals.renderBridge != null ? "" + GameGlobals.renderBridge.version
                            : null,
                    GameGlobals.renderBridge != null ? GameGlobals.renderBridge.authorName : GameGlobals.currentSaveName,
                    0,
                    MyApplication.userData.login.isLogin ? GameGlobals.pendingSceneId : -2,
                    MyApplication.userData.login.isLogin ? GameGlobals.selectedSlot : -2,
                    MyApplication.userData.login.isLogin ? GameGlobals.focusedItem : -2,
                    0
            );
        }


        Log.d(logTag, "onResume");
        AudioManager.resumeAll();

        // Dismisses any progress dialog the share screens left open while the user was in another
        // app.
        if (menuShare != null) {
            menuShare.cancelLoadingDialog();
        }

        if (cgShare != null) {
            cgShare.cancelLoadingDialog();
        }


        // Marks the loader ready again after onPause cleared the flag.
        if (gameBridge != null) {
            gameBridge.ready = true;
        }
    }

    @Override
    protected void onRestart() {
        /**
         * 表示 Activity 正在重新启动
         当 Activity 由不可见变为可见时，就会调用这里
         */
        super.onRestart();
        Log.d(logTag, "onRestart");

        if (gameBridge != null) {
            gameBridge.ready = true;
        }
    }

    @Override
    protected void onDestroy() {
        /**
         * onDestroy() 	在 Activity 即将被销毁时调用
         */
        super.onDestroy();
        Logger.debug(logTag, "onDestroy");
        if (GameGlobals.renderBridge != null) {
            GameGlobals.renderBridge = null;
        }
        GameGlobals.defaultTitle = ResourceUtil.getString2(R.string.app_name);
        if (gameBridge != null) {
            gameBridge.cancelLoading();
        }
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        Log.d(logTag, "onStart");
    }


    /**
     * Static hand-off between ExitGameHandel, which stores the code, and exitHandler, which passes
     * it to ExitGame when the user confirms.
     */
    static int exitCode = 0;

    /**
     * 退出游戏
     */
    public void ExitGameHandel(int exitcode, String str) {
        if (TextUtils.isEmpty(str)) {
            str = "是否退出 【" + GameGlobals.defaultTitle + "】 ?";
        }

        exitCode = exitcode;
        Message msg = exitDialogHandler.obtainMessage();
        msg.obj = str;
        exitDialogHandler.sendMessage(msg);
    }


    Handler exitDialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String str = (String) msg.obj;
            ReBoxDialog(str);
        }

    };

    /**
     * Shows the resume dialog only if it is hidden, so repeated requests do not stack dialogs;
     * initDialogs must have run first.
     */
    Handler popResumeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            {
                if (!resumeGame.isShowing()) {
                    resumeGame.show();
                }
            }
        }
    };

    /**
     * Fired by the resume dialog's positive button.
     */
    Handler resumeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            {
                // The slot must be loaded before the current scene is replaced. It is deleted afterwards,
                // so the same progress is offered only once.
                SaveManager.loadSlot(9999);
                if (GameConfig.currentScene != null) {
                    GameConfig.currentScene.release();
                }
                GameConfig.currentScene = new GameLoopState();
                SaveManager.deleteSlot(9999);
            }
        }
    };

    /**
     * Calls ExitGame with the code stored in exitCode. onWindowFocusChanged also uses this handler
     * to post delayed orientation work.
     */
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ExitGame(exitCode);
        }
    };
    /**
     * Set when the user confirms exit; onWindowFocusChanged then stops scheduling orientation
     * changes that would undo the forced portrait.
     */
    boolean exitRequested = false;
    /**
     * Ends the game. Play time is added to the tracked record, audio stops, and logged-in users
     * save and upload to the cloud. Every engine global is released or cleared, the result intent
     * is set, and the activity finishes. isPlaying is cleared first so that the handlers and the
     * focus code treat the game as stopped during teardown.
     */
    public void ExitGame(int type) {
        /**
         * 关闭游戏
         * @param type 类型
         */

        GameGlobals.isPlaying = false;

        // The record holds accumulated play time: a stored 3600 plus 120 ticks from this session
        // becomes 3720, and the notification manager saves the updated item.
        if (GameDb.getImportantGame(gameIndex) != null) {
            GameTimeRecord nameInfo = GameDb.getImportantGame(gameIndex);
            nameInfo.setGameTime(nameInfo.getGameTime() + GameGlobals.lastTimestamp);//当前游戏时间

            LocalNotifyManager.saveNotifyItem(nameInfo);
        }

        AudioManager.stopAll();

        GameConfig.debugEnabled = false;
            // Variables are saved only when SaveManager.ready is set. Then an immediate upload is
            // requested and the sync is committed, both before the save managers are released
            // further down.
            if (MyApplication.userData.login.isLogin) {
                if (SaveManager.ready) {
                    SaveManager.saveVars(false);
                    SaveManager.ready = false;
                }
                CloudSaveManager.getInstance().requestImmediateUpload();
                CloudSaveManager.getInstance().uploadWhenReady(1);
                CloudSaveManager.getInstance().commitSync();
            }

        // Catches OutOfMemoryError as well as exceptions, so a failure while shutting down the
        // manager does not stop the rest of the teardown.
        try {
            if (GameConfig.manager != null) {
                GameConfig.manager.shutdown();
                GameConfig.manager = null;
            }
            if (GameConfig.currentScene != null) {
                GameConfig.currentScene = null;
            }
            GameConfig.sceneGraph = null;

        } catch (Exception e) {
            e.printStackTrace();
        }catch (OutOfMemoryError outOfMemoryError){
            outOfMemoryError.printStackTrace();
        }
        // This is the engine.game.ui SaveManager, a different class from the engine.game.data
        // SaveManager imported at the top; it is set back to mode 0.
        engine.game.ui.SaveManager.getInstance().setMode(0);

        CloudSaveManager.getInstance().release();
        StatCounter.release();
        if (GameGlobals.sceneHost != null)
        {
            GameGlobals.sceneHost.release();
            GameGlobals.sceneHost = null;
        }
        if (GameGlobals.sceneScheduler != null)
        {
            GameGlobals.sceneScheduler = null;
        }

        if (GameGlobals.glRenderer != null)
        {
            GameGlobals.glRenderer.release();
            GameGlobals.glRenderer = null;
        }
        if (GameGlobals.renderBridge != null) {
            GameGlobals.renderBridge = null;
        }
        // The controller's log is written before its counters are reset and the reference is
        // dropped, so the final counts are recorded.
        if (GameGlobals.playerController != null)
        {
            GameGlobals.playerController.writeLog();
            GameGlobals.playerController.resetCounters();
            GameGlobals.playerController = null;
        }

        if (GameGlobals.gameDataFile != null) {
            GameGlobals.gameDataFile.release();
            GameGlobals.gameDataFile = null;
        }

        if (GameGlobals.fileIndex != null) {
            GameGlobals.fileIndex.clear();
        }
        if (GameGlobals.graphicCache != null) {
            GameGlobals.graphicCache.clear();
        }
        if (GameGlobals.textureCache != null) {
            GameGlobals.textureCache.clear();
        }
        // Recycled only if not already recycled, because recycling a Bitmap twice is not allowed.
        if (GameGlobals.screenshot != null && !GameGlobals.screenshot.isRecycled()) {
            GameGlobals.screenshot.recycle();
            GameGlobals.screenshot = null;
        }

        GameGlobals.assetLoader = null;

        GameGlobals.gameRootPath = "";
        GameGlobals.cacheEnabled = false;

        GameConfig.touchDown = true;

        if (GameGlobals.gameContext != null)
        {
            GameGlobals.gameContext.saveItemCounts();
            GameGlobals.gameContext.clearCaches();
            GameGlobals.gameContext = null;
        }
        ServerClock.getInstance().stopTimer();

        // Statistics are logged before their counters are reset, so this session's totals are
        // written out.
        GameTimeStats.getInstance().writeLog();
        GameTimeStats.getInstance().resetCounters();

        try {
            if (playTimer != null) {
                playTimer.cancel();
                playTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The caller receives the game index, title, exit type, mod and group ids, flowers bought
        // and the flower lock, whether the result is OK or CANCELED.
        Intent intent = new Intent();
        intent.putExtra("gindex", GameGlobals.gindex);
        intent.putExtra("name", GameGlobals.defaultTitle);
        intent.putExtra("type", type);
        intent.putExtra("idRecord", idRecord);
        intent.putExtra("groupid", groupId);
        intent.putExtra("flower", sendFlower);
        intent.putExtra("isNewDown",newDownInfo);
        intent.putExtra("flower_lock",flowerLock);
        System.gc();

        // With 1000 counted ticks the caller gets RESULT_OK; with 899 it gets RESULT_CANCELED with
        // the same extras.
        if (playTimeLimit <= GameGlobals.lastTimestamp) {//大于15分钟统计一次游玩
            ((Activity) GameConfig.context).setResult(Activity.RESULT_OK, intent);
        } else {
            ((Activity) GameConfig.context).setResult(Activity.RESULT_CANCELED, intent);
        }

        GameGlobals.lastTimestamp = 0;
        finish();
        // Cleared after finish; code that reads GameConfig.context after this sees null until the
        // next onCreate sets it.
        GameConfig.context = null;
        Logger.debug(logTag, "exitgame finish");
    }

    /**
     * Shows the exit dialog built by initDialogs, which must have run first; a dialog that is
     * already visible is left alone.
     */
    public void ReBoxDialog(String str) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Builds each dialog only while its field is null, so later calls keep the existing ones. The
     * exit text takes GameGlobals.defaultTitle at build time.
     */
    void initDialogs() {
        /**
         * 初始化对话框
         */
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(GameConfig.context)
                    .title(R.string.app_name)
                    .content(ResourceUtil.getString2(main.opalyer.R.string.exit_game_1) + GameGlobals.defaultTitle + ResourceUtil.getString2(main.opalyer.R.string.exit_game_2))
                    .negativeColor(ResourceUtil.getColor2(main.opalyer.R.color.grey_9FA1A5))
                    .negativeText(main.opalyer.R.string.cancel)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .positiveColor(ResourceUtil.getColor2(main.opalyer.R.color.orange_2))
                    .positiveText(main.opalyer.R.string.yes)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            try {
                                exitRequested = true;
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 界面切换到竖屏方向
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            GameGlobals.isPlaying = false;
                            // The exit waits 50 ms, giving the portrait request and the isPlaying
                            // change time to take effect before teardown starts.
                            exitHandler.sendMessageDelayed(exitHandler
                                    .obtainMessage(), 50);
                        }
                    })
                    .build();
        }

        if (resumeGame == null) {
            resumeGame = new MaterialDialog.Builder(GameConfig.context)
                    .title(R.string.app_name)
                    .content(ResourceUtil.getString2(main.opalyer.R.string.resume_game_progress))
                    .negativeColor(ResourceUtil.getColor2(main.opalyer.R.color.grey_9FA1A5))
                    .negativeText(main.opalyer.R.string.start_from_beginning)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            // Declining deletes slot 9999, so the same progress is not offered
                            // again.
                            SaveManager.deleteSlot(9999);
                        }
                    })
                    .positiveColor(ResourceUtil.getColor2(main.opalyer.R.color.orange_2))
                    .positiveText(main.opalyer.R.string.resume)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            resumeHandler.sendMessage(resumeHandler.obtainMessage());
                        }
                    })
                    .build();
        }


    }

    /**
     * Any thread may ask for the resume dialog; the show happens on popResumeHandler's thread.
     */
    public void popResumeGameDialog() {
        popResumeHandler.sendMessage(popResumeHandler.obtainMessage());
    }

    //显示内存简要信息
    public void displayBriefMemory(Context context) {
        if (context == null) {
            return;
        }
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);


        Log.i(memoryTag, "系统剩余内存:" + Formatter.formatFileSize(context, outInfo.availMem));
        //		在API 16的时候引入了MemoryInfo.totalMem
        Log.i(memoryTag, "系统剩余内存:" + outInfo.availMem);
        if (Build.VERSION.SDK_INT >= 16) {
            totalMemory = Formatter.formatFileSize(context, outInfo.totalMem);
        }
        availMemory = Formatter.formatFileSize(context, outInfo.availMem);

        ((Activity) GameConfig.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(GameConfig.context, "total:" + totalMemory + "\n" + "可用:" + availMemory);
            }
        });

    }

    /**
     * Static, so the UI-thread Runnable in displayBriefMemory reads the values formatted just
     * before it.
     */
    static String totalMemory;
    static String availMemory;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (gameBridge == null) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                GameState.touchDown = true;
                GameState.touchUp = false;
                GameState.touchMoved = false;
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_HOME) {
                GameState.touchMoved = true;
                GameState.touchUp = false;
                GameState.touchDown = false;
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                GameState.touchMoved = false;
                GameState.touchUp = true;
                GameState.touchDown = false;
            } else {

                GameState.touchUp = false;
                GameState.touchMoved = false;
                GameState.touchDown = false;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        keyUpHandler.sendMessageDelayed(keyUpHandler.obtainMessage(), 50);
        GameState.touchMoved = false;
        GameState.touchUp = false;
        // 处理回车键和确定键
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            GameState.began = true;
        }
        return false;
    }

    /*************************游戏引擎***********************************************************/

    static Handler keyUpHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            GameState.touchDown = false;
        };
    };

    /**
     * Header layout as read here: a fixed string, one skipped int, then width and height. 540×960
     * gives portrait (false); 960×540 and square sizes such as 720×720 give landscape (true), and
     * any read failure also gives true.
     */
    private boolean isLandscapeGame(int gameId, String idRecord) {//判断横版竖版屏
        GameGlobals.loadGameData();
        try {
            GameGlobals.gameDataFile.readFixedString();
            GameGlobals.gameDataFile.readInt();
            int width = GameGlobals.gameDataFile.readInt();
            int height = GameGlobals.gameDataFile.readInt();

            if (width < height) {
                return false;
            } else {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }


    /**
     * Restores the engine globals after recreation and points the asset root at the game's
     * download folder. If DownManager has no finished-download data, it returns early with the
     * root path unchanged. All exceptions are printed and ignored.
     */
    private void loadGameData() {
        GameConfig.running = false;
        GameGlobals.cacheEnabled = true;
        GameGlobals.defaultTitle = gameName;
        GameGlobals.gindex = gameIndex;
        GameGlobals.pendingMessage = groupId;
        GameGlobals.assetLoader = new AssetLoader();

        try {
            DDownOverData data = DownManager.getInstance()
                    .getOverData(gameIndex, idRecord);
            if (data == null) {
                return;
            }
            // Plain games use PathBase + index + "/"; a mod uses PathBase + index + "_mod_" +
            // idRecord + "/", for example index 123 with mod "7" gives "123_mod_7/".
            if ("".equals(idRecord) || idRecord == null) {
                GameGlobals.gameRootPath = OrgConfigPath.PathBase
                        + gameIndex + "/";
            } else {
                GameGlobals.gameRootPath = OrgConfigPath.PathBase
                        + gameIndex + "_mod_" + idRecord
                        + "/";
            }

            // The old index is cleared before GetHashRes fills data.resFiles, which then becomes
            // the new file index.
            GameGlobals.fileIndex.clear();
            data.GetHashRes();
            GameGlobals.fileIndex = data.resFiles;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*************************游戏引擎***********************************************************/
    public long getCurAvailableMemory() {

        long maxMemory = Runtime.getRuntime().maxMemory();
        long totalMemory = Runtime.getRuntime().totalMemory();
        return maxMemory - totalMemory;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (exitHandler != null && !exitRequested) {
                exitHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Evaluated when the delayed task runs, not when it is posted, so an open
                        // share dialog still keeps a landscape game in portrait.
                        if (landscapeGame && !shareScreenOpen){
                            if (Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            }

                        }else {
                            if (Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            }
                        }
                    }
                }, 1000);
            }
            if (GameGlobals.isPlaying) {
                // Hide navigation bar on Android 4.4+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    getWindow().getDecorView().setSystemUiVisibility(5894);
                }
            }
        }
    }

    /**
     * Request code 1; onActivityResult answers it by calling the pending LoginCallback with 0.
     */
    public void openLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginNewActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Result codes passed by onActivityResult: 0 after returning from login or after an
     * unconfirmed recharge, 1 after a recharge confirmed with result code 48.
     */
    public interface LoginCallback {
        void onResult(int code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        int arg = 1;
        if (requestCode == 1) {
            if (loginCallback != null) {
                loginCallback.onResult(0);
                loginCallback = null;
            }
        } else if (requestCode == 39) {
            rechargeEnabled = true;
            if (resultCode != 48) { //非购买确认
                arg = 0;
            }
            if (arg != 0 && data != null) {
                int flowers = data.getIntExtra("flower", 0);
                sendFlower += flowers;
                addFlowers(flowers);
            }
            if (loginCallback != null) {
                loginCallback.onResult(arg);
                loginCallback = null;
            }
            // The pay type is checked whether or not the purchase was confirmed; types 3 and 4
            // trigger a GIF popup lookup.
            if (data != null){
                int paytype = data.getIntExtra("payType",0);
                if (paytype == 3 || paytype == 4){
                    isShowGif(paytype);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the recharge web page with request code 39. Without a network or a configured shop URL
     * it shows a toast and returns, leaving rechargeEnabled unchanged. A source other than
     * "flower", "mall" or "story" sends an empty pay title.
     */
    public void openRechargePage(String source, int localIndex, JSONObject saveJson) {
        if (!(NetworkUtil.isNetworkAvailable(this) && NetworkUtil.isNetworkAvailable(this))
                || TextUtils.isEmpty(MyApplication.webConfig.newPayGameShopUrl)) {
            ((Activity) GameConfig.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(GameConfig.context, ResourceUtil.getString2(main.opalyer.R.string.webpat_neterror));
                }
            });
            return;
        }
        if (!rechargeEnabled) {
            return;
        }
        rechargeEnabled = false;
        String payTitle = "";
        if (source.equals("flower")) { //送花
            payTitle = "浏览器-引擎送花";
        } else if (source.equals("mall")) { //购买商城
            payTitle = "浏览器-购买";
        } else if (source.equals("story")) { //购买商城剧情锁
            payTitle = "浏览器-购买剧情锁";
        }
        Intent intent = new Intent(this, BaseWebActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("extra_bundle", new TranBundleData(2,
                MyApplication.webConfig.newPayGameShopUrl, "充值"));
        // island is true only when gameWidth exceeds gameHeight, e.g. 960 over 540, but not 540 over
        // 960.
        data.putBoolean("island", GameConfig.gameWidth > GameConfig.gameHeight);
        // Position index and the event built from game id, title, source and saveJson go to the
        // web page as strings.
        data.putString("place", localIndex + "");
        data.putString("pay_title", payTitle);
        data.putString("pay_params", ShopEventBuilder.buildEvent(GameGlobals.gindex + "",
                GameGlobals.defaultTitle, source, saveJson));
        intent.putExtras(data);
        startActivityForResult(intent, 39);
    }



    /**
     * Created in onCreate and cancelled by onDestroy or ExitGame; each sets it to null, so the
     * second cancel is skipped.
     */
    private Timer playTimer;

    /**
     * Replaces any pending listener; only the latest one hears the next result.
     */
    public void setLoginCallBack(LoginCallback listener) {
        loginCallback = listener;
    }

    /**
     * Reuses one Toast, so rapid calls replace the shown text instead of queueing toasts; it runs
     * on the UI thread of GameConfig.context.
     */
    public void showTextToast(final String text) {
        ((Activity) GameConfig.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(GameConfig.context, text,
                            Toast.LENGTH_SHORT);
                } else {
                    toast.setText(text);
                }
                toast.show();
            }
        });
    }

    /**
     * Asks the presenter for popup info for the tag (pay type 3 or 4) and shows a GIF dialog only
     * when a GIF URL is present. Messages from the presenter are ignored, and exceptions are
     * printed.
     */
    public void isShowGif(int tag) {
        try {//游戏内加载
            PopPresenter presenter = new PopPresenter();
            presenter.setView(new PopPresenter.PopView() {
                @Override
                public void canShowPop(PopInfo popInfo) {
                    try {
                        if (popInfo != null && !TextUtils.isEmpty(popInfo.gifUrl)) {
                            GifPopDialog gifPopDialog = new GifPopDialog(OrgPlayerActivity.this,popInfo);
                            gifPopDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void showMsg(String msg) {

                }
            });
            presenter.loadPop(tag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * sum is a decimal string: "12.5" plus 10 flowers becomes "22.5", and num and freshFlowerNum
     * each grow by 10. Without a session nothing changes.
     */
    private void addFlowers(int flowers) {
        if (GameGlobals.flowerSession == null) {
            return;
        }
        float countd = Float.parseFloat(GameGlobals.flowerSession.sum);
        countd += flowers;
        GameGlobals.flowerSession.sum = countd + "";
        GameGlobals.flowerSession.num += flowers;
        GameGlobals.flowerSession.freshFlowerNum += flowers;
    }

    /**
     * Builds a new share dialog on each call. Its reward is in hundredths of a flower: with sum
     * "5.0", 250 adds 2.5 to make "7.5", num becomes 7 by truncation, and wildFlowerNum grows by
     * 250.
     */
    private void initMenuShare() {
        menuShare = new ShareIngameDialog(OrgPlayerActivity.this, gameIndex, gameName, gamePath);
        menuShare.setCallback(new ShareIngameDialog.ShareCallback() {
            @Override
            public void OnFinish(int flowers100) {
                if (GameGlobals.flowerSession == null) {
                    return;
                }
                GameGlobals.flowerSession.wildFlowerNum += flowers100;
                float countd = Float.parseFloat(GameGlobals.flowerSession.sum);
                countd += flowers100 * 1f / 100f;
                GameGlobals.flowerSession.sum = countd + "";
                GameGlobals.flowerSession.num = (int) countd;
            }

            @Override
            public void cancelStatus() {
                // Closing the share dialog restores landscape for landscape games.
                changeShareScreenStatus(2);
            }
        });

    }

    /**
     * The portrait switch is requested before the dialog is built on the UI thread, so the share
     * dialog opens in portrait.
     */
    public void openShare() {

        changeShareScreenStatus(1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initMenuShare();
                menuShare.show();
            }
        });

    }

    /**
     * Has an effect only for landscape games: type 1 forces portrait and marks the share screen
     * open, and any other value clears the mark and restores sensor landscape.
     */
    public void changeShareScreenStatus(int type){
        if (landscapeGame){
            if (type == 1){
                shareScreenOpen = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }else {
                shareScreenOpen = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
    }

    /**
     * Blocking GET, so it must run off the main thread, where Android refuses network calls. With
     * status 1, each "data" entry that is an array longer than two elements adds its first item,
     * lower-cased and without duplicates, to hiddenEntries. For example ["AbC", 1, 2] adds "abc"
     * once. A missing data array ends in the catch.
     */
    public void initInvestigateImgList(){
        OrgHasnMap map = new OrgHasnMap().put("gindex",String.valueOf(gameIndex)).put("uid",MyApplication.userData.login.uid)
                .put("version",String.valueOf(gameVersion));
        try {
            DefaultHttp defaultHttp = new DefaultHttp();
            String resultStr = defaultHttp.createGet().url(MyApplication.webConfig.investigateUrl).setParam(map.getHashMap())
                    .getResultSynBeString();
            if (resultStr == null){
                return;
            }
            JSONObject mainObj = new JSONObject(resultStr);
            if (mainObj.optInt("status")  == 1){
                JSONArray mainArr = mainObj.optJSONArray("data");
                for (int i = 0;i < mainArr.length();i++){
                    JSONArray entry = mainArr.optJSONArray(i);
                    if (entry == null || entry.length() <= 2){
                        continue;
                    }
                    String enterId = entry.optString(0).toLowerCase();
                    if (!GameGlobals.hiddenEntries.contains(enterId)){
                        GameGlobals.hiddenEntries.add(enterId);
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
