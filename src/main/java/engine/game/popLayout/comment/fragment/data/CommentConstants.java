/*
 * Request constants for the comment list: action names and query keys that CommentLoader puts into
 * its GET parameters, the two list types it switches on, and a page size.
 */
package engine.game.popLayout.comment.fragment.data;

public class CommentConstants {

    public static final String flowerByMeAction = "game_flower_by_me";
    public static final String commentsAction = "comments";             // 获取游戏的评论列表
    public static final String fineCommentsAction = "fine_comments_game";   // 获取游戏精品留言列表
    public static final String wildFlowerByUidsAction = "wild_flower_by_uids";

    public static final String gindexKey = "gindex";    // 游戏ID 键值
    public static final String paraKey = "para";
    public static final String limitKey = "limit";
    public static final String pageKey = "page";

    /**
     * CommentLoader sends commentsAction only for typeAll; any other type value, not just
     * typeFine, selects fineCommentsAction.
     */
    public static final int typeAll = 0;
    public static final int typeFine = 1;

    public static final int pageSize = 10;


}
