package main.opalyer.NetWork.Data;

/**
 *
 * 封装接口中其他专用参数
 *
 */

public class URLBusinessParam {

    /**
     * 封包URL列表
     */
    //获取用户菜单的喜欢列表
        public static final String ACTION_GET_FAV_GINDEX_LIST = "user/v3/user/get_user_fav_gindex_list";
    //获取用户json基本信息
        public static final String APP_GET_USER_INFO = "user/v2/user/app_get_user_info";
    //token初始化
        public static final String TOKEN_INIT = "user/v2/sso/token_init";
    //按热度获取用户作品
        public static final String USER_JOIN_WORK = "friend/v1/friend/get_users_game_by_heat";
    //网页支付宝支付
        public static final String WEB_ALIPY_PAY = "/v1/alipay/alipay_redirect";
    //查询易宝支付订单状态
        public static final String YEEPAY_QUERY_ORDER = "/v1/pay/get_order_pay_status";
    //快捷登录接口
        public static final String USER_QUICK_LOGIN = "user/v2/ssoext/user_quick_login";
    //快捷注册并切绑定接口
        public static final String ACTION_USER_QUICK_BINDING_LOGIN = "user/v2/ssoext/user_quick_binding_login";
        //快捷注册并且绑定接口(新)
        public static final String ACTION_USER_QUICK_BINDING_LOGIN_NEW="user/v2/ssoext/user_quick_binding_login_new";
    //获取榜单信息
        public static final String ACTION_GET_RANK_LIST = "game/v2/rank/get_all_rank_info";


    //获取打赏作品列表接口
        public static final String ACTION_GET_RANK_INVEST_GAME = "game/v2/rank/get_user_invest_game_list";
    //获取启动提醒接口
        public static final String ACTION_GET_LOGIN_REWARD = "user/v2/sso/launch_remind";
    //用户详情接口
        public static final String ACTION_USER_INFO_V2 = "user/v2/user/user_info";
    // 实名制登录
    public static final String REAL_NAME_SYSTEM_LOGIN = "user/v2/ssoext/real_name_system_login";
    //获取加密支付token
    public static final String GET_ENCRYPT_PAY_TOKEN = "Encrypt/v1/Encrypt/get_pay_token";

    /**
     * 获取装扮勋章列表
     */
    public static final String ADORN_BADGE_URL = "friend/v2/friend/get_friend_adorn_badge_list";
    /**
     * 获取评论总数
     */
    public static final String GET_GAME_COMMENT_COUNT = "comment/v1/comment/get_game_comment_count";

    /**
     * 阅读艾特我的评论消息
     */
    public static final String SET_AT_COMMENT_READ = "notice/v1/notice/set_at_read";
    /**
     * 获取鲜花篮数
     */
    public static final String GET_BASKET_FLOWER = "user/v2/user/get_basket_flower";
}
