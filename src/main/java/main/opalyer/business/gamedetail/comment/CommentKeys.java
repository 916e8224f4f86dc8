/*
 * Holds constants for the comment screens: string keys whose values are lowercase identifiers, a
 * page size of ten, and two int codes. CommentDialogs uses the int codes when calling
 * CommentMenuListener.operate.
 */
package main.opalyer.business.gamedetail.comment;

public class CommentKeys {

    public static final String FIND_COMMENT_INDEX_KEY = "find_comment_index";
    public static final String ROOT_CID_KEY = "root_cid";
    public static final String FINE_KEY = "fine";
    public static final String COMMENTS_KEY = "comments";
    public static final String CIDS_KEY = "cids";
    public static final String CID_KEY = "cid";
    public static final String TARGET_UID_KEY = "target_uid";
    public static final String COMMENT_TYPE_KEY = "comment_type";//评论类型
    public static final String TYPE_KEY = "type";
    public static final String STATUS_KEY = "status";
    public static final String CHILD_COMMENT_LIST_KEY = "child_comment_list";
    public static final String COMMENT_LIST_KEY = "comment_list";
    public static final String ONE_COMMENT_KEY = "one_comment";


    public static final String FINE_COMMENTS_GAME_KEY = "fine_comments_game";
    public static final String COMMENT_TYPE_LIST_KEY = "comment_type_list";

    public static final String BLACKLIST_KEY = "blacklist";
    public static final String COMMENT_DESTROY_KEY = "comment_destroy";
    public static final String CONTENT_KEY = "content";
    public static final String COMMENT_GREAT_KEY = "comment_great";
    public static final String UNCOMMENT_GREAT_KEY = "uncomment_great";

    public static final String TYPE_ID_KEY = "type_id";
    public static final String SORT_KEY = "sort";
    public static final String CATEGORIZE_FINE_COMMENTS_KEY = "categorize_fine_comments";
    public static final String COMMENT_LIKE_KEY = "comment_like";
    /**
     * The value is "comments_praise", with the words in the reverse order of the constant's name,
     * so search by value when matching.
     */
    public static final String PRAISE_COMMENTS_KEY = "comments_praise";
    public static final String METHOD_KEY = "method";

    /**
     * 每个页面返回的评论数
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Sent as operateCode: VALUE_ZERO from every block row and VALUE_ONE from every delete row in
     * CommentDialogs. The fine rows there use the literals 2 and 3 instead.
     */
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;

    public static final String CALL_SOURCE_KEY = "call_source";


}
