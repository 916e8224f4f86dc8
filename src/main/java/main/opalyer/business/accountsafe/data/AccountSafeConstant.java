/*
 * Shared constants for the account-safety feature: string action names and request keys, plus
 * integer codes for bind types and identity-verification types. The codes are plain ints, so
 * callers must compare against these fields rather than an enum.
 */
package main.opalyer.business.accountsafe.data;

public class AccountSafeConstant {

    public static final String ACTION_GET_BIND_STATUS = "get_bind_status"; //绑定状态
    public static final String ACTION_GET_USER_SECURITY_INFO = "get_user_security_info"; //用户安全中心数据

    public static String ACTION_CHECK_ACCOUNT_SAFE_STATE = "check_account_safe_state"; //检查账号安全
    public static String MODEL_MOBILE = "mobile";
    
    public static final String KEY_MODEL = "model"; //账号安全检测模块
    public static final String KEY_NICK_NAME = "nick_name";


    //绑定类型
    public static final int BIND_TYPE_0 =0;
    public static final int BIND_TYPE_1 =1;
    public static final int BIND_TYPE_2 =2;

    //身份验证类型
    public static final int ID_VER_TYPE_0 =0;
    /**
     * Identity-verification codes run from 0 to 3, one more value than the bind-type codes.
     */
    public static final int ID_VER_TYPE_1 =1;
    public static final int ID_VER_TYPE_2 =2;
    public static final int ID_VER_TYPE_3 =3;

}
