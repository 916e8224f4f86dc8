package main.opalyer.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.UUID;

import main.opalyer.MyApplication;

/**
 * System versions, total RAM and the id of this run of the app.
 */
public class IdUtils {

    private static String sessionId;

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Total memory in whole GiB (rounded down), or 0 when it cannot be read.
     */
    public static long getTotalRam() {
        Context context = MyApplication.AppContext;
        if (context == null) return 0;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return 0;
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.totalMem / (1024L * 1024L * 1024L);
    }

    /**
     * One random id per process, made on first use.
     */
    public static synchronized String getSessionId() {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString().replace("-", "");
        }
        return sessionId;
    }
}
