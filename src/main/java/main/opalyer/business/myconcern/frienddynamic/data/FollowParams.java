package main.opalyer.business.myconcern.frienddynamic.data;

/**
 * Description :消息模块参数类
 */

public class FollowParams {
    //推荐关注
    public static final String NEED_COSPLAY_KEY = "need_cosplay";
    //小编推荐
    public static final String VIEW_LIST_KEY = "feed_view_list";
    //展示谁的具体消息
    public static final String TARGET_UID_KEY = "target_uid";
    //马甲列表
    public static final String COSPLAY_LIST_KEY = "feed_cosplay_list";
    //关注某人
    public static final String CREATE_FOLLOW_KEY = "create_follow";
    //取消关注某人
    public static final String DELETE_FOLLOW_KEY = "delete_follow";
    //获得版本
    public static final String VERSION_KEY = "version";
    //热门编辑
    public static final String EDITOR_KEY = "editor";
    //小编精选
    public static final String BEST_LIST_KEY = "feed_best_list";
    //是否展示
    public static final String IS_SHOW_KEY = "is_show";
}
