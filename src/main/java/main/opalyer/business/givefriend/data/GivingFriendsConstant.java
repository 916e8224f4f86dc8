/*
 * Constants for the give-to-friends list: the order-list action path, adapter row types, footer
 * load states with their string resources, and default share image URLs.
 */
package main.opalyer.business.givefriend.data;

import main.opalyer.R;

public class GivingFriendsConstant {

    public static final String ORDER_LIST_ACTION = "Mobilepay/v1/love/get_all_order_list";

    //可加载更多adapter的一些常量
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ITEM = 1;
    /**
     * These values are compared against adapter.loadState. The activity sets IDLE after a page
     * arrives, NO_MORE for an empty later page and NET_ERROR for a failed later page.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_MORE =2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_NET_ERROR = 4;
    /**
     * These are resource ids for the footer text shown in the matching load state.
     */
    public static final int LOAD_MORE_TEXT = R.string.record_detail_load_more;
    public static final int LOADING_TEXT = R.string.loading;
    public static final int  NO_MORE_TEXT = R.string.load_btm;
    public static final int  NET_ERROR_TEXT = R.string.net_not_good;

    public static final String  IMAGE_URL = "http://img.example/upload/share_default.png";
    public static final String  IMAGE_URL_SECURE = "https://img.example/upload/share_default_secure.png";
}
