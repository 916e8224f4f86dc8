/*
 * A bound Android service that keeps the CPU awake while the download and game-update background
 * work runs. onCreate takes a partial wake lock, then starts the download manager's background
 * task and the update thread. onDestroy releases the download manager, cancels every app
 * notification and frees the wake lock. Clients in the same process reach the running instance
 * through the binder that onBind returns.
 */
package main.opalyer.business.Down;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.Root.log.Logger;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.data.DDownFileList;
import main.opalyer.business.gameupdate.GameUpdateManager;

public class DownService extends Service {

    private LocalBinder binder = new LocalBinder();
    //标签
    public String tag = "DownService";
    public PowerManager.WakeLock wakeLock;
    private List<DDownFileList> downFileList = new ArrayList<>();


    public class LocalBinder extends Binder {

        /**
         * Hands back the enclosing service itself, so a client bound in the same process can call
         * its methods directly.
         */
        public DownService getService() {
            return DownService.this;
        }

    }

    @Override
    public void onCreate() {
        Logger.debug(tag, "onCreate");
        super.onCreate();
        //唤醒锁
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running even after the screen turns off, and the
        // class's canonical name serves as its tag.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());
        //申请设备电源锁
        wakeLock.acquire();
        DownManager.getInstance().startBackgroundTask();
        GameUpdateManager.getInstance().startUpdateThread();
    }

    @Override
    public void onDestroy() {
        DownManager.getInstance().release();
        MyApplication myApplication = (MyApplication) getApplication();
        MyApplication.getNotificationManager().cancelAll();
        super.onDestroy();
        // Clearing the field after release means a repeated onDestroy passes the null check and
        // does not release the lock a second time.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        Logger.debug(tag, "onDestroy");
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
