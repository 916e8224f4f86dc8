/*
 * checkQsnReminder runs only when userData.showQsnStatus is 2 and then makes two independent
 * checks. From 22:00 to 08:59 it sends a night-limit message unless the stored night state shows
 * the mode was opened within the current night window. It also keeps a per-day usage tally in
 * QsnCache's time file and sends a time-limit message once the tally reaches 5400 seconds. The
 * string constants are action and parameter names for qsn requests.
 */
package main.opalyer.yongset.qsn.config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import main.opalyer.MyApplication;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;

public class QsnChecker {

    //===========用户操作actions
    //发送验证码
    public static final String ACTION_SEND_VERIFY_CODE = "qsn_send_verify_code";
    //验证验证码
    public static final String ACTION_VERIFY = "qsn_verify";
    //开启青少年模式
    public static final String ACTION_OPEN_QSN = "open_qsn";
    //验证密码
    public static final String ACTION_VERIFY_PASSWD = "qsn_verify_passwd";
    //参数code
    public static final String PARAM_CODE = "code";
    //参数密码
    public static final String PARAM_PASSWD = "passwd";
    //设备类型
    public static final String PARAM_DEVICE_TYPE = "device_type";
    //是否保存密码
    public static final String PARAM_PASS_SAVE = "pass_save";
    //参数type
    public static final String PARAM_TYPE = "type";

    //获取青少年模式数据
    public static final String ACTION_GET_QSN_DATA = "get_qsn_data";

    //获取开关配置
    public static final String ACTION_GET_GLOBAL_CONFIG = "get_global_config";

    /**
     * Read by the night checks; while lastDay is 0, the last-seen condition counts as met.
     */
    public static int lastHour;
    public static int lastDay;

    public static void checkQsnReminder() {
        if (MyApplication.userData == null) {
            return;
        }

        // Any status other than 2 returns before the cache is read or written.
        if (MyApplication.userData != null
                && MyApplication.userData.showQsnStatus != 2) {
            return;
        }

        //时间提醒
        QsnCache.QsnState qsnState = QsnCache.loadNight();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Hours 22 and 23. For example, at day 15, hour 23, a stored day 15, hour 22 with isOpen
        // true makes the first clause false, so no message is sent.
        if (hour >= 22) {//夜间
            if ((qsnState.day != day || qsnState.hour < 22 || !qsnState.isOpen)
                    && (qsnState.day != lastDay && qsnState.hour != lastHour || lastDay == 0)) {
                ComUOfflineManager.getInstance().sendQsnNightLimit();
            }
        } else if (hour <= 8) {//夜间
            // In the morning, skipped if it was opened today before 9:00 or yesterday from 22:00
            // on. Yesterday's day-of-month is taken from the calendar, so it also matches across a
            // month boundary.
            Calendar yesterday = (Calendar) calendar.clone();
            yesterday.add(Calendar.DAY_OF_MONTH, -1);
            // For example, at day 1, hour 7, a stored day 31, hour 23 with isOpen true matches
            // yesterday's day-of-month, so the second clause is false and no message is sent.
            if ((qsnState.day != day || qsnState.hour > 8 || !qsnState.isOpen || qsnState.hour < 0)
                    && (qsnState.day != yesterday.get(Calendar.DAY_OF_MONTH) || qsnState.hour < 22 || !qsnState.isOpen)
                    && (qsnState.day != lastDay && qsnState.hour != lastHour || lastDay == 0)) {
                ComUOfflineManager.getInstance().sendQsnNightLimit();
            }
        }

        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        QsnCache.QsnTimeRecord timeRecord = QsnCache.loadTime();
        // A new date restarts the tally at 0, so the previous day's total is dropped.
        if (!date.equals(timeRecord.date)) {
            QsnCache.saveTime(date, System.currentTimeMillis(), 0);
        } else {
            if (timeRecord.startTime == 0) {
                //第一次取
                QsnCache.saveTime(date, System.currentTimeMillis(), 0);
            } else {
                // Adds the whole-second gap since the last save, so the time between two calls
                // counts as use. For example, a stored 5000 plus a 600000 ms gap gives 5600, which
                // reaches 5400. The message is sent and nothing is saved, so each later call that
                // day sends it again.
                long elapsed = (System.currentTimeMillis() - timeRecord.startTime) / 1000;
                long timeElapsed = timeRecord.elapsed + elapsed;
                if (timeElapsed >= 5400) {//1.5小时
                    ComUOfflineManager.getInstance().sendQsnTimeLimit();
                } else {
                    QsnCache.saveTime(date, System.currentTimeMillis(), timeElapsed);
                }
            }
        }
    }
}
