/*
 * Receives Umeng push messages, parses the JSON body and its custom extra into a PushPayload, and
 * then either shows an in-app dialog or posts a notification through the app's notification
 * helper. The dialog is used only while the app is visible and unlocked, no game is running, and a
 * non-splash activity is current. In that case the device vibrates and plays the notification
 * sound, and the dialog is built on the main looper. The dialog's positive button turns the
 * payload into TranBundleData, and dispatchBundleData opens either a game detail page (type 1) or
 * a web page (type 2). Each button press is reported through UTrack.
 */
package main.opalyer.UPush;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import app.view.GameConfig;

import java.util.Random;

import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.log.Logger;
import main.opalyer.util.system.AppForegroundChecker;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.SplashActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.gamedetail.detail.ui.activity.GameDetailActivity;

import org.json.JSONObject;

public class OrgPushIntentService extends UmengMessageService {

    private String tag = OrgPushIntentService.class.getSimpleName();

    /**
     * Bound to the main looper so that the dialog is built on the UI thread, as Android UI work
     * requires.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onMessage(final Context context, Intent intent) {
        try {
            String message = intent.getStringExtra("body");
            // The "body" extra must be valid JSON. A missing or malformed body throws into the
            // outer catch, and nothing is shown.
            final UMessage msg = new UMessage(new JSONObject(message));

            Logger.info(tag, "message=" + message);
            Logger.info(tag, "custom=" + msg.custom);
            Logger.info(tag, "title=" + msg.title);
            Logger.info(tag, "text=" + msg.text);
            // 推送可能带extra，进行选择性弹出
            JSONObject extra = new JSONObject(msg.custom);

            final PushPayload payload = new PushPayload(extra);

            // Every condition must hold for the dialog path. Otherwise the message falls through
            // to the notification branch below.
            if (AppForegroundChecker.isPackageForeground(context, "main.opalyer") && !AppForegroundChecker.isKeyguardLocked(context)
                    && !GameConfig.running && MyApplication.currentActivity() != null
                    && !(MyApplication.currentActivity() instanceof SplashActivity)) {
                // Runs before the dialog is posted, so the alert comes first.
                playVibrateAndRingtone(context);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // The current activity is looked up again when this runs, which can be
                            // later than the check above. Any exception while building or showing
                            // the dialog goes to the catch below, which posts a notification
                            // instead.
                            new MaterialDialog.Builder(MyApplication.currentActivity()).backgroundColor(ResourceUtil.getColor3(MyApplication.currentActivity(),
                                    R.color.white)).title(ResourceUtil.getString3(MyApplication.currentActivity(), R.string.app_name)).content(payload.text)
                                    .negativeText(ResourceUtil.getString3(MyApplication.currentActivity(), R.string.ignore)).negativeColor(ResourceUtil
                                    .getColor3(
                                            MyApplication.currentActivity(), R.color.grey_font_light_9FA1A5)).onNegative(new MaterialDialog
                                    .SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    // A press of the negative button is reported to Umeng as a
                                    // dismissal of this message.
                                    UTrack.getInstance(getApplicationContext()).trackMsgDismissed(msg);
                                }
                            }).positiveText(ResourceUtil.getString3(MyApplication.currentActivity(), R.string.enter_in)).positiveColor(ResourceUtil
                                    .getColor3(MyApplication.currentActivity(), R.color.orange_2)).onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    // The type string is parsed to an int so that
                                    // dispatchBundleData can compare it with 1 or 2.
                                    TranBundleData transmitData = new TranBundleData(Integer.valueOf(payload.type), payload.content, payload.text);
                                    dispatchBundleData(transmitData, context);
                                    UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                                }
                            }).build().show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.error(tag, "error:" + e.toString());
                            // This repeats the notification fallback used outside the foreground.
                            // Types other than "1" and "2" show nothing at all.
                            if (payload.type.equals("1")) {
                                MyApplication.getNotificationHelper().show(Integer.valueOf(payload.type), Integer
                                        .valueOf(payload.content), payload.text, "", 100, true);
                            } else if (payload.type.equals("2")) {
                                MyApplication.getNotificationHelper().show(Integer.valueOf(payload.type), 100, payload.text, payload.content, 100,
                                        true);
                            }
                        }
                    }
                });
            } else {
                // For type "1", content is parsed as an int and passed as the second argument. A
                // non-numeric content throws and is caught below.
                if (payload.type.equals("1")) {
                    MyApplication.getNotificationHelper().show(Integer.valueOf(payload.type), Integer.valueOf(payload.content), payload.text, "",
                            100, true);
                } else if (payload.type.equals("2")) {
                    // For type "2", the second argument is a random non-negative int, whereas the
                    // dialog fallback passes a fixed 100.
                    Random random = new Random();
                    MyApplication.getNotificationHelper().show(Integer.valueOf(payload.type), random.nextInt(Integer.MAX_VALUE), payload.text,
                            payload.content, 100, true);
                }
            }

        } catch (Throwable t) {
            // Catching Throwable means a failed push is only logged and never reaches Umeng's
            // service.
            Logger.error(tag, t.toString());
            t.printStackTrace();
        }
    }

    /**
     * Vibration and sound sit in separate try blocks, so a failure in one does not stop the other.
     */
    private void playVibrateAndRingtone(Context context) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(VIBRATOR_SERVICE);
            // Android reads the pattern as a 200 ms wait, then 200 ms of vibration, then 200 ms
            // off, then 200 ms on. A repeat index of -1 plays it once.
            vibrator.vibrate(new long[]{200, 200, 200, 200}, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Each call creates a new player, which is released by its own completion listener.
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(context, uri);
            // Playback follows the ring stream's volume.
            mp.setAudioStreamType(AudioManager.STREAM_RING);
            mp.setLooping(false);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            // prepare() loads the sound synchronously before start(). A bad source throws and is
            // caught below.
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null value or any type other than 1 or 2 opens nothing.
     */
    private void dispatchBundleData(TranBundleData data, Context context) {
        if (data != null) {//进入游戏
            if (data.type == 1) {
                Logger.info(tag, "启动游戏");
                Bundle gBundle = new Bundle();
                // The game detail screen receives content, name and advID under these keys.
                gBundle.putString("gindex", data.content);
                gBundle.putString("gName", data.name);
                gBundle.putString("advID", data.advID);
                ActivityNavigator.startActivity(context, GameDetailActivity.class, gBundle);
            } else if (data.type == 2) {//进入指定网页地址
                Logger.info(tag, "启动网页");
                Bundle wBundle = new Bundle();
                // The web screen receives the whole TranBundleData object as a Serializable under
                // "extra_bundle".
                wBundle.putSerializable("extra_bundle", data);
                ActivityNavigator.startActivity(context, BaseWebActivity.class, wBundle);
            }
        }
    }
}
