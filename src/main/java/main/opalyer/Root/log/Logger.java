/*
 * Forwards debug, info, warn, error and verbose to Log.d, i, w, e and v. Each method reads
 * MyApplication.isRelease on every call and prints nothing while it is true, so changing the flag
 * takes effect at once.
 */
package main.opalyer.Root.log;

import android.util.Log;

import main.opalyer.MyApplication;

/**
 * release 状态不打印任何log
 */
public class Logger {
    public static void debug(String tag, String msg) {
        if (!MyApplication.isRelease) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (!MyApplication.isRelease) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (!MyApplication.isRelease) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (!MyApplication.isRelease) {
            Log.e(tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (!MyApplication.isRelease) {
            Log.v(tag, msg);
        }
    }
}
