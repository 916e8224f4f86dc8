/*
 * Collects preference file names and key names, plus two static helpers that write and read
 * strings in the "org_user_info" preferences through SharedPrefs and the application context.
 * Every key except the three ORG_USER_INFO_* ones is public static and not final, so reassigning
 * one changes where later reads and writes go. Each helper call builds a new SharedPrefs wrapper.
 */
package main.opalyer.account;

import main.opalyer.MyApplication;
import main.opalyer.util.SharedPrefs;

public class UserInfoStore {

    /**
     * Keys starting with QSN share the "qsn" text prefix, with suffixes such as _dd, _hh and _time
     * for related values.
     */
    public static String QSN_INFO = "qsnsinfo";
    public static String QSN_STATUS = "qsnstatus";
    public static String QSN_NIGHT = "qsnnight";
    public static String QSN_NIGHT_DD = "qsnnight_dd";
    public static String QSN_NIGHT_HH = "qsnnight_hh";
    public static String QSN_NIGHT_SHOW = "qsnnight_isShow";
    public static String QSN_TIME = "qsntime";
    public static String QSN_TIME_DD = "qsntime_dd";
    public static String QSN_TIME_TIME = "qsntime_time";
    public static String QSN_STATUS_DIALOG = "qsnstatus_dialog";
    public static String QSN_STATUS_DIALOG_DD = "qsnstatus_dialog_dd";

    public static String CMS_NOTICE_ID = "cms_notice_id";
    public static String ACTIVE_CLOSE_CMS = "active_close_cms";

    /**
     * Names of preference files rather than keys; saveOrgInfo and getOrgInfo use
     * ORG_USER_INFO_PREF.
     */
    public static String ORG_USER_INFO_PREF = "org_user_info";
    public static String ORG_BOX_SETTING_PREF = "org_box_setting";

    public static final String ORG_USER_INFO_DEBUG = "org_user_info_debug";
    public static final String ORG_USER_INFO_TEST = "org_user_info_test";
    public static final String ORG_USER_INFO_LOCAL = "org_user_info_local";

    public static String TOKEN = "token";
    public static String SKEY = "skey";
    public static String DEVICE = "device";
    public static String ONE_ID = "oneId";
    public static String UID = "uid";
    public static String USER_NAME = "userName";
    public static String PASSWORD = "password";
    public static String NICK_NAME = "nickName";
    public static String IS_LOGIN = "isLogin";
    public static String USER_GAME_HARD_MODEL = "user_game_hard_model";
    public static String GUIDE = "guide";
    public static String MASK_GUIDE = "mask_guide";
    public static String ACTIVE_DATA = "active_data";
    public static String ACTIVE_DAY = "active_day";
    public static String ACTIVE_CANCEL = "active_cancel";
    /**
     * The stored text differs from the field name; changing it would leave values saved under the
     * old text unreachable.
     */
    public static String IS_FIRST = "is_frist";
    public static String HALL_NOTICE_ID = "hall_notice_id";
    public static String ACTIVE_CLOSE = "active_close";
    public static String USER_GROUP = "userGroup";

    public static String IS_BINDING_REAL = "isBinding_real";
    public static String IS_PAY_PAST = "isPayPast";

    /**
     * Commits after each single put, so every call writes separately.
     */
    public static void saveOrgInfo(String key, String value) {
        SharedPrefs prefs = new SharedPrefs(MyApplication.AppContext, ORG_USER_INFO_PREF);
        prefs.putString(key, value);
        prefs.commit();
    }

    /**
     * Returns orgvalue when the key has no stored value.
     */
    public static String getOrgInfo(String key, String orgvalue) {
        SharedPrefs prefs = new SharedPrefs(MyApplication.AppContext, ORG_USER_INFO_PREF);
        return prefs.getString(key, orgvalue);
    }


}
