/*
 * String constants for request keys (page, limit, at ids) and a list action name.
 */
package main.opalyer.business.atmecmt.data;

public class AtMeCmtConstant {

    public static final String KEY_PAGE = "page";
    public static final String KEY_LIMIT = "limit";
    public static final String ACTION_LIST_AT = "list_at";
    public static final String KEY_AT_IDS = "atIds";
}
