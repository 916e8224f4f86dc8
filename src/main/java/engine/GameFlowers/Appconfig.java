package engine.GameFlowers;

import android.text.TextUtils;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

/**
 * Outcome of the last flower request made through FlowerManager.sendFlowerByMeGame: noterebol is
 * "sendFlower" after a success, and the server's message is kept after a failure.
 */
public class Appconfig {
    public static String noterebol = "";
    public static String errorTitle = "";

    public static String get_error_title() {
        return TextUtils.isEmpty(errorTitle) ? ResourceUtil.getString2(R.string.net_error) : errorTitle;
    }
}
