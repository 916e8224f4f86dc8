/*
 * Keeps one process-wide countdown in seconds together with a mode and a tag, set through
 * configure(). A java.util.Timer thread decrements the seconds once per second while they are
 * above zero; the locked mode keeps the earlier count instead of taking a new one. Once ten
 * minutes or less remain, update() loads story status once and may replace the current scene with
 * LimitFreeScreen, and it also shows the info panel only while the game loop scene is current.
 */
package engine.game.timer;

import app.view.GameConfig;
import engine.font.GameGlobals;
import engine.game.async.PropAction;
import engine.game.ui.GameLoopState;
import engine.game.ui.LimitFreeScreen;

import java.util.Timer;
import java.util.TimerTask;

/*
*界面定时显示游戏时间
*
* 倒记时，等待 ，锁定，奖励 四种状态
* */
public class GameTimer {

    /**
     * Created lazily by getInstance(); release() cancels the timer and clears this, so the next
     * call builds a fresh instance.
     */
    private static GameTimer instance;

    private int remaining; // 剩余的计时
    private int mode; // 当前计时器的状态


    private boolean pendingSwitch;
    private boolean introPending;



    private String tag;

    private Timer timer;

    final int modeCountdown = 1;
    final int modeWait = 2;
    final int modeLocked = 3;
    final int modeBonus = 4;


    private GameTimer() {
        remaining = 0;
        pendingSwitch = false;
        introPending = true;
        timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                // 1秒倒记时
                if (remaining > 0)
                    remaining--;
            }
        };

        // Runs at once and then every 1000 ms on the Timer's own thread, so remaining changes
        // outside the caller's thread.
        timer.schedule(task, 0, 1000);
    }

    public static GameTimer getInstance() {
        if (instance == null)
            instance = new GameTimer();
        return instance;
    }

    public void update() {
        // 600 seconds is ten minutes. A count of 0 also enters here, which still uses up
        // introPending, but the switch below needs a non-zero count.
        if (remaining <= 10 * 60) { // 10分钟开始显示
            if (introPending) {
                introPending = false;
                PropAction.loadStoryStatus(GameGlobals.gindex);
            }

            if (remaining != 0 && GameGlobals.gameContext != null
                    && GameGlobals.gameContext.getRequiredFlowers() > 0
                    && !(GameConfig.currentScene instanceof LimitFreeScreen)) {

                // 切换到免费试玩界面
                boolean flag = false;
                // A request from setPendingSwitch(true) is consumed here; without one, the switch
                // happens only while the game loop scene is current, and in both cases flowers
                // must be required and LimitFreeScreen not already showing.
                if (pendingSwitch) {
                    flag = true;
                    pendingSwitch = false;
                } else if (GameConfig.currentScene != null
                        && GameConfig.currentScene instanceof GameLoopState) {
                    flag = true;
                }

                if (flag) {
                    // Any other scene is released before being replaced; the game loop scene is
                    // not released.
                    if(!(GameConfig.currentScene instanceof GameLoopState)){
                        GameConfig.currentScene.release();
                    }
                    GameConfig.currentScene=new LimitFreeScreen();
                }
            }
        }


        // 截图仅在游戏主循环界面中显示
        if (GameConfig.currentScene != null && GameGlobals.sceneScheduler != null
                && GameGlobals.sceneScheduler.infoPanel != null
                && !GameGlobals.sceneScheduler.infoPanel.isFinished()) {
            // Visibility is only changed when it disagrees with the current scene, and only while
            // the panel is unfinished.
            if (GameConfig.currentScene instanceof GameLoopState
                    && !GameGlobals.sceneScheduler.infoPanel.isVisible()) {
                GameGlobals.sceneScheduler.infoPanel.setVisible(true);
            } else if (!(GameConfig.currentScene instanceof GameLoopState)
                    && GameGlobals.sceneScheduler.infoPanel.isVisible()) {
                GameGlobals.sceneScheduler.infoPanel.setVisible(false);
            }
        }
    }

    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        instance = null;
    }

    public void configure(int mode, int time, String tag) {
        this.mode = mode;
        this.tag = tag;

        if (this.mode != modeLocked)
            this.remaining = time;
    }

    public int getRemaining() {
        return remaining;
    }

    /**
     * Formats remaining as zero-padded hh:mm:ss with hours uncapped. Example: 3725 gives hour 1,
     * minute (3725-3600)/60 = 2, second 3725%60 = 5, so "01:02:05".
     */
    public String formatTime() {
        String result = "";
        int hour = remaining / 60 / 60;
        result += (hour >= 10 ? "" : "0") + hour + ":";

        int minute = (remaining - hour * 60 * 60) / 60;
        result += (minute >= 10 ? "" : "0") + minute + ":";

        int second = remaining % 60;
        result += (second >= 10 ? "" : "0") + second;

        return result;
    }


    public void setPendingSwitch(boolean pendingSwitch) {
        this.pendingSwitch = pendingSwitch;
    }

    /**
     * Countdown counts only while seconds remain; the other mode checks ignore remaining.
     */
    public boolean isCountdown() {
        return mode == modeCountdown && remaining > 0;
    }

    public boolean isLocked() {
        return mode == modeLocked;
    }

    public boolean isWait() {
        return mode == modeWait;
    }

    public boolean isBonus() {
        return mode == modeBonus;
    }

    /**
     * True in every mode but locked, the unset mode 0 included, as long as seconds remain.
     */
    public boolean hasTime() {
        return mode != modeLocked && remaining > 0;
    }

    /**
     * False only for a mode outside 1 to 4, such as the unset 0, or for countdown with no seconds
     * left.
     */
    public boolean isActive(){
        if (isLocked() ||  isWait() || isCountdown() ||isBonus()){
            return true;
        }
        return false;
    }

    public String getTag() {
        return tag;
    }


}
