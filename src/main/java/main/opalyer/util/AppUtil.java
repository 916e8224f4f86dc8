package main.opalyer.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.List;

import main.opalyer.Data.AppInfo;

/**
 * The installed app's info, whether it is running, and the free and total size of storage.
 */
public class AppUtil {

    public static AppInfo getAppInfo(Context context) {
        return new AppInfo(context);
    }

    public static int getVersionCode(Context context) {
        return getAppInfo(context).getVersionCode();
    }

    /**
     * True when a process of the given package is running.
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName != null && process.processName.startsWith(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Free bytes on the external storage, where the games are kept.
     */
    public static long getAvailableSpace() {
        return getAvailableSize(Environment.getExternalStorageDirectory());
    }

    public static long getAvailableSize(File path) {
        StatFs stat = new StatFs(path.getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static long getTotalSize(File path) {
        StatFs stat = new StatFs(path.getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }
}
