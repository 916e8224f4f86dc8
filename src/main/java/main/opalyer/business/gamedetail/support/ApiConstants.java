/*
 * String constants used in requests. Names ending in Path hold endpoint paths, and names ending in
 * Key hold parameter names. Several parameter names appear under more than one constant with the
 * same value: "type" (typeKey, typeKeyTwo, typeKeyThree), "num", "uid", "gindex" and "group_id".
 * Paths come in three forms: bare action names, multi-segment relative paths with a version
 * segment, and paths that begin with "/". investHaveMarkUrl is the only value not fixed at compile
 * time. It is built from the application's web configuration when the class is first initialised.
 */
package main.opalyer.business.gamedetail.support;

import main.opalyer.MyApplication;

public class ApiConstants {

    /**
     * A path for the game comment dialog, listed with the "cid" and "content" parameter names.
     */
    public static final String getGameCommentDialogPath = "get_game_comment_dialog";
    public static final String cidKey = "cid";
    public static final String contentKey = "content";

    /**
     * The comment-post path, listed with its device-type, parent-cid and monthly-id parameter
     * names.
     */
    public static final String commentPostPath = "comment_post";
    public static final String deviceTypeKey = "device_type";
    public static final String parentCidKey = "parent_cid";
    public static final String monthlyIdKey = "monthlyid";

    /**
     * Two bare paths, one for a game's flower list and one for its visitor list.
     */
    public static final String gameFlowerListPath = "game_flower_list";
    public static final String visitGameListPath = "visit_game_list";

