package engine.game.async;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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
    public static final String SCORE_PRAISE_POST_ACTION = "score_praise_post";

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

}
