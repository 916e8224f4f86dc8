/*
 * Holds the splash screen's fixed names: files written under the app's base paths, the query
 * parameter names and signing salt for the run-count report, and the SharedPreferences file and
 * keys that track first start and related flags.
 */
package main.opalyer.splash;

public class SplashConstants {

    public static final String firstStartFileName="ufrist.oge";
    public static final String welfareFileName="welfare.oge";
    public static final String logDirName="log";
    public static final String noteDirName="note";
    public static final int maxRetries = 3;
    /**
     * query param name
     */
    public static final String uidKey = "uid";
    public static final String deviceIdKey = "device_id";
    public static final String appVersionKey = "android_cur_ver";
    public static final String channelKey = "channel";
    public static final String isFirstKey = "is_first";
    public static final String signKey = "sign";
    /**
     * Appended directly after the uid value, with no separator, when SplashPresenter builds the
     * string it hashes for the sign parameter.
     */
    public static final String signSalt = "YOUR_SIGN_SALT";


    public static final String appearMaskFileName="appearmask.oge";


    public static String prefsName = "first_start_opalyer";
    public static String isStartKey = "is_start";
    public static String isFirstPermissionKey = "is_first_permission";
    public static String startVersionInfoKey = "start_ver_info";
    public static String qsnStatusKey = "showqsn_status";
    public static String qsnFirstKey = "data_showqsn_first";
}