    /**
     * Paths for task lists and voting. Two of them (task_async_vote and async_vote) differ only by
     * the "task_" prefix. The parameter names after them are listed next to these paths.
     */
    public static final String showTaskListPath = "show_task_list";
    public static final String showVotePath = "show_vote";
    public static final String taskAsyncVotePath = "task_async_vote";
    public static final String asyncVotePath = "async_vote";
    public static final String taskIdKey = "task_id";
    public static final String rIdKey = "r_id";
    public static final String coinTypeKey = "coin_type";
    public static final String rTypeKey = "r_type";
    public static final String voteTypeKey = "vote_type";
    /**
     * The "consume" path. It sits next to the "num" and "version" parameter names.
     */
    public static final String consumePath = "consume";
    public static final String numKey = "num";
    public static final String versionKey = "version";
    public static final String getGameQualityPath = "get_game_quality";
    public static final String uidKey = "uid";
    /**
     * Paths for user profile, badge and created-game lists, followed by the "action", "type",
     * "group_id" and "wmod_id" parameter names.
     */
    public static final String getNewUserinfoByUidPath = "get_new_userinfo_by_uid";
    public static final String getFriendAdornBadgeListPath = "get_friend_adorn_badge_list";
    public static final String getUserMakeGamelistPath = "get_user_make_gamelist";
    public static final String actionKey = "action";
    /**
     * Has the same value, "type", as typeKey and typeKeyThree, so any of the three gives the same
     * parameter name.
     */
    public static final String typeKeyTwo = "type";
    /**
     * Has the same value as groupIdKey below.
     */
    public static final String groupIdKeyTwo = "group_id";
    public static final String wmodIdKey = "wmod_id";
    public static final String recordUserDownGroupPath = "record_user_down_group";

/*BestMan*/
    public static final String bestmanRoleListPath = "bestman/bestman/v1/role/bestman_role_list";
    public static final String bestmanRoleWordsPath = "bestman/bestman/v1/vote/bestman_role_words";
    public static final String bestmanRuleConfigPath = "bestman/bestman/v1/role/bestman_rule_config";
    public static final String bestmanGiftConfigPath = "bestman/bestman/v1/role/bestman_gift_config";
    public static final String bestmanVoteCountDownPath = "bestman/bestman/v2/vote/bestman_vost_count_down";
/*BestMan*/
    public static final String tongRenGameRoleListPath = "TongRen/v1/tongRen/get_game_role_list";
    public static final String getFollowStatusByGindexPath = "get_follow_status_by_gindex";
    public static final String platformKey = "platform";
    public static final String typeKeyThree = "type";
    /**
     * Unlike most paths here, these four begin with "/" and give a full path starting from their
     * first segment.
     */
    public static final String checkGameOfficalAudioPath = "/wmodapi/interapi/v3/game/check_game_offical_audio";
    public static final String getAudioManagePath = "/wmodapi/interapi/v3/game/get_audio_manage";
    public static final String getDownloadMarkPath = "/wmodapi/interapi/v3/game/get_download_mark";
    public static final String createGroupPath = "/wmodapi/interapi/v3/game/create_group";
    public static final String guidKey = "guid";
    public static final String gameVerKey = "game_ver";
    public static final String widKey = "wid";
    public static final String getActTipPath = "game/v2/gameinfo/get_act_tip";
    public static final String flowerPlaceKey = "flower_place";
    /**
     * Plain string values "4" and "5", listed right after the flower-place parameter name.
     */
    public static final String valueFour = "4";
    public static final String valueFive = "5";
    public static final String gameLogIdKey = "game_log_id";
    public static final String getPlayGameinfoPath = "get_play_gameinfo";
    public static final String runtimeKey = "runtime";
    public static final String flowerKey = "flower";
    public static final String getUserFeedActionPath = "get_user_feed_action";
    public static final String getPlayOfLateGamePath = "get_play_of_late_game";
    public static final String getUserToGameActionPath = "get_user_to_game_action";
    public static final String getUserToGameBadgePath = "get_user_to_game_badge";
    public static final String getUserRuntimeCountPath = "get_user_runtime_count";
    public static final String getFriendUserBadgeListPath = "get_friend_user_badge_list";
    public static final String getUserFavUserlistPath = "get_user_fav_userlist";
    public static final String favUidListKey = "fav_uid_list";
    public static final String createFollowPath = "create_follow";
    public static final String deleteFollowPath = "delete_follow";
    public static final String getFollowStatusPath = "get_follow_status";
    public static final String targetUidKey = "target_uid";
    public static final String payForGamePath = "pay_for_game";
    public static final String sendFlowerPath = "send_flower";
    public static final String getRelatedGameListPath = "get_related_game_list";
    /**
     * Has the same "group_id" value as groupIdKeyTwo above.
     */
    public static final String groupIdKey = "group_id";
    public static final String checkGameGroupUpdatePath = "check_game_groupupdate";
    public static final String groupVerKey = "group_ver";
    public static final String objectIdKey = "object_id";
    public static final String objectTypeKey = "object_type";
    /**
     * numKeyTwo, uidKeyTwo and gindexKeyTwo have the same values as numKey, uidKey and gindexKey,
     * so each pair gives the same parameter name.
     */
    public static final String numKeyTwo = "num";
    public static final String uidKeyTwo = "uid";
    public static final String gindexKeyTwo = "gindex";
    public static final String gindexKey = "gindex";
    public static final String behaviorKey = "behavior";
    /**
     * A versioned multi-segment path, listed with the position, platform and tid parameter names
     * that follow it.
     */
    public static final String commentsClockInListPath = "comment/v1/comment/comments_clock_in_list";
    public static final String posKey = "pos";
    public static final String platKey = "plat";
    public static final String tidKey = "tid";
    /**
     * Parameter names for folder and collection operations, including a source and destination
     * folder, a search string and a favourite-user id.
     */
    public static final String folderNameKey = "folder_name";
    public static final String folderKey = "folder";
    public static final String shareKey = "share";
    public static final String desFolderKey = "des_folder";
    public static final String searchKey = "search";
    public static final String fUidKey = "f_uid";
    public static final String favInfoKey = "fav_info";
    public static final String collectionIdKey = "collection_id";
    public static final String statusKey = "status";
    public static final String idKey = "id";
    public static final String gindexsKey = "gindexs";
    /**
     * Paging parameter names for page number and page size, followed by type, token and game-info.
     */
    public static final String pageKey = "page";
    public static final String limitKey = "limit";
    public static final String typeKey = "type";
    public static final String tokenKey = "token";
    public static final String gameInfoKey = "game_info";
    public static final String getGameTagsPath = "get_game_tags";
    public static final String gameFlowerByMePath = "game_flower_by_me";
    public static final String gameHaveFlowersPath = "game_have_flowers";
    public static final String scoreKey = "score";
    public static final String checkAccessLimitPath = "check_access_limit";
    public static final String gameBadgeListPath = "game_badge_list";
    public static final String scorePraisePostPath = "score_praise_post";
    public static final String favGamePath = "fav_game";
    public static final String favTypeKey = "fav_type";
    public static final String getGameStudioInfoPath = "get_game_studio_info";
    public static final String receiveGameBadgePath = "receive_game_badge";

    /**
     * Parameter names for a badge id and level, followed by paths for recent flower data, play
     * time, flower ranking and visit records.
     */
    public static final String bidKey = "bid";
    public static final String bLevelKey = "b_level";
    public static final String getGameFlowerSevenLastPath = "get_game_flower_seven_last";
    public static final String authorIdKey = "author_id";
    public static final String userGameRuntimePath = "user_game_runtime";
    public static final String userGiveGameFlowerRankPath = "user_give_game_flower_rank";
    public static final String setVisitMeGetPath = "set_visit_me_get";

    /**
     * Built once, when the class is first initialised, by joining MyApplication.webConfig.apiApart
     * to a relative path. webConfig must be set by then; if it is null, initialising the class
     * throws. A later change to apiApart does not affect this value.
     */
    public static final String investHaveMarkUrl = MyApplication.webConfig.apiApart+"game/v2/gameinfo/invest_have_mark";
}
