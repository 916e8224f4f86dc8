/*
 * Runs the daily notification decision after the alarm fires. onStartCommand stops early when the
 * app process is running, when GameDb reports an event today, or when there is no network.
 * Otherwise it creates a TimerPresenter with this service as its TimerCallback and calls
 * getSwitch. The callbacks handleTimerType, onGameUpdated and onUserAbsent pick text, a
 * name/type/value map and a numeric category from GameDb and the download list, then pass them to
 * sendNotification. Static fields keep the last timer type, a status label and a title across
 * service instances in the process.
 */
package main.opalyer.localnotify.localtimer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.util.AppUtil;
import engine.game.async.NetworkUtil;
import main.opalyer.db.GameDb;
import main.opalyer.localnotify.data.NotifyConstants;
import main.opalyer.localnotify.data.bean.Event;
import main.opalyer.localnotify.data.bean.GameTimeRecord;
import main.opalyer.localnotify.localtimer.timer.TimerCallback;
import main.opalyer.localnotify.localtimer.timer.TimerPresenter;

/**
 * 定时任务工作服务
 * 根据定时任务类型组织推送内容
 */
public class WorkServer extends Service implements TimerCallback {

    public String TAG = "------>WorkServer";
    /**
     * Set only in onStartCommand when the network is available; handleTimerType case 0 calls
     * loadUpdate on it.
     */
    public TimerPresenter notifier;
    /**
     * Static, so it survives across service instances; it is written before the switch for every
     * timer type, including unknown ones.
     */
    public static int lastTimerType = 0;
    public static String statusText;
    /**
     * Assigned only when a NET_APART_CODE event exists; otherwise it keeps its previous value.
     */
    public static String gameTitle;

    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug(TAG, "onBind");
        // Returning null means clients cannot bind; the service is used only through startService.
        return null;
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(TAG, "onStartCommand");
        // The early return skips the presenter entirely, so no callback, tracking or notification
        // follows on this start.
        if (AppUtil.isAppRunning(this, "main.opalyer") || GameDb.isEventToday()) {
            return super.onStartCommand(intent, flags, startId);
        }

