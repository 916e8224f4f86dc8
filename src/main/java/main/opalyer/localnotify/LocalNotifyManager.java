/*
 * Persists local-notification data without blocking the caller: each static helper wraps one
 * GameDb call in a Runnable and hands it to TaskExecutor, so the method returns before the
 * database work runs. The helpers do not read or need the singleton; getInstance only creates and
 * returns it.
 */
package main.opalyer.localnotify;

import java.text.SimpleDateFormat;

import main.opalyer.Root.task.TaskExecutor;
import main.opalyer.util.DateUtils;
import main.opalyer.db.GameDb;
import main.opalyer.localnotify.data.bean.Event;
import main.opalyer.localnotify.data.bean.GameTimeRecord;
import main.opalyer.localnotify.data.bean.LocalNotifyEntry;

/**
 * 本地通知数据管理，数据库读写在后台线程中执行
 */
public class LocalNotifyManager {

    private static LocalNotifyManager instance;

    /**
     * Lazily creates the single instance. The second null check runs inside the class lock, so two
     * threads that both saw null outside it do not each construct one.
     */
    public static LocalNotifyManager getInstance() {
        if (instance == null) {
            synchronized (LocalNotifyManager.class) {
                if (instance == null) {
                    instance = new LocalNotifyManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the entry reference is captured, so the save writes the object's fields as they are
     * when the task runs, not when this method was called.
     */
    public static void saveNotifyTask(final LocalNotifyEntry localNotifyEntry) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                GameDb.saveUser(localNotifyEntry);
            }
        });
    }

    public static void saveNotifyItem(final GameTimeRecord item) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                GameDb.saveImportantGame(item);
            }
        });
    }

    public static void clearNotifications() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                GameDb.deleteRecommendedGame();
            }
        });
    }

    /**
     * 记录玩游戏事件
     *
     * @param gameIndex 游戏索引
     * @param time      时长
     * @param gameTitle 游戏标题
     */
    public static void recordPlayGame(final int gameIndex, final int time, final String gameTitle) {
        // The event is built inside the task, so its timestamp and date reflect when the executor
        // runs it rather than when the caller asked.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long unixTimestamp = System.currentTimeMillis();
                String dateStr = DateUtils.nowString(new SimpleDateFormat("yyyy-MM-dd"));
                // The code "1" and name "play_game" are the same values as
                // NotifyConstants.PLAY_GAME_CODE and PLAY_GAME; the millisecond timestamp is
                // stored as its decimal string.
                Event event = new Event("1", "play_game", gameIndex, dateStr, unixTimestamp + "", time, gameTitle);
                GameDb.saveEvent(event);
            }
        });
    }
}
