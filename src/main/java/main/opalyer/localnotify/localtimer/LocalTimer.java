/*
 * Schedules a wake-up broadcast for the next 19:25:00 local time with action ACTION_REPEATING,
 * cancelling any earlier alarm for the same PendingIntent first. On KitKat and later the alarm is
 * exact and fires once, so OgAlarmReceiver must re-arm it each time. Below KitKat, a daily
 * setRepeating alarm recurs by itself.
 */
package main.opalyer.localnotify.localtimer;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

import main.opalyer.Root.log.Logger;

public class LocalTimer {

    public String TAG = "------>LocalTimer";

    public static final String ACTION = "main.opalyer.business.localtimer.TIMER_ACTION";

    /**
     * 每天重复触发的定时广播 Action
     */
    public static final String ACTION_REPEATING = "main.opalyer.business.localtimer.TIMER_ACTION_REPEATING";

    /**
     * 24 × 3600 × 1000 = 86,400,000 ms; the product is computed as an int, which this value fits,
     * then widened to long.
     */
    public static final long ONE_DAY_MILLIS = 24 * 3600 * 1000;

    @SuppressLint("ShortAlarm")
    public LocalTimer(Context context) {
        Logger.debug(TAG, "LocalTimer");
        Intent intent = new Intent();
        intent.setAction(ACTION_REPEATING);
        // Request code 0, flags 0 and this action match the PendingIntent built in
        // OgAlarmReceiver, so cancel here and rescheduling there act on the same alarm.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(sender);
        }
        int minute = 25;
        int hour = 19;
        // Today's 19:25:00 in the default time zone, with milliseconds left from the current time.
        // If that moment has passed, the next day's 19:25:00 is used instead.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        // The test uses <=, so a call made exactly at 19:25:00 also moves to the next day.
        // Example: called at 20:00, today's 19:25 is past, so tomorrow's is used.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        Logger.error(TAG, calendar.getTimeInMillis() + "");
        // On M and later setExactAndAllowWhileIdle can fire during idle/Doze; like setExact below
        // it, it fires once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (am != null) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (am != null) {
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
            }
        } else {
            if (am != null) {
                am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), LocalTimer.ONE_DAY_MILLIS, sender);
            }
        }
    }
}
