/*
 * Holds constants shared by the card screen: relative API paths, request parameter keys,
 * load-footer state codes, item position codes, string resource ids for the footer text, and type
 * and request codes.
 */
package main.opalyer.business.mycard.data;

import main.opalyer.R;

public class MyCardConstant {

    /**
     * These paths are relative. MyCardHttpSource appends ACTIONMYCARD for fetching and
     * ACTIONPERATION for wear changes to the configured API base.
     */
    public static final String ACTIONGETALLCARD = "bestman/bestman/v1/role/get_all_user_by_card";
    public static final String ACTIONMYCARD = "bestman/bestman/v1/role/bestman_my_card";
    public static final String ACTIONPERATION = "bestman/bestman/v1/role/operation_user_card";


    /**
     * These keys are the query parameter names MyCardHttpSource puts in its request maps.
     */
    public static final String KEY_PAGE = "page";
    public static final String KEY_CARD_LEVEL = "card_level";
    public static final String KEY_ROLEID = "role_id";
    public static final String KEY_WEAR = "wear";

    /**
     * These are footer states 0 to 4. Each has a matching S_ text id below except LOAD_ONE_PAGE,
     * while S_LOAD_BUTTOM_REFRESH has no matching state code.
     */
    public static final int LOAD_MORE = 0;
    public static final int LOAD_ING = 1;       // 正在加载
    public static final int LOAD_BUTTOM = 2;    // 到底了
    public static final int LOAD_ONE_PAGE = 3;// 只有一页，底部文字提示
    public final static int LOAD_NET_FAILE = 4;        //网络链接失败

    public final static int NOMARL_ITEM = 0;      // 普通条目
    /**
     * FIRST_ITEM is 2 and LAST_ITEM is 1, so the values do not follow the order of declaration.
     */
    public final static int FIRST_ITEM = 2;
    public final static int LAST_ITEM = 1;

    /**
     * These fields hold string resource ids, not text, and must be resolved through resources
     * before display.
     */
    public final static int S_LOAD_MORE = R.string.record_detail_load_more;
    public final static int S_LOAD_ING = R.string.loading;       // 正在加载
    public final static int S_LOAD_BUTTOM = R.string.no_more_load;    // 到底了
    public final static int S_LOAD_BUTTOM_REFRESH = R.string.load_btm_refresh;    // 到底了
    public final static int S_LOAD_NET_FAILE = R.string.net_not_good;        //网络链接失败

    public final static int TYPEONE = 1;
    public final static int TYPETWO = 2;
    public final static int TYPETHREE = 3;
    public final static int TYPEFOUR = 4;
    public final static int TYPEFIVE = 5;

    public final static int TYPESPECIAL = 7;

    public final static int CODE_POP_INTENT = 4641;
    public final static int CODE_CARD_SPECIAL = 4642;


}
