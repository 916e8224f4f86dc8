/*
 * Handles the scheduled broadcast: it arms the next one-shot alarm one day after today's 19:25:00,
 * then starts WorkServer. The alarm uses the same action, request code 0 and flags 0 as
 * LocalTimer, so it replaces that alarm rather than adding another.
 */
package main.opalyer.localnotify.localtimer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

import main.opalyer.Root.log.Logger;

/**
 * 定时广播接收器
 * 接收到定时广播时设置下一次定时，并启动工作服务
 */
public class OgAlarmReceiver extends BroadcastReceiver {

    public String TAG = "------>WorkServer";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(TAG, "onReceive");
        
        // 如果接收到定时广播，重新设置定时
        Intent alarmIntent = new Intent();
        alarmIntent.setAction(LocalTimer.ACTION_REPEATING);
        PendingIntent alarmSender = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
        int minute = 25;
        int hour = 19;
        // Unlike LocalTimer there is no past-time check; the target is always today's 19:25:00
        // plus 24 hours. Example: a firing delivered late at 00:10 gives tomorrow-of-that-day's
        // 19:25, so the evening of the delivery day is skipped.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        Logger.error(TAG, (calendar.getTimeInMillis() + (1000 * 60 * 60 * 24)) + "");
        // Below KitKat nothing is scheduled here, because LocalTimer's setRepeating alarm already
        // recurs daily.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (am != null) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis()+(1000*60*60*24), alarmSender);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (am != null) {
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis()+(1000*60*60*24), alarmSender);
            }
        }

        // 启动工作服务
        Intent intent2 = new Intent(context, WorkServer.class);
        // Starts the service on every firing; WorkServer decides whether anything is sent.
        context.startService(intent2);
    }
}
