/*
 * Holds only compile-time constants for the game shop: goods id strings, numeric codes and states,
 * request key names, API paths, pay-mode numbers and long rule texts shown to users. None of it
 * has behaviour of its own. RainbowShopUtils switches on the GOODS_ ids, and the action types it
 * returns, 7 to 10, equal the RESULT_ values here. These are static final literals, so Java copies
 * their values into each caller at compile time, and changing one needs the callers recompiled.
 */
package main.opalyer.homepager.self.gameshop;

/**
 * 游戏商店常用的常量
 */
public class ShopConstants
{
    /**
     * These codes are strings, not ints, so callers must compare them with equals rather than with
     * == or numeric checks.
     */
    public static final  String CODE_4                             = "4";
    public static final  String CODE_6                             = "6";
    public static final  String CODE_7                             = "7";
    public static final  String CODE_11                            = "11";
    public static final  String CODE_12                             = "12";
    /**
     * The states 0 to 4 are plain ints, unlike the CODE_ strings above.
     */
    public static final  int    STATE_0                             = 0;
    public static final  int    STATE_1                             = 1;
    public static final  int    STATE_2                             = 2;
    public static final  int    STATE_3                             = 3;
    public static final  int    STATE_4                             = 4;
    /**
     * Goods ids are strings because RainbowShopUtils uses them as case labels in String switches,
     * and a case label must be a compile-time constant like these.
     */
    public static final  String GOODS_13000  = "13000";
    public static final  String GOODS_13001  = "13001";
    public static final  String GOODS_13002  = "13002";
    public static final  String GOODS_13003  = "13003";
    public static final  String GOODS_13006  = "13006";
    public static final  String GOODS_13007  = "13007";
    public static final  String GOODS_13008  = "13008";
    public static final  String GOODS_13009  = "13009";
    public static final  String GOODS_13013  = "13013";

    /**
     * RESULT_7 to RESULT_10 hold the same numbers getActionType returns: 7 for 13000, 8 for 13001
     * and its group, 9 for 13002, 10 for 13004 and 13005.
     */
    public static final  int RESULT_7                              = 7;

    public static final  int RESULT_8                              = 8;

    public static final  int RESULT_9                              = 9;

    public static final  int RESULT_10                             = 10;

    /**
     * Constants ending in _KEY hold only name strings; the values paired with them are supplied by
     * callers.
     */
    public static final String VOUCHER_TYPE_KEY = "voucher_type";
    public static final String VOUCHER_COUNT_KEY = "voucher_count";
    public static final String ACTION_NUM_KEY = "action_num";

    /**
     * Endpoints come in three forms: bare names like this one, relative paths without a leading
     * slash, and paths with one, so each must be joined to its base exactly as written.
     */
    public static final String RAINBOW_BUY_GOODS_API = "rainbow_buy_goods";

    public static final String FLAG_KEY = "flag";

    /**
     * No leading slash, unlike FIRST_CHARGE_ENTRY_API and the /mobilepay paths below.
     */
    public static final String REAL_NAME_PAY_LIMIT_API = "user/v2/user/real_name_pay_limit";

    public static final String AF_KEY = "af";

    //check_if_basket_large_time api
    public static final String BASKET_LARGE_TIME_API = "user/v2/user/check_if_basket_large_time";

    public static final String ACTION_TYPE_KEY = "action_type";

    public static final String REBATE_KEY = "rebate";
    public static final String SHOP_ACCOUNT_KEY = "shop_account";
    public static final String USER_ACCOUNT_KEY = "user_account";
    public static final String VOUCHER_ATTR_KEY = "voucher_attr";
    public static final String GINDEX_KEY = "gindex";
    public static final String EXT_KEY = "ext";

    //首次充值的接口
    public static final String FIRST_CHARGE_ENTRY_API = "/OrangeShop/api/v1/orange/first_charge_entry";

    public static final String GET_MALL_TIPS_API = "get_mall_tips";

    /**
     * The pay modes are declared with 4 before 3; only the values matter, not the order of the
     * declarations.
     */
    public static final int PAY_MODE_0 = 0;
    public static final int PAY_MODE_1 = 1;
    public static final int PAY_MODE_2 = 2;
    public static final int PAY_MODE_4 = 4;
    public static final int PAY_MODE_3 = 3;
    public static final String PAY_TYPE_KEY_LABEL = "pay_type_key";
    public static final String PAY_TYPE_VALUE_LABEL = "pay_type_value";


    //---------------------------- rules start

    public static final String RAINBOW_RULES_TIER_A = "为好友购买后，额外赠送购买人\n" +
            "购买6份起有额外赠送礼品\n" +
            "购买6至9份，20张充一赠一券、50个橙子；\n" +
            "购买10至19份，30张充一赠二券、100个橙子；\n" +
            "购买20至29份，30张充一赠三券、120个橙子；\n" +
            "购买30至39份，30张充一赠四券、150个橙子；\n" +
            "购买40至49份，40张充一赠四券、180个橙子；\n" +
            "购买50至59份，50张充一赠四券、240个橙子；\n" +
            "购买60至69份，60张充一赠四券、300个橙子；\n" +
            "购买70至79份，70张充一赠四券、360个橙子；\n" +
            "购买80至89份，80张充一赠四券、400个橙子；\n" +
            "购买90至99份，90张充一赠四券、500个橙子；";

