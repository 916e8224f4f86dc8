/*
 * Shared string keys for passing comment data between screens, plus a default limit constant;
 * among the shown requests only KEY_GINDEX is read, where it names the gindex parameter.
 */
package main.opalyer.business.detailspager.comments.commentstorey.data;

/**
 * <p> 评论传输数据定义
 */
public class CommentParams {
    /**
     * The value matches the literal "gindex" that several CommentNetApi requests write directly,
     * so changing it here would make the two spellings differ.
     */
    public final static String KEY_GINDEX = "gindex";
    public final static String KEY_AUTHOR_ID = "authorid";
    public final static String KEY_GAME_NAME = "gname";
    public final static String KEY_PRISE_STATUS = "prisestatus";
    public final static String KEY_PRISE_NUM = "prisenum";
    public final static String KEY_POS_INTENT = "posintent";
    public final static String KEY_INTENT_CID = "intentcid";
    public final static String KEY_COMMENT = "comment";
    public final static String KEY_PULLBACK_UID = "pullbackuid";
    public final static String KEY_IS_DEL_MAIN = "isdelmain";

    public final static int DEFAULT_LIMIT = 211;
}
