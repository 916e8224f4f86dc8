package main.opalyer.business.gamedetail.sendcomment.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;
import main.opalyer.business.gamedetail.comment.data.CommentBean;

/**
 * The reply to a posted comment: the server's message and the comment as stored.
 */
public class SendCommentBean extends DataBase {
    @SerializedName("msg")
    public String msg;
    @SerializedName("comment")
    public CommentBean commentBean;
}
