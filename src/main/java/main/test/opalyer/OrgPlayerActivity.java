/*
 * Runs a game player: onCreate reads the game's guid, version and index from the intent, chooses
 * landscape or portrait from two header ints in the game's data file, makes the window full
 * screen, opens a GameSession, shows the game view in a full-screen dialog, builds the exit dialog
 * and starts loading on a background thread. Most state is shared through static fields of
 * ActivityStack, Global and KeyState, so the static methods can run without an instance.
 * showExitDialog hands prompt text to messageHandler, and ExitGame tears down media, runtime,
 * caches and session before finishing the top tracked activity with a result based on play time.
 * createExitDialog needs Global.context to be set first, which onCreate does.
 */
package main.test.opalyer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Timer;

import com.xindong.netgame.box.R;

import engine.runtime.GameRuntime;
import es7xa.activity.run.Runner;
import es7xa.core.Global;
import es7xa.core.KeyState;
import main.box.MainActive;
import main.box.option.ExitOption;
import main.box.root.DownloadManager;
import main.box.root.StatTracker;
import main.box.root.image.ImageLoader;
import main.box.data.AppState;
import main.box.data.DRemberValue;
import main.tools.ActivityStack;
import main.game.ByteStore;
import main.game.MediaControl;

public class OrgPlayerActivity extends Activity implements DialogInterface.OnKeyListener
{
    private String tag = "OrgPlayerActivity";
    FooterClickListener gameView;
    Runner runner;
    /**
     * Set from ExitOption.returnToMain at the end of onCreate; ExitGame unboxes it, so ExitGame
     * must not run before onCreate has set it.
     */
    private static Boolean mainActivityFlag;
    /**
     * Built by createExitDialog and reused by ReBoxDialog, which only retitles and shows it.
     */
    static Dialog exitDialog;
    private boolean landscape;//是否是横屏;
    private static View exitDialogView;
    Dialog gameDialog;
    public static String gamePath;
    public static String author;
    /**
     * Daemon timer that runs ExitTimerTask once a second; it is cancelled in onDestroy and in
     * ExitGame.
     */
    private static Timer timer;
    Handler handler = new StateListener(this);
    Handler keyHandler = new KeyHandler(this);
    private static String memTag = "memory";
    static Handler messageHandler = new MessageHandler();
    /**
     * Holds the code passed to the most recent showExitDialog call.
     */
    static int exitCode = 0;

