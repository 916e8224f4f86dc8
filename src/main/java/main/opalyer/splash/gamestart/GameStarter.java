/*
 * Starts the most recently played game for the UI. startGame picks a path from DownManager's
 * state: an online H5 start (plain, or with a Wmod group from GameStartTask.getWmodConfig), a
 * toast when the game sits in the waiting queue, or a local launch through GameLauncher after an
 * optional asynchronous mod check that ends in onWmodResult. GameStartTask reports prepared data
 * through onGameReady, which forwards it to the StartListener on the main thread and schedules
 * onTimeout ten seconds later. A spinner is shown at the start of startGame and hidden when a path
 * completes, with all dialog calls posted to the main looper.
 */
package main.opalyer.splash.gamestart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import engine.oplayer.GameLauncher;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.H5GamePlayer.H5GameStart;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.homepager.mygame.browsegame.model.PlayedGameList.PlayedGame;
import main.opalyer.splash.gamestart.load.GameStartTask;

public class GameStarter implements GameStartTask.TaskListener {

    private Activity activity;
    private StartListener listener;
    private GameStartTask task;
    /**
     * Fixed request code passed to every local launch in onWmodResult.
     */
    private static final int REQUEST_CODE = 4393;
    public ProgressDialog progressDialog;

    /**
     * The task gets this starter as its listener, so its callbacks land in onGameReady and
     * onWmodResult; the dialog is only built here and first appears through showLoading.
     */
    public GameStarter(Activity activity) {
        this.activity = activity;
        this.task = new GameStartTask(this);
        initDialog();
    }

    public void cancelTask() {
        if (task != null) {
            task.loadGameAsync();
        }
    }

    // ✅ UI 调用入口
    public void startGame(PlayedGame game) {
       if(game == null)return;
        showLoading();
        try {
            // A negative index from indexOfOverData means no finished local copy, so the game
            // starts online. getGIndex must parse as an int, or the NumberFormatException catch
            // ends the call with only a stack trace.
            if(DownManager.getInstance().indexOfOverData(Integer.parseInt(game.getGIndex()),"") < 0){
                //没有下载
                WmodConfig config = null;
                if(task != null){
                    config = task.getWmodConfig(Integer.valueOf(game.getGIndex()));
                }
                if(config == null){
                    startNormalGame(game);
                }else{
                    startWmodGame(config,game);
                }
                hideLoading();
            }else{
                //下载了
                //判断是否在下载队列
                int index = DownManager.getInstance().indexOfWaiting(Integer.valueOf(game.getGIndex()),"");
                // A non-negative waiting-queue index means the local copy is queued for download,
                // so nothing is launched and a toast is shown instead.
                if(index >= 0){
                    ToastUtil.showToast(activity, ResourceUtil.getString2(R.string.game_is_up_date_now));
                    hideLoading();
                }else{
                    //启动游戏
                    startWmodDownload(Integer.valueOf(game.getGIndex()));
                }
            }
        }catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void startWmodGame(WmodConfig config,PlayedGame game){
        if(activity == null || game == null || config == null)return;
        H5GameStart.GameSrartGroup(activity, Integer.valueOf(game.getGIndex()),
                OrgConfigPath.PathBase + "share.png", game.getGName(), game.getUname(),
                2, game.getRealThumb(), "",
                config.groupId,config.wmodVer,
                Integer.valueOf(game.getCurVersion()),"",
                game.isHorizontal,game.channelId,game.engineId,game.width,game.height, game.getGuid(),Integer.parseInt(game.getCurVersion()),game.flowerUnlockNum,game.isFavoriteOld);
    }

    private void startNormalGame(PlayedGame game){
        if(activity == null || game == null)return;
        H5GameStart.GameSrart(activity, Integer.valueOf(game.getGIndex()),
                OrgConfigPath.PathBase + "share.png", game.getGName(), game.getUname(),
                2, game.getRealThumb(),
                game.isHorizontal, game.getChannelId(), game.getEngineId(),
                game.width, game.height, game.getGuid(), Integer.parseInt(game.getCurVersion()),game.flowerUnlockNum,game.isFavoriteOld);
    }

    private void startWmodDownload(int gindex){
        try {
            String groupId = WmodConfig.getGroupId(String.valueOf(gindex));
            String modId = WmodConfig.getModId(String.valueOf(gindex));
            // If the mod is not present locally, the group id is cleared, which forces the else
            // branch: a local launch with an empty mod id. Only when both ids are non-empty does
            // the asynchronous readiness check run, and its answer also arrives through
            // onWmodResult.
            if(!DownWmodManager.getInstance().containsMod(gindex+"",modId)){
                groupId = "";
            }
            if(!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(modId)){
                if(task != null){
                    task.checkWmodAsync(groupId,gindex,modId);
                }
            }else{
                onWmodResult("",gindex);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setListener(StartListener listener) {
        this.listener = listener;
    }

    // ✅ 游戏数据准备完成，通知UI
    @Override
    public void onGameReady(PlayedGame game) {
        // The listener call is posted, so it runs in a later main-thread message, while the
        // timeout thread below starts right away.
        if (game == null) return;
        if(handler == null)return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGameReady(game);
                }
            }
        });
        // Each onGameReady starts a new daemon thread that sleeps 10000 ms and then posts
        // onTimeout. Being a daemon, it does not hold the process alive, and nothing in this class
        // cancels it.
        Thread thread = new Thread(timeoutRunnable);
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void onWmodResult(String modId, int gindex) {
        try {
            // An empty modId means no mod is loaded. The title comes from the finished-download
            // entry; if getOverData returns null, the exception is caught and printed, and
            // hideLoading still runs because it sits outside the try.
            GameLauncher.startGameFromActivity(activity, gindex,
                    DownManager.getInstance().getOverData(gindex,"").title, REQUEST_CODE, "", modId);
        }catch (Exception e){
            e.printStackTrace();
        }
        hideLoading();
    }

    // ✅ 可选接口给 UI 回调
    public interface StartListener {
        void onGameReady(PlayedGame game);  // 数据获取完成
        void onTimeout();                   // 数据获取完成10秒后调用
    }

    /**
     * Field initialisers run before the constructor body, so handler and timeoutRunnable exist
     * before initDialog or any callback uses them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    // ✅ 独立线程：10秒后通知 UI 超时
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(10000);
                if(handler == null)return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                       if(listener != null){
                           listener.onTimeout();
                       }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    private void initDialog(){
        if(activity == null)return;
         // Cancelable and cancelled on an outside touch, so the user can dismiss the spinner at
         // any time.
         progressDialog = new ProgressDialog(activity, R.style.App_Progress_dialog_Theme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(ResourceUtil.getString2(R.string.loading));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
    }

    public void showLoading(){
        // Posting lets showLoading and hideLoading be called from any thread, and because both use
        // the same main-looper queue, a show followed by a hide runs in that order.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(progressDialog != null){
                    progressDialog.show();
                }
            }
        });
    }

    public void hideLoading(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(progressDialog != null){
                    progressDialog.cancel();
                }
            }
        });
    }
}
