/*
 * Holds the request keys, action path and state codes for the role dub mod list. Four of the LOAD_
 * states have a matching S_ Android string resource id with the same suffix; LOAD_ONE_PAGE has
 * none.
 */
package main.opalyer.business.dubmodlist.data;

import main.opalyer.R;

public class DubRoleModConstant {
    public static final String GINDEXVER = "gindex_ver";
    public final static int FIRST_ITEM = -1;

    /**
     * These load states reuse the values of the item-type codes: LOAD_MORE equals NOMARL_ITEM (0)
     * and LOAD_ING equals LAST_ITEM (1). One switch cannot tell the two groups apart.
     */
    public static final int LOAD_MORE = 0;
    public static final int LOAD_ING = 1;
    public static final int LOAD_BUTTOM = 2;
    public static final int LOAD_ONE_PAGE = 3;
    public static final int LOAD_NET_FAILE = 4;
    public final static int LAST_ITEM = 1;
    public final static int DUBROLEMOD_CODE = 54;

    //page
    public static final String PAGE = "page";
    public static final String KEY_RID = "rid";
    public static final String LIMIT = "limit";
    public final static int NOMARL_ITEM = 0;
    public static final int S_LOAD_ING = R.string.loading_text;
    public static final int S_LOAD_MORE = R.string.record_detail_load_more;
    public static final int S_LOAD_BUTTOM = R.string.no_more_load;
    public static final int S_LOAD_NET_FAILE = R.string.network_abnormal;

    /**
     * DubModNetDataSource.fetchRoleModList adds this after a slash to the wmod game base address
     * to build the request URL.
     */
    public static final String ACTION_GET_ROLE_MOD_LIST = "get_role_mod_list";
}