    /**
     * Tier B starts extra gifts at 3 copies instead of 6, and each band lists more vouchers and
     * oranges than Tier A. Lines are joined with \n so they display one band per line.
     */
    public static final String RAINBOW_RULES_TIER_B = "为好友购买后，额外赠送购买人\n" +
            "购买3份起有额外赠送礼品\n" +
            "购买3至9份，20张充一赠四券、200个橙子；\n" +
            "购买10至19份，30张充一赠四券、250个橙子；\n" +
            "购买20至29份，50张充一赠四券、300个橙子；\n" +
            "购买30至39份，80张充一赠四券、350个橙子；\n" +
            "购买40至49份，100张充一赠四券、400个橙子；\n" +
            "购买50至59份，150张充一赠四券、500个橙子；\n" +
            "购买60至69份，180张充一赠四券、600个橙子；\n" +
            "购买70至79份，250张充一赠四券、700个橙子；\n" +
            "购买80至89份，400张充一赠四券、800个橙子；\n" +
            "购买90至99份，500张充一赠四券、1000个橙子；";

    /**
     * Tier C's text matches Tier A's exactly, but it is a separate literal, so editing one leaves
     * the other as it was.
     */
    public static final String RAINBOW_RULES_TIER_C = "为好友购买后，额外赠送购买人\n" +
            "购买6份起有额外赠送礼品\n" +
            "购买6至9份，20张充一赠一券、50个橙子；\n" +
            "购买10至19份，30张充一赠二券、100个橙子；\n" +
            "购买20至29份，30张充一赠三券、120个橙子；\n" +
            "购买30至39份，30张充一赠四券、150个橙子；\n" +
            "购买40至49份，40张充一赠四券、180个橙子；\n" +
            "购买50至59份，50张充一赠四券、240个橙子；\n" +
            "购买60至69份，60张充一赠四券、300个橙子；\n" +
            "购买70至79份，70张充一赠四券、360个橙子；\n" +
            "购买80至89份，80张充一赠四券、400个橙子；\n" +
            "购买90至99份，90张充一赠四券、500个橙子；";

    //---------------------------- rules end
    
    public static final String LOVE_SHOW_API = "/love/v1/nameForLove/is_show";
    
    public static final String TAB_KEY = "tab";
    public static final String CHOOSE_POS_KEY = "choosePos";

    /**
     * The two basket paths differ only by the _new suffix, so callers choose one explicitly.
     */
    public static final String BASKET_ACTIVE_API = "/mobilepay/v1/exchange/basket_active";

    public static final String BASKET_ACTIVE_NEW_API = "/mobilepay/v1/exchange/basket_active_new";


    /**
     * The rebate config path sits in the same /mobilepay/v1/exchange group as the basket paths.
     */
    public static final String REBATE_CONFIG_API = "/mobilepay/v1/exchange/get_rebate_config";
    public static final String PAY_MONEY_KEY = "pay_money";

    public static final String RAINBOW_BUY_FLOWER_API = "rainbow_buy_flower";
    public static final String NUM_KEY = "num";
    public static final String GOODS_ID_KEY = "goods_id";

    public final static String GET_PAY_SHOP_PIC_API = "get_pay_shop_pic";

    public static final String CHECK_REAL_NAME_API = "check_if_real_name";

    public final static String CHECK_PAYEE_NICK_NAME_API = "check_payee_nick_name";
    public final static String NICK_NAME_KEY = "nick_name";
    public static final String GET_USER_BASKET_FLOWER_API = "get_user_basket_flower";

    public static final String UID_KEY = "uid";

    public static final String CHANNEL_ID_KEY = "channel_id";
    public static final String PAYEE_UID_KEY = "payee_uid";
    public static final String GOODS_NUM_KEY = "goods_num";
    public static final String TIME_KEY = "time";
    public static final String PAY_TOKEN_KEY = "pay_token";
    public static final String EXTRA_KEY = "extra";
    public static final String CHANNEL_TYPE_KEY = "channel_type";
    public static final String CODE_KEY = "code";
    public static final String CHANNEL_KEY = "channel";

    public static final String PLAT_ID_KEY = "plat_id";
    public static final String PLAT_NAME_KEY = "plat_name";
    public static final String COOPER_MODE_KEY = "cooper_mode";
    public static final String PAY_TYPE_KEY = "pay_type";
    public static final String TS_KEY = "ts";
    public static final String ORDER_KEY = "order";

    /**
     * The value is the string "1", not an int, so checks against it need equals.
     */
    public static final String FLAG_ON_VALUE = "1";
}
