/*
 * Shared constants for the login flows: request parameter names, action names and relative API
 * paths sent to the server, numeric codes for the three third-party login types, and the local
 * folder and file name of the avatar image. Holds no state; every member is static final.
 */
package main.opalyer.business.login.data;

import main.opalyer.Data.OrgConfigPath;

public class LoginConstant {

    /**********************************************************************
     * Key
     **********************************************************************/
    public static final String KEY_VERIFY_ID = "verify_id";
    public static final String KEY_USERNAME = "username";
    /**
     * Same value as KEY_USERNAME, so a phone number is sent under the username parameter.
     */
    public static final String KEY_PHONE = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_CODE = "verify";
    public static final String KEY_PACK_NAME = "pack_name";
    public static final String KEY_SMS = "sms_msg";
    public static final String KEY_SID = "sid";
    public static final String KEY_STYPE = "stype";
    public static final String KEY_BTYPE = "btype";
    public static final String KEY_OPENID = "openid";
    public static final String KEY_LOGIN = "login";
    public static final String KEY_FACENAME = "facename";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_UM_TOKEN = "um_token";

    public static final String KEY_QUICKLOGIN_ACTION = "message_login";
    /**
     * Unlike the plain keys, this and KEY_QUICK_LOGIN are relative endpoint paths;
     * KEY_QUICKLOGIN_ACTION matches the last segment of KEY_QUICK_LOGIN.
     */
    public static final String KEY_ONE_KEY_LOGIN = "user/v2/ssoext/one_click_login_verify";

    /**********************************************************************
     * Functional
     **********************************************************************/
    public static final String ACTION_USER_QUICK_BINDING = "user_quick_binding";
    public static final String ACTION_USER_QUICK_BINDING_LOGIN = "user_quick_binding_login";
    public static final String ACTION_GET_FINDPWD_URL = "get_findpwd_url";
    public static final String ACTION_USER_GET_CODE = "user_get_code";
    public static final String ACTION_USER_GET_PIC_CODE = "user_get_pic_code";
    public static final String KEY_QUICK_LOGIN = "user/v2/ssoext/message_login";
    public static final int MAX_SECOUND = 59;

    /*****
     * QQ登录标记1
     */
    public static final int QQ_LOGI_TYPE_0 = 1;
    /*****
     * 新浪登录标记2
     */
    public static final int SINA_LOGI_TYPE_2 = 2;
    /*****
     * 微信登录标记3
     */
    public static final int WEICHAR_LOGI_TYPE_1 = 3;


    /**
     * 头像地址
     */
    public static final String FILE_PATH = OrgConfigPath.PathBase + "head/";
    /**
     * FILE_PATH is built from OrgConfigPath.PathBase when this class loads; joined with this name,
     * it gives head/srchead.jpg below that base.
     */
    public static final String FILE_NAME = "srchead.jpg";

}