    Runnable loadTask = new LoadRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            // Later steps read DRemberValue.device, such as the exit dialog width, so without it the
            // process is killed instead of going on.
            if (DRemberValue.device == null)
                android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Resets the shared image loader before a new game begins.
        ImageLoader.getInstance().reset();
        // Must come before createExitDialog, which casts Global.context to Activity to get its
        // inflater.
        Global.context = this;
        // A playMode of 0 turns play mode off; any other value turns it on.
        if (AppState.playMode == 0)
            Global.playModeOn = false;
        else
            Global.playModeOn = true;
        // The launching intent must carry extras, since the getString and getInt calls below run
        // on this bundle.
        Bundle _mBundle = this.getIntent().getExtras();
        // Missing keys fall back to "" for guid and 0 for ver and gindex.
        String _guid = _mBundle.getString("guid", "");
        int _replayId = _mBundle.getInt("ver", 0);
        GameRuntime.getInstance().version = _replayId;
        int _gameIndex = _mBundle.getInt("gindex", 0);
        // Orientation comes from the game's data header rather than the saved intent, so gindex
        // must point at an installed game folder.
        landscape = hasSaveData(_gameIndex);
        if (landscape)
        {
            // The sensor-driven landscape and portrait constants exist from API 9 on; older
            // devices keep the default orientation.
            if (Build.VERSION.SDK_INT >= 9)
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);//设置横屏模式，用户传感器决定横屏类型;
            }
        } else
        {
            if (Build.VERSION.SDK_INT >= 9)
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);//设置竖屏模式，用户传感器决定竖屏类型;
            }
        }

        gamePath = _mBundle.getString("gamePath", "");
        // The extra key is read as spelled, so the sender must use the same key.
        author = _mBundle.getString("auther", "");
        // ExitGame later finishes and removes the last entry of this list, which is expected to be
        // this activity.
        ActivityStack.activities.add(this);
        DownloadManager.getInstance().init(this);

        // Must run before showGameDialog, which sizes the game dialog from the Global screen size
        // set here.
        setupWindow();
        ActivityStack.playSeconds = 0;
        // Created before showGameDialog, which schedules the exit task on it.
        timer = new Timer(true);
        ActivityStack.session = new GameSession(_guid, _replayId, _gameIndex, true);
        showGameDialog();
        createExitDialog();
        ActivityStack.playSeconds = 0;
        try
        {
            // Loading runs off the UI thread; an InternalError thrown while starting the thread is
            // only printed.
            new Thread(loadTask).start();
        } catch (InternalError ex)
        {
            ex.printStackTrace();
        }
        mainActivityFlag = ExitOption.returnToMain();
    }

    private void showGameDialog()
    {
        ExitTimerTask exitTask = new ExitTimerTask(OrgPlayerActivity.this);
        // Runs the first time at once, then every 1000 ms.
        timer.schedule(exitTask, 0, 1000);

        gameView = new FooterClickListener(OrgPlayerActivity.this, landscape);
        gameView.SetFinishEvent(new FinishListener(this));
        gameDialog = new Dialog(this, R.style.dialog_fullscreen);
        gameDialog.setContentView(gameView);
        WindowManager.LayoutParams la = gameDialog.getWindow().getAttributes();
        // The dialog is sized to the full screen size read in setupWindow.
        la.width = Global.screenWidth;
        la.height = Global.screenHeight;
        // The dialog cannot be cancelled by back or by touching outside; back is handled in onKey.
        gameDialog.setCancelable(false);
        gameDialog.setCanceledOnTouchOutside(false);
        gameDialog.setOnKeyListener(this);
        // Shown only when not already visible and the game is not suspended.
        if (!gameDialog.isShowing() && !ActivityStack.suspended)
            gameDialog.show();
    }

    public void setupWindow()
    {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the default display's size in pixels.
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Called from onCreate before any content is set, which requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Global.screenHeight = dm.heightPixels;
        Global.screenWidth = dm.widthPixels;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Log.d(tag, "onPause");
        // Media is paused here but resumed only in onRestart, so the first onResume after onCreate
        // does not resume it.
        MediaControl.pauseAll();
        if (gameView != null)
            gameView.active = false;
        try
        {
            // A failing save is printed and not rethrown, so pausing always completes.
            if (ActivityStack.session != null)
                ActivityStack.session.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Log.d(tag, "onResume");
        if (gameView != null)
            gameView.active = true;

    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        Log.d(tag, "onRestart");
        MediaControl.resumeAll();
        if (gameView != null)
            gameView.active = true;

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The timer is static, so cancelling it here also stops any task scheduled by this
        // activity.
        if (timer != null)
            timer.cancel();
        GameRuntime.getInstance().stopAll();
        GameRuntime.getInstance().release();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        Log.d(tag, "onStart");
    }

    public static void showExitDialog(int code, String text)
    {
        // A null or empty text is replaced by the default exit prompt with the current game name.
        if (TextUtils.isEmpty(text))
            text = "是否退出 【" + ActivityStack.gameName + "】 ?";
        exitCode = code;
        // The text goes through messageHandler rather than straight to a view, so callers need not
        // be on the UI thread.
        Message localMessage = messageHandler.obtainMessage();
        localMessage.obj = text;
        messageHandler.sendMessage(localMessage);
    }

    public static void ExitGame(int type)
    {
        System.out.println("type=" + type);
        ActivityStack.suspended = false;
        MediaControl.stopMusic();
        MediaControl.stopSound();
        MediaControl.stopVoice();
        MediaControl.releaseAll();
        try
        {
            if (Global.currentGame != null)
            {
                Global.currentGame.recycle();
                Global.currentGame = null;
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        } catch (OutOfMemoryError ex)
        {
            ex.printStackTrace();
        }
        GameRuntime.getInstance().stopAll();
        GameRuntime.getInstance().release();
        if (ActivityStack.musicChannel != null)
        {
            ActivityStack.musicChannel.release();
            ActivityStack.musicChannel = null;
        }
        if (ActivityStack.soundChannel != null)
        {
            ActivityStack.soundChannel.stop();
            ActivityStack.soundChannel = null;
        }
        if (ActivityStack.resourceCache != null)
        {
            ActivityStack.resourceCache.close();
            ActivityStack.resourceCache = null;
        }
        if (ActivityStack.voiceChannel != null)
        {
            ActivityStack.voiceChannel.release();
            ActivityStack.voiceChannel = null;
        }
        if (ActivityStack.scriptRunner != null)
        {
            ActivityStack.scriptRunner.destroy();
            ActivityStack.scriptRunner = null;
        }
        if (ActivityStack.imageList != null)
            ActivityStack.imageList.clear();
        if (ActivityStack.soundList != null)
            ActivityStack.soundList.clear();
        ActivityStack.currentData = null;
        ActivityStack.currentPath = "";
        ActivityStack.loaded = false;
        Global.started = false;
        if (ActivityStack.session != null) {
            // The session is saved before it is closed so progress is kept.
            ActivityStack.session.save();
            ActivityStack.session.close();
            ActivityStack.session = null;
        }
        if (ActivityStack.gameLoader != null) {
            ActivityStack.gameLoader.destroy();
            ActivityStack.gameLoader = null;
        }
        AppState.network.gameApi.getGameLoadCounts(ActivityStack.gameIndex);
        StatTracker.getInstance().track(1, 1, "24", ActivityStack.gameIndex + "", false);
        timer.cancel();
        Intent returnIntent = new Intent();
        // The return intent carries gindex, name and type back to whoever receives the result.
        returnIntent.putExtra("gindex", ActivityStack.gameIndex);
        returnIntent.putExtra("name", ActivityStack.gameName);
        returnIntent.putExtra("type", type);
        System.gc();

        if (mainActivityFlag)
        {
            try
            {
                // Scans from the top for the nearest MainActive at index i, then finishes and
                // removes every entry above it except the top one. For [Main, A, B, Player], size
                // 4 and i is 0, so k runs 2 then 1, removing B and A and leaving [Main, Player];
                // the top is finished further below. If no MainActive is found, nothing is removed
                // and no result is set.
                for (int i = ActivityStack.activities.size() - 1; i >= 0; i--)
                {
                    if (ActivityStack.activities.get(i) instanceof MainActive)
                    {
                        for (int k = ActivityStack.activities.size() - 2; k > i; k--)
                        {
                            ActivityStack.activities.get(k).finish();
                            ActivityStack.activities.remove(k);
                        }
                        ((MainActive) ActivityStack.activities.get(i)).selectMakerTab();
                        break;
                    }
                }
            } catch (Exception ex)
            {
                System.out.println("dashan " + ex.toString());
                // Reached only when the scan above throws; the result is then set from play time
                // as in the branch below.
                if (900 <= ActivityStack.playSeconds)
                {
                    ActivityStack.activities.get(ActivityStack.activities.size() - 1).setResult(RESULT_OK, returnIntent);
                } else {
                    ActivityStack.activities.get(ActivityStack.activities.size() - 1).setResult(RESULT_CANCELED, returnIntent);
                }
            }
        } else {
            // 900 or more play seconds gives RESULT_OK, fewer gives RESULT_CANCELED; at 899 the
            // result is cancelled.
            if (900 <= ActivityStack.playSeconds)
            {
                ActivityStack.activities.get(ActivityStack.activities.size() - 1).setResult(RESULT_OK, returnIntent);
            } else {
                ActivityStack.activities.get(ActivityStack.activities.size() - 1).setResult(RESULT_CANCELED, returnIntent);
            }
        }
        // The list must not be empty here, since the last entry is finished and removed.
        ActivityStack.activities.get(ActivityStack.activities.size() - 1).finish();
        ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
        ActivityStack.gameName = "示例平台";
        ActivityStack.playSeconds = 0;
        // Global.context is cleared, so createExitDialog cannot run again until onCreate sets it.
        Global.context = null;
        ActivityStack.running = false;
    }

    public static void ReBoxDialog(String title)
    {
        // createExitDialog must have run first; the title is changed only when the dialog is not
        // already showing.
        if (!exitDialog.isShowing())
        {
            TextView _titleView = (TextView) exitDialogView.findViewById(R.id.dialog_title);
            _titleView.setText(title);
            exitDialog.show();
        }
    }

    static void createExitDialog()
    {
        exitDialog = null;
        // Built on Global.context, so it belongs to whichever activity last set it.
        exitDialog = new Dialog(Global.context, R.style.DialogStyle1);
        LayoutInflater _layoutInflater = ((Activity) Global.context).getLayoutInflater();
        View dialtView = _layoutInflater.inflate(R.layout.dialog, null);
        exitDialogView = dialtView.findViewById(R.id.dialog_box);
        exitDialog.setContentView(exitDialogView);
        WindowManager.LayoutParams params = exitDialog.getWindow().getAttributes();
        // The dialog is half the stored device width; a width of 1080 gives 540.
        params.width = (int) (DRemberValue.device.width * 0.5);
        exitDialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        TextView _titleView = (TextView) exitDialogView.findViewById(R.id.dialog_title);
        _titleView.setText("是否退出 【" + ActivityStack.gameName + "】 ?");
        Button _confirmBtn = (Button) exitDialogView.findViewById(R.id.dialog_ok);
        _confirmBtn.setOnClickListener(new ConfirmClickListener());
        Button _cancelBtn = (Button) exitDialogView.findViewById(R.id.dialog_no);
        _cancelBtn.setOnClickListener(new CancelClickListener());
        // Applies the width set in params to the dialog window.
        exitDialog.getWindow().setAttributes(params);
    }

    public static void displayBriefMemory(Context context)
    {
        //获得ActivityManager服务的对象
        ActivityManager _aManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);//取得MemoryInfo对象
        ActivityManager.MemoryInfo _mInfo = new ActivityManager.MemoryInfo();
        //取得系统可用内存，并存与MemoryInfo对象中
        _aManager.getMemoryInfo(_mInfo);
        // Logs the available system memory twice, once formatted and once as a raw byte count.
        Log.i(memTag, "系统剩余内存:" + Formatter.formatFileSize(context, _mInfo.availMem));
        Log.i(memTag, "系统剩余内存:" + _mInfo.availMem);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Keys are recorded in KeyState only while the game view does not exist yet; once it does,
        // every key returns false.
        if (gameView == null)
        {
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                KeyState.backPressed = true;
                KeyState.menuPressed = false;
                KeyState.homePressed = false;
                // Back and home are consumed; menu and other keys only update the flags and return
                // false.
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_HOME)
            {
                KeyState.homePressed = true;
                KeyState.menuPressed = false;
                KeyState.backPressed = false;
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MENU)
            {
                KeyState.homePressed = false;
                KeyState.menuPressed = true;
                KeyState.backPressed = false;
            } else
            {
                KeyState.menuPressed = false;
                KeyState.homePressed = false;
                KeyState.backPressed = false;
            }
        }
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Posts a message to keyHandler after 50 ms; backPressed is left as it is here, while home
        // and menu are cleared at once.
        keyHandler.sendMessageDelayed(keyHandler.obtainMessage(), 50);
        KeyState.homePressed = false;
        KeyState.menuPressed = false;
        return false;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back is consumed while the game dialog is showing, so the dialog stays open.
            return gameDialog.isShowing();
        } else if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_MENU)
        {
            // Home and menu are always consumed; other keys return false so the dialog handles
            // them as usual.
            return true;
        }
        return false;
    }

    // Compares two header values of the game's data file; the result picks the screen orientation.
    private boolean hasSaveData(int gindex)
    {
        boolean flag = true;

        // For gindex 12 the file read is PathBase + "12/Data/Game.bin0".
        ByteStore pathStore = new ByteStore(DRemberValue.PathBase + gindex + "/Data/Game.bin0");
        pathStore.load();
        // The first int is skipped; the second and third are compared.
        pathStore.readInt();
        int filesize = pathStore.readInt();
        int filecount = pathStore.readInt();
        pathStore.close();
        // Equal or larger second value gives true, meaning landscape; 800 and 600 give true, 600
        // and 800 give false.
        if (filesize >= filecount)
        {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

}
