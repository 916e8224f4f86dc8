/*
 * Shared values for the profile screen: switch state codes, the web client type, a request code,
 * intent extra keys and a relative API path.
 */
package main.opalyer.business.selfprofile;

public class ProfileConstants {
    /**
     * Values of a row's laberState toggled by the switch rows; any value but "0" counts as on.
     */
    public static final String STATE_OFF = "0";
    public static final String STATE_ON = "1";

    public static final String CLIENT_TYPE_WEB = "2";

    /**
     * web页面写请假条 请假条成功跳转回来的请求码;
     */
    public static final int REQUEST_LEAVE_NOTE = 2068;


    public static final String EXTRA_MODIFY_NICK_NAME = "modify_nick_name";

    public static final String EXTRA_NEW_NICK_NAME = "new_nick_name";

    public static final String EXTRA_NEW_NICK_NAME_AGAIN = "new_nick_name_again";
    public static final String EXTRA_CID = "cid";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_ALL_PROFILE = "all_profile";

    public static final String RENAME_INFO_PATH = "user/v1/user/get_rename_info";
}
