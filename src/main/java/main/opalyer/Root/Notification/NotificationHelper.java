/*
 * Posts notifications whose tap sends a CLICKED_ACTION broadcast to NotificationBroadcastReceiver,
 * carrying a TranBundleData and the notification id. The constructor looks up the
 * NotificationManager once, and show, cancel and cancelAll all use that instance. The same id
 * serves as the notify() id and the PendingIntent request code, which lets the receiver cancel the
 * right notification. Every notification shows the app name as its title and the title argument as
 * its text. The SDK level picks which builder path is used.
 */
package main.opalyer.Root.Notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import main.opalyer.Data.TranBundleData;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

public class NotificationHelper {
    /**
     * Kept for the helper's lifetime; it supplies intents, the app-name string and the app icon.
     */
    Context context;
    /**
     * Set once in the constructor; cancel and cancelAll skip their work when it is null.
     */
    NotificationManager manager;

    public NotificationHelper(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * @param id       通知序号
     * @param isSound  声音开关
     */

    public void show(int type, int id, String title, String content, int gameType, boolean isSound) {
        try {
            Intent intent;
            PendingIntent pendingIntent;
            TranBundleData bundleData;
            if (type == 1) {
                // Type 1 replaces content with the id as text; the receiver treats "0" as the
                // download queue and any other value as a game index.
                bundleData = new TranBundleData(type, String.valueOf(id), title);
            } else if (type == 2) {
                bundleData = new TranBundleData(type, content, title);
            } else if (type == 3) {
                bundleData = new TranBundleData(type, content, title);
            } else {
                // Any other type, such as 0 or 4, returns before a notification is built.
                return;
            }
            intent = new Intent(context, NotificationBroadcastReceiver.class);
            intent.setAction(NotificationBroadcastReceiver.CLICKED_ACTION);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_bundle", bundleData);
            intent.putExtras(bundle);
            // "extra_bundle" and ID_KEY are the two extras the receiver reads back.
            intent.putExtra(NotificationBroadcastReceiver.ID_KEY, id);
            // With id as the request code, each id gets its own PendingIntent. FLAG_UPDATE_CURRENT
            // overwrites the extras of an existing one with the same id, so posting id 5 twice
            // makes a tap carry the newer bundle.
            pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The default notification tone, attached only when isSound is true.
            Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // API 17 and above, and API 16, both use build() and setPriority. API 11 to 15 uses
            // getNotification() without a priority. Below API 11 nothing is posted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isSound == false) {
                    Notification notification = new Notification.Builder(context)
                            .setContentTitle(ResourceUtil.getString3(context, R.string.app_name))
                            .setContentText(title)
                            .setPriority(Notification.PRIORITY_DEFAULT)
                            .setSmallIcon(context.getApplicationInfo().icon)
                            .setContentIntent(pendingIntent).build();
                    // Plain assignment leaves FLAG_AUTO_CANCEL as the only flag, so the system
                    // dismisses the notification on tap.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    manager.notify(id, notification);
                } else {
                    Notification notification = new Notification.Builder(context)
                            .setContentTitle(ResourceUtil.getString3(context, R.string.app_name))
                            .setContentText(title)
                            .setPriority(Notification.PRIORITY_DEFAULT)
                            .setSmallIcon(context.getApplicationInfo().icon)
                            .setContentIntent(pendingIntent).build();
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    // Set on the built object, so the tone plays when notify() posts it.
                    notification.sound = ringtoneUri;
                    manager.notify(id, notification);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // This silent API 16 path sets no flags, but the receiver's cancel(id) still
                // removes the notification when it is tapped.
                if (isSound == false) {
                    Notification notification = new Notification.Builder(context)
                            .setContentTitle(ResourceUtil.getString3(context, R.string.app_name))
                            .setContentText(title)
                            .setPriority(Notification.PRIORITY_DEFAULT)
                            .setSmallIcon(context.getApplicationInfo().icon)
                            .setContentIntent(pendingIntent).build();
                    manager.notify(id, notification);
                } else {
                    Notification notification = new Notification.Builder(context)
                            .setContentTitle(ResourceUtil.getString3(context, R.string.app_name))
                            .setContentText(title)
                            .setPriority(Notification.PRIORITY_DEFAULT)
                            .setSmallIcon(context.getApplicationInfo().icon)
                            .setContentIntent(pendingIntent).build();
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.sound = ringtoneUri;
                    manager.notify(id, notification);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (isSound == false) {
                    Notification notification = new Notification.Builder(context)
                            .setContentTitle(ResourceUtil.getString3(context, R.string.app_name))
                            .setContentText(title)
                            .setSmallIcon(context.getApplicationInfo().icon)
                            .setContentIntent(pendingIntent).getNotification();
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    manager.notify(id, notification);
                } else {
                    Notification notification = new Notification.Builder(context)
                            .setContentTitle(ResourceUtil.getString3(context, R.string.app_name))
                            .setContentText(title)
                            .setSmallIcon(context.getApplicationInfo().icon)
                            .setContentIntent(pendingIntent).getNotification();
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.sound = ringtoneUri;
                    manager.notify(id, notification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every notification this app has posted, not only those from show().
     */
    public void cancelAll() {
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * Expects the same id that was passed to show().
     */
    public void cancel(int id) {
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
