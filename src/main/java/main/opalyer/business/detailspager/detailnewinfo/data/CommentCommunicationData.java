package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.business.gamedetail.comment.data.CommentBean;

/**
 * The comment exchange of a game (get_game_comments_list): the comments shown as cards on the
 * detail page, in the "comments" form the comment actions answer with.
 */
public class CommentCommunicationData extends DataBase {
    @SerializedName("comments")
    public List<CommentBean> comments;
}
