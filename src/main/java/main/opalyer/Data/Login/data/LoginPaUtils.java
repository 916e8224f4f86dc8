/*
 * String constants used as request parameter names, action names and keys in the login and
 * user-data code. Nothing here reads or writes them itself.
 */
package main.opalyer.Data.Login.data;

public class LoginPaUtils {
	public static final String DECIEC_CODE_KEY = "device_code";
	public static final String USER_INFO_KEY = "user_info";
	public static final String DECIEC_ID_KEY = "device_id";
	public static final String PASSWORD_KEY = "password";
	public static final String USERNAME_KEY = "username";
	public static final String TOKEN_INIT_ACTION = "token_init";
	public static final String APP_GET_USER_INFO_KEY = "app_get_user_info";
	public static final String SID_KEY = "sid";
	public static final String ACTION_USER_QUICK_LOGIN = "user_quick_login";
	public static final String KEY_OPENID = "openid";
	public static final String KEY_FACENAME = "facename";
	public static final String KEY_NICKNAME = "nickname";
	public static final String KEY_STYPE = "stype";
	public static final String KEY_BTYPE = "btype";
	public static final String VERIFY_KEY = "verify";// 验证码
	/**
	 * Unlike its neighbours, this value is a slash-separated path rather than a single key.
	 */
	public static final String LOGOUT_KEY = "user/v2/sso/logout";
	public static final String REPASSWORD_KEY = "repassword";
	public static final String R_KEY = "r";
	public static final String DEVIEC_KEY = "device";
	public static final String UID_KEY = "uid";
	public static final String PAID_GAMES_KEY = "paid_games";
	public static final String KEY_THIRD_OPENID = "third_openid";

	public static final String REAL_NAME_SYSTEM_LOGIN_KEY = "real_name_system_login";
}
