/*
 * Routes push messages into the app. When the app is in use it plays an alert and asks the user in
 * an in-app dialog, otherwise it posts a system notification, and it opens the screen a message
 * points to. Every path reads a numeric type code: 1 opens the game detail page, 2 opens the web
 * activity, and 11 calls ComUOfflineManager.sendSelfCenter and then finishAllActivity.
 * dispatchPush works from the message's bundle and can cold-start the app, while the positive
 * button of showNotification's dialog builds a TranBundleData and hands it to openTarget.
 */
package main.opalyer.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;

import app.view.GameConfig;

import java.util.Random;

import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.SplashActivity;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;
import main.opalyer.util.AppUtil;

public class PushHelper {

    /**
     * Log tag; openTarget writes the same text as a literal.
     */
    private final static String TAG = "PushUtils";

    /**
     * 分发推送， 如果app未启动，后台启动然后跳转到想跳转的界面
     * 如果app处于后台，直接跳转到相应界面
     */
    public static void dispatchPush(PushPayload message, Context ctx) {

        try {
            // Running state is checked by package name; when the app is not running, the message
            // bundle goes to the launcher activity instead of being routed here.
            boolean isAppRunning = AppUtil.isAppRunning(ctx, "main.opalyer");

            if(!isAppRunning) {
                Logger.info(TAG, "app 没有运行");

                // app没有运行则后台启动
                PackageManager packageManager = ctx.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage("main.opalyer");

                // NEW_TASK is needed because ctx need not be an activity, and starting an activity
                // from a non-activity context requires it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                // The launched activity receives the same "extra_bundle" entry that the
                // running-app branch reads below.
                intent.putExtras(message.toBundle());

                ctx.startActivity(intent); // 启动一个之前运行过的应用
            }
            else {

                // app运行中 后台
                Logger.debug(TAG, "app 运行中 后台");

                Bundle data = message.toBundle();

                if(data != null) {
                    TranBundleData dataFilter = (TranBundleData) data.getSerializable("extra_bundle");

                    // Type 2 passes the whole bundle to the web activity in a new task, type 1
                    // opens the game detail page with gindex from content and gName from name, and
                    // type 11 goes through sendSelfCenter; any other code does nothing.
                    if(dataFilter.type == 2) {
                        ActivityNavigator.startActivityNewTask(ctx, BaseWebActivity.class, data);
                    }
                    else if(dataFilter.type == 1) {


                        Logger.debug(TAG, "启动游戏");

                        Bundle bundle = new Bundle();
                        bundle.putString("gindex", dataFilter.content);
                        bundle.putString("gName", dataFilter.name);
                        ActivityNavigator.startActivity(ctx, DetailRevisionNewPager.class, bundle);
                    }else if(dataFilter.type == 11){

                        try {
                            // sendSelfCenter runs before finishAllActivity; a failure in either is
                            // caught here rather than by the outer Throwable handler.
                            ComUOfflineManager.getInstance().sendSelfCenter();
                            MyApplication.finishAllActivity();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示通知
     */
    public static void showNotification(final String msgID, final PushPayload message, final Context ctx,
                                        Handler handle, final String bundle) {
        try {
            boolean isAppRunning = AppUtil.isAppRunning(ctx, "main.opalyer");

            // The in-app dialog appears only when all of these hold: the app is running, AppUtils.isAppForeground()
            // is true, gameConfig is null, and a current activity exists that is not
            // SplashActivity. Otherwise the system notification path runs.
            if(isAppRunning
                    && (AppUtils.isAppForeground())
                    && !GameConfig.running
                    && MyApplication.getCurrentActivity() != null
                    && !(MyApplication.getCurrentActivity() instanceof SplashActivity)) {

                // 响铃提示，震动
                playAlert(ctx);

                // 前台，主界面
                    handle.post(new Runnable() {
                        // Runs on the Handler's thread; each lookup of the current activity
                        // happens inside, so the dialog attaches to whichever activity is current
                        // when the post executes.
                        @Override
                        public void run() {

                            try {
                                // Tracking is wrapped separately, so an analytics failure cannot
                                // stop the dialog from being built.
                                SensorsTracker.trackNotificationReceived("1", msgID, bundle, ResourceUtil.getString3(MyApplication.getCurrentActivity(),
                                                R.string.app_name), message.content);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // Ignore (negative) and enter (positive) both dismiss first and
                                // then track, passing "1" for ignore and "0" for enter as the
                                // first argument to trackNotificationAct; only enter opens the
                                // target.
                                new MaterialDialog.Builder(MyApplication.getCurrentActivity()).backgroundColor(ResourceUtil.getColor3(MyApplication.getCurrentActivity
                                        (), R.color.white)).title(ResourceUtil.getString3(MyApplication
                                        .getCurrentActivity(), R.string.app_name)).content(message.content).
                                        negativeText(ResourceUtil.getString3(MyApplication.getCurrentActivity(), R.string.ignore))
                                        .negativeColor(ResourceUtil.getColor3(MyApplication.getCurrentActivity(), R.color.grey_font_light_9FA1A5)).onNegative(new MaterialDialog.SingleButtonCallback() {
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();

                                        try {
                                            SensorsTracker.trackNotificationAct("1", "1", msgID, bundle, ResourceUtil.getString3(MyApplication.getCurrentActivity(), R.string.app_name), message.content);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }).positiveText(ResourceUtil.getString3(MyApplication.getCurrentActivity(), R.string.enter_in)).
                                        positiveColor(ResourceUtil.getColor3(MyApplication.getCurrentActivity(), R.color.orange_2)).onPositive(new MaterialDialog.SingleButtonCallback() {
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();

                                        try {
                                            SensorsTracker.trackNotificationAct("0", "1", msgID, bundle, ResourceUtil.getString3(MyApplication.getCurrentActivity(), R.string.app_name), message.content);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // typeCode is parsed again here, and value and name go
                                        // into the TranBundleData that openTarget routes by type.
                                        PushHelper.openTarget(new TranBundleData(Integer.valueOf(message.typeCode).intValue
                                                (), message.value, message.name), ctx);
                                    }
                                }).build().show();
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.error("PushUtils", "error:" + e.toString());

                                // If the dialog could not be built or shown, the message falls
                                // back to a system notification with the same type-1 and type-2
                                // handling as the background branch, except that type 2 passes a
                                // fixed 100 where the background branch passes a random number.
                                if(message.typeCode.equals("1")) {
                                    MyApplication.getNotificationManager().show(
                                            Integer.valueOf(message.typeCode).intValue(),
                                            Integer.valueOf(message.value).intValue(),
                                            message.content, "",
                                            100, true);
                                }else if(message.typeCode.equals("2")) {

                                    MyApplication.getNotificationManager().show(
                                            Integer.valueOf(message.typeCode).intValue(),
                                            100,
                                            message.content, message.value,
                                            100, true);

                                }
                            }
                        }
                    });

            } else {


                // Reached when any foreground condition fails, for example while
                // GameConfig.running is true or when the current activity is SplashActivity.
                try {
                    SensorsTracker.trackNotificationReceived("1", msgID, bundle,
                            ResourceUtil.getString3(MyApplication.getCurrentActivity(),R.string.app_name),
                            message.content);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 后台
                if(message.typeCode.equals("1")) {
                    // Only type codes "1" and "2" produce a notification; for type 1 the value
                    // must parse as an int, so a value such as "abc" throws NumberFormatException,
                    // lands in the outer catch and no notification appears.
                    MyApplication.getNotificationManager().show(
                            Integer.valueOf(message.typeCode).intValue(),
                            Integer.valueOf(message.value).intValue(),
                            message.content, "",
                            100, true);
                }else if(message.typeCode.equals("2")) {

                    Random ran1 = new Random();
                    // nextInt(Integer.MAX_VALUE) yields 0 to 2,147,483,646, so successive web
                    // notifications almost never share notiID.
                    int notiID = ran1.nextInt(Integer.MAX_VALUE);

                    MyApplication.getNotificationManager().show(
                            Integer.valueOf(message.typeCode).intValue(),
                            notiID,
                            message.content, message.value,
                            100, true);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 响铃震动
     */
    public static void playAlert(Context ctx) {
        Vibrator vib;

        // Vibration has its own try, so a missing or failing vibrator still lets the sound play.
        try {
            vib = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
            // A repeat index of -1 makes the pattern play once.
            long[] pattern = {200, 200, 200, 200}; // OFF/ON/OFF/ON...
            vib.vibrate(pattern, -1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        MediaPlayer mPlayer2 = null;
        try {
            // 播放声音
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mPlayer2 = new MediaPlayer();
            mPlayer2.setDataSource(ctx, notification);
            // The default notification sound plays on the ring stream, so its volume follows the
            // ringer setting.
            mPlayer2.setAudioStreamType(AudioManager.STREAM_RING);
            mPlayer2.setLooping(false);
            // The player releases itself when playback ends; the catch below releases it when
            // setup or start throws.
            mPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            // prepare runs synchronously and reads the ringtone before start.
            mPlayer2.prepare();
            mPlayer2.start();
        }
        catch(Exception e) {
            e.printStackTrace();
            if (mPlayer2 != null) {
                mPlayer2.release();
            }
        }
    }

    /**
     * 分类处理推送过来的消息
     */
    public static void openTarget(TranBundleData data, Context ctx) {
        // A null data, or a type other than 1, 2 or 11, opens nothing.
        if (data != null) {
            if (data.type == 1) {
                Logger.debug("PushUtils", "启动游戏");
                Bundle extras = new Bundle();
                extras.putString("gindex", data.content);
                extras.putString("gName", data.name);
                // Unlike the running-app branch of dispatchPush, this path also passes advID.
                extras.putString("advID", data.advID);
                ActivityNavigator.startActivity(ctx, DetailRevisionNewPager.class, extras);
            } else if (data.type == 2) {
                Logger.debug("PushUtils", "启动网页");
                Bundle extras = new Bundle();
                // The web activity gets the whole TranBundleData under "extra_bundle", the same
                // key dispatchPush passes it under.
                extras.putSerializable("extra_bundle", data);
                ActivityNavigator.startActivity(ctx, BaseWebActivity.class, extras);
            }else if (data.type == 11) {
                try {
                    Logger.debug("PushUtils", "打开个人中心");
                            // Same order as dispatchPush: sendSelfCenter first, then
                            // finishAllActivity.
                            ComUOfflineManager.getInstance().sendSelfCenter();
                            MyApplication.finishAllActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
