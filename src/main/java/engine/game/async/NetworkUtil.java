/*
 * Static helpers that read the device's connectivity and carrier through Android's
 * ConnectivityManager and TelephonyManager, plus shared string keys for request parameters. Each
 * query asks the system service afresh on every call, so nothing is cached and results reflect the
 * moment of the call. getNetworkType, getNetworkTypeName and isWifiConnected all go through
 * getActiveInfo and count only a connected active network, while isNetworkAvailable scans every
 * network and also accepts one still connecting. When a service or network is absent, the methods
 * return a fallback (false, -1 or "").
 */
package engine.game.async;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {
    public static final int REQUEST_TIMEOUT_MS = 5000;

    public static final String USERNAME_KEY = "username";
    public static final String PASSWORD_KEY = "password";
    public static final String EMAIL_KEY = "email";
    public static final String REGISTER_KEY = "register";

    public static final String TYPE_KEY = "type";
    public static final String FAV_TYPE_KEY = "fav_type";
    public static final String GINDEX_KEY = "gindex";
    public static final String GAME_INFO_KEY = "game_info";
    public static final String FAV_GAME_KEY = "fav_game";
    public static final String GET_FOLLOW_STATUS_ACTION = "get_follow_status";
    public static final String TARGET_UID_KEY = "target_uid";
    /**
     * Value for the action parameter; ScoreAction sends it when posting a praise.
     */
    public static final String SCORE_PRAISE_POST_ACTION = "score_praise_post";

    /**
     * True as soon as any listed network is connected or connecting; a missing service, a null or
     * empty list, or any thrown error yields false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null)
                return false;

            NetworkInfo[] netInfos = cm.getAllNetworkInfo();
            if (netInfos == null)
                return false;

            for (NetworkInfo ni : netInfos) {
                if (ni.isConnectedOrConnecting()) {
                    return true;
                }
            }
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * Compares against TYPE_WIFI, so a Wi-Fi network that is only connecting, or no network at all
     * (-1), counts as not connected.
     */
    public static boolean isWifiConnected(Context context) {
        return getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The ConnectivityManager type of the active connection (TYPE_WIFI is 1), or -1 when none is
     * connected.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /**
     * Same rule as getNetworkType, but returns the system's type label, or "" when nothing is
     * connected.
     */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected() ? info.getTypeName() : "";
    }

    /**
     * The carrier the device reaches the network through (its operator name), or "" when there is
     * none to read.
     */
    public static String getSourceTag(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Null when the service is missing or no network is active; callers still check isConnected,
     * since an active network can be merely connecting.
     */
    private static NetworkInfo getActiveInfo(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

}
