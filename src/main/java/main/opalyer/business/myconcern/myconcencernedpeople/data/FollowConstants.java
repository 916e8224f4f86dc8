/*
 * Shared constants for the follow and fan lists. They cover paging load states paired with the
 * string resource shown for each, adapter view types, request tags and parameter names, and
 * relation and sort values. Two checks on a FollowStatus return false for null.
 */
package main.opalyer.business.myconcern.myconcencernedpeople.data;

import main.opalyer.R;

public class FollowConstants {

    // 加载状态
    public static final int LOAD_STATE_NONE = 0;   // 未处于加载状态
    /**
     * Each load state pairs with the MSG_ constant below it, which is a string resource id for the
     * footer text.
     */
    public static final int MSG_LOAD_MORE = R.string.record_detail_load_more; // 加载更多

    public static final int LOAD_STATE_LOADING = 1; // 加载中
    public static final int MSG_LOADING = R.string.loading;

    /**
     * Holds 0 like LOAD_STATE_NONE, so the two are indistinguishable at runtime and cannot both be
     * case labels in one switch.
     */
    public static final int LOAD_STATE_IDLE = 0;
    public static final int LOAD_STATE_END = 2;  // 没有更多数据
    public static final int MSG_NO_MORE = R.string.no_more_load;

    public static final int LOAD_STATE_ERROR = 3; // 加载失败
    public static final int LOAD_STATE_RETRY = 4; // 出错，尝试重新加载
    public static final int MSG_NET_ERROR = R.string.net_not_good;
    // 列表状态
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_FOOTER = 2;

    public static final String FOLLOW_LIST_URL_TAG = "user_follow_list";
    public static final String PARAM_PAGE = "page";

    public static final String FAN_LIST_URL_TAG = "user_fan_list";

    public static final String ACTION_DELETE_FOLLOW = "delete_follow";
    public static final String ACTION_CREATE_FOLLOW = "create_follow";
    public static final String PARAM_TARGET_UID = "target_uid";

    public static final int RELATION_NONE = 0;
    public static final int RELATION_FOLLOWING = 1;
    public static final int RELATION_INVALID = -1;

    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;

    public static final int SORT_ASC = 1;
    public static final int SORT_DESC = 2;

    /*
        判断是否有关注关系
     */
    public static boolean isFollowing(FollowStatus followStatus){
        // True only when selfStatus is 1, 2 or 3; a null status or any other value, such as 0,
        // gives false.
        return followStatus != null
                && (followStatus.getSelfStatus() == 1 || followStatus.getSelfStatus() == 2
                    || followStatus.getSelfStatus() == 3);
    }

    /**
     * Same rule as isFollowing but applied to targetStatus; for example, targetStatus 2 gives true
     * and a null FollowStatus gives false.
     */
    public static boolean isFan(FollowStatus followStatus){
        return followStatus != null
                && (followStatus.getTargetStatus() == 1 || followStatus.getTargetStatus() == 2
                    || followStatus.getTargetStatus() == 3);
    }
}
