/*
 * Handles the broadcast sent when a notification built by NotificationHelper is tapped. It first
 * cancels the notification named by the id extra, then routes the click. If the app process is not
 * running, it opens the package's launch activity with the same extras. Otherwise it reads the
 * TranBundleData stored under "extra_bundle" and opens the web page, the download queue or a game
 * detail page. Any exception is caught and printed, so a malformed intent ends without effect.
 */
package main.opalyer.Root.Notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.view.GameConfig;

import main.opalyer.Data.TranBundleData;
import main.opalyer.Root.log.Logger;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.downningQueue.DownningQueueActivity;
import main.opalyer.util.AppUtil;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    /**
     * Set by NotificationHelper on every click intent it builds; it is the only action that routes
     * anywhere.
     */
    public static final String CLICKED_ACTION = "notification_clicked";
    public static final String CANCELLED_ACTION = "notification_cancelled";
    /**
     * NotificationHelper stores here the same number it passed to notify(), so cancel(id) removes
     * exactly that notification.
     */
    public static final String ID_KEY = "id";
    private String TAG = "NotificationBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(TAG, "onReceive");
        try {
            String action = intent.getAction();
            // -1 means the extra is absent, and then no notification is cancelled.
            int id = intent.getIntExtra(ID_KEY, -1);
            if (id != -1) {
                // Clear the notification
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(id);
            }
            // Any other action, including CANCELLED_ACTION, gets only the cancel step above.
            if (action.equals(CLICKED_ACTION)) {
                Logger.debug(TAG, "id:" + id);
                if (!AppUtil.isAppRunning(context, "main.opalyer")) {
                    Logger.debug(TAG, "app 没有运行");
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("main.opalyer");
                    // A receiver Context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required
                    // to start one from here.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    // The launch activity receives the original extras, including "extra_bundle"
                    // and the id.
                    launchIntent.putExtras(intent.getExtras());
                    context.startActivity(launchIntent);
                } else {
                    Logger.debug(TAG, "app 运行中");
                    // A non-null GameConfig.currentScene is taken as a game in progress, so the tap only
                    // clears the notification.
                    if (GameConfig.currentScene != null) {
                        Logger.debug(TAG, "游戏中无法启动");
                        return;
                    }
                    Bundle bundle = intent.getExtras();
                    if (bundle == null)
                        return;
                    // Types 2 and 1 open screens; type 3, which NotificationHelper can also post,
                    // matches no branch and opens nothing.
                    TranBundleData bundleData = (TranBundleData) bundle.getSerializable("extra_bundle");
                    if (bundleData.type == 2) {
                        ActivityNavigator.startActivityNewTask(context, BaseWebActivity.class, bundle);
                    } else if (bundleData.type == 1) {
                        String content = bundleData.content;
                        // For type 1, NotificationHelper stores String.valueOf(id) as content, so
                        // id 0 gives "0" and opens the download queue, while id 42 gives "42" and
                        // opens the detail pager with gindex "42" and gName set to the title.
                        if (content.equals(String.valueOf(0))) {
                            ActivityNavigator.startActivity(context, DownningQueueActivity.class, null);
                        } else {
                            Logger.debug(TAG, "启动游戏");
                            Bundle bundlew = new Bundle();
                            bundlew.putString("gindex", bundleData.content);
                            bundlew.putString("gName", bundleData.name);
                            ActivityNavigator.startActivity(context, DetailRevisionNewPager.class, bundlew);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