        Logger.debug(TAG, "getSwitch");
        // Without a network no presenter is created and nothing else happens.
        if (NetworkUtil.isNetworkAvailable(this)) {
            ((MyApplication) getApplication()).recCommonVar(null);
            // The event is fetched twice; the title is assigned only when the first lookup is
            // non-null.
            if (GameDb.getEvent(NotifyConstants.NET_APART_CODE) != null) {
                gameTitle = GameDb.getEvent(NotifyConstants.NET_APART_CODE).getEventName();
            }
            // A fresh presenter is made on each qualifying start, replacing any earlier one in
            // this field.
            notifier = new TimerPresenter(this);
            notifier.getSwitch();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 处理定时任务类型
     * 
     * @param timerType 定时任务类型
     */
    @Override
    public void handleTimerType(int timerType) {
        try {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put("utm_name", MyApplication.appInfo.getChannel(MyApplication.AppContext));

            eventProperties.put("type_desc", "1-定时器任务执行");

            Map<String, Integer> doWhatProperties = new HashMap<>();
            doWhatProperties.put("number_value_1", timerType);

            // The value is recorded and tracked before the switch, so every callback is tracked
            // even when no notification results.
            lastTimerType = timerType;
            SensorsTracker.trackDoSomething(12, 1, MyApplication.userData.login.uid, doWhatProperties, eventProperties);

            // Handled types are 0 and 2 through 7; any other value reaches default and sends
            // nothing.
            switch (timerType) {
                case 0:
                    // Both checks must pass to send the recommendation; if the first passes but
                    // the stricter one fails, nothing is sent and the else branch is not taken.
                    if (GameDb.isEventWithinHours(48)) {
                        if (GameDb.isEventWithinHoursStrict(48)) {
                            // If this returns null, the dereference throws and the catch at the
                            // end of the method ends the call without a notification.
                            GameTimeRecord item = GameDb.getRecommendedGame();
                            String content = "橙娘为你精选了一个超好玩的游戏" + "【" + item.getGameName() + "】";
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("name", item.getGameName());
                            map.put("type", "8");
                            map.put("value", item.getGindex() + "");
                            sendNotification(content, map, 3);
                        }
                    } else {
                        DownManager.getInstance().restoreOverGames();
                        List<DDownOverData> items = new ArrayList<>();
                        if ((DownManager.getInstance().getOverList() != null) && (DownManager.getInstance().getOverList()).size() != 0) {
                            items.addAll(DownManager.getInstance().getOverList());
                        }
                        // Joins download gindex values with commas. Example: 12, 34, 56 gives
                        // "12," then "34," then "56", so "12,34,56". One item gives "12," with a
                        // trailing comma because the loop does not run. An empty list leaves ids
                        // null, and String.valueOf then passes the text "null".
                        StringBuffer ids = null;
                        if (items.size() != 0) {
                            ids = new StringBuffer(items.get(0).gindex + ",");
                            for (int i = 1; i < items.size(); i++) {
                                if (i == items.size() - 1) {
                                    ids.append(items.get(i).gindex);
                                } else {
                                    ids.append(items.get(i).gindex);
                                    ids.append(",");
                                }
                            }
                        }
                        notifier.loadUpdate(MyApplication.userData.login.uid, String.valueOf(ids));
                    }
                    break;
                // With a latest event, hasEventRecord chooses between a continue-playing message
                // (category 1) and the 7-day gift message (2). With no latest event it falls back
                // to a random listed game, or to the category 4 message when there is no record
                // either.
                case 2: {
                    Event event = GameDb.getLatestEvent();
                    if (event != null) {
                        if (GameDb.hasEventRecord()) {
                            String content = "【" + event.getGameName() + "】还有更多精彩剧情，快来继续玩吧！";
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("name", event.getGameName());
                            map.put("type", "8");
                            map.put("value", event.getGindex() + "");
                            sendNotification(content, map, 1);
                        } else {
                            String content = "坚持7天领礼包，畅玩如丝般顺滑";
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("name", "");
                            map.put("type", "10");
                            map.put("value", "");
                            sendNotification(content, map, 2);
                        }
                    } else if (GameDb.hasEventRecord()) {
                        List<GameTimeRecord> items = GameDb.getGamesForDisplay();
                        // An empty list makes get(0) throw; the outer catch swallows it and
                        // nothing is sent.
                        if (items.get(0).getIsBrowse() == 1) {
                            // Math.random() is in [0, 1), so the truncated product is always 0 to
                            // size−1. Example: size 5 gives an index from 0 to 4.
                            sendRandomGameNotice((int) (Math.random() * items.size()), items);
                        } else {
                            sendRandomGameNotice((int) (Math.random() * items.size()), items);
                        }
                    } else {
                        String content = "见不到你快伤心死了，你还不来看看？";
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("name", "");
                        map.put("type", "10");
                        map.put("value", "");
                        sendNotification(content, map, 4);
                    }
                    break;
                }
                case 3:
                    // With a recent event, locked games produce the gift message (category 2) and
                    // otherwise the latest event's continue message (category 1). Without a recent
                    // event, a random listed game is sent.
                    if (GameDb.hasRecentEvent()) {
                        if (GameDb.hasLockedGames()) {
                            String content = "橙娘送你一个通关礼包，再不领就撤回了！";
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("name", "");
                            map.put("type", "10");
                            map.put("value", "");
                            sendNotification(content, map, 2);
                        } else {
                            Event event = GameDb.getLatestEvent();
                            String content = "【" + event.getGameName() + "】还有更多精彩剧情，快来继续玩吧！";
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("name", event.getGameName());
                            map.put("type", "8");
                            map.put("value", event.getGindex() + "");
                            sendNotification(content, map, 1);
                        }
                    } else {
                        List<GameTimeRecord> items = GameDb.getGamesForDisplay();
                        if (items.get(0).getIsBrowse() == 1) {
                            int wantId = (int) (Math.random() * items.size());
                            sendRandomGameNotice(wantId, items);
                        } else {
                            int wantId = (int) (Math.random() * items.size());
                            sendRandomGameNotice(wantId, items);
                        }
                    }
                    break;
                case 4:
                    // Cases 4, 5 and 6 differ only in the fallback text. Inside the 43-hour
                    // window, a recent event sends the first game when its browse flag is 1 and a
                    // random game otherwise. If the event is not recent, nothing is sent.
                    if (GameDb.isEventWithin43Hours()) {
                        if (GameDb.isEventRecent()) {
                            List<GameTimeRecord> items = GameDb.getGamesForDisplay();
                            if (items.get(0).getIsBrowse() == 1) {
                                sendRandomGameNotice(0, items);
                            } else {
                                sendRandomGameNotice((int) (Math.random() * items.size()), items);
                            }
                        }
                    } else {
                        String content = "这个免费券只限三小时，不领就作废了！";
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("name", "");
                        map.put("type", "10");
                        map.put("value", "");
                        sendNotification(content, map, 2);
                    }
                    break;
                case 5:
                    if (GameDb.isEventWithin43Hours()) {
                        if (GameDb.isEventRecent()) {
                            List<GameTimeRecord> items = GameDb.getGamesForDisplay();
                            if (items.get(0).getIsBrowse() == 1) {
                                sendRandomGameNotice(0, items);
                            } else {
                                sendRandomGameNotice((int) (Math.random() * items.size()), items);
                            }
                        }
                    } else {
                        String content = "遇到剧情锁？橙娘偷偷送你一个开锁利器";
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("name", "");
                        map.put("type", "10");
                        map.put("value", "");
                        sendNotification(content, map, 2);
                    }
                    break;
                case 6:
                    if (GameDb.isEventWithin43Hours()) {
                        if (GameDb.isEventRecent()) {
                            List<GameTimeRecord> items = GameDb.getGamesForDisplay();
                            if (items.get(0).getIsBrowse() == 1) {
                                sendRandomGameNotice(0, items);
                            } else {
                                sendRandomGameNotice((int) (Math.random() * items.size()), items);
                            }
                        }
                    } else {
                        String content = "距离新手限免福利结束还有两天！";
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("name", "");
                        map.put("type", "10");
                        map.put("value", "");
                        sendNotification(content, map, 2);
                    }
                    break;
                case 7:
                    // Unlike cases 4–6 there is no 43-hour check, so the fallback text is sent
                    // whenever isEventRecent is false.
                    if (GameDb.isEventRecent()) {
                        List<GameTimeRecord> items = GameDb.getGamesForDisplay();
                        if (items.get(0).getIsBrowse() == 1) {
                            sendRandomGameNotice(0, items);
                        } else {
                            sendRandomGameNotice((int) (Math.random() * items.size()), items);
                        }
                    } else {
                        String content = "这波福利的最后一天，没领你就错过一个亿！";
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("name", "");
                        map.put("type", "10");
                        map.put("value", "");
                        sendNotification(content, map, 2);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送列表中指定位置的游戏推荐通知
     */
    private void sendRandomGameNotice(int wantId, List<GameTimeRecord> items) {
        GameTimeRecord item = items.get(wantId);
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", item.getGameName());
        map.put("type", "8");
        map.put("value", item.getGindex() + "");
        sendNotification("【" + item.getGameName() + "】:" + item.getWord(), map, 3);
    }

    /**
     * 游戏更新回调
     */
    @Override
    public void onGameUpdated(String gameId, String gameName) {
        String content = "【" + gameName + "】更新了，快来继续玩吧！";
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", gameName);
        map.put("type", "8");
        map.put("value", gameId);
        sendNotification(content, map, 5);
    }

    /**
     * 用户离开回调
     */
    @Override
    public void onUserAbsent() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", "");
        map.put("type", "3");
        map.put("value", "");
        sendNotification("离开这么久，你把伦家忘了吗？", map, 4);
    }

    /**
     * 更新状态文本
     */
    private void updateStatusText(int what) {
        switch (what) {
            case 1:
                statusText = "正在玩";
                break;
            case 2:
                statusText = "7日礼包";
                break;
            case 3:
                statusText = "编推";
                break;
            case 4:
                statusText = "情感";
                break;
            case 5:
                statusText = "更新";
                break;
            default:
                break;
        }
    }

    /**
     * 通知发送入口，方法体为空
     */
    public void sendNotification(String content, Map<String, String> map, int type) {
    }
}
