/*
 * Shared keys, action names, endpoint paths and status codes for the registration flow. The KEY_
 * values name fields in the signed JSON bodies, the ACTION_ values go both into URL parameters and
 * into each body's "action" field, and the presenter compares DResult statuses against FAILED_CODE
 * and SUCCEDD_CODE.
 */
package main.opalyer.business.register.data;

public class RegisterConstant {

    public static final String KEY_NICK_NAME = "nick_name";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_NAME = "name";
    public static final String KEY_RE_PASSWORD = "re_password";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_VERIFY = "verify";

    public static final int RegisterConstant_CODE = 65;

    /**
     * Sent twice per request: once through UrlParam's base parameters and once as the "action"
     * field inside the auth JSON.
     */
    public static final String ACTION_REGISTER ="real_name_system_register";
    public static final String ACTION_USER_GET_INDENTITY ="user_get_indentity";

    /**
     * Relative path appended to webConfig.apiApart to form the register request URL.
     */
    public static final String REGISTER_INIT="user/v2/ssoext/real_name_system_register";
    public static final String REGISTER_NEW_INIT = "user/v2/ssoext/message_register";

    public static final String REGISTER_SET_NICKNAME = "user/v1/user/modify_nick_name";
    /**
     * Compared with DResult.getStatus(): 1 means success, and 0 gets its own fixed message when
     * requesting a code.
     */
    public static final int FAILED_CODE = 0;
    public static final int SUCCEDD_CODE = 1;
    public static final String KEY_MODEL = "model";
    public static final String KEY_VER_ADDR = "ver_addr";
    public static final String KEY_VER = "ver";
    public static final String MODEL_MOBILE = "mobile";
    public static final String VALUE_REAL_ACTION = "set_real_name";
    public static final int PASSWORD_MIN_LEN = 6;

    public static final String REGISTER_SET_PASSWORD = "user/v2/ssoext/user_set_password";
    public static final String REGISTER_SET_REAL_NAME = "user/v2/user/set_real_name";
    public static final String KEY_ID = "id";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_USED = "used";
}
