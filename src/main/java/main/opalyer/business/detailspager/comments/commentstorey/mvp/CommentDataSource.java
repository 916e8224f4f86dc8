package main.opalyer.business.detailspager.comments.commentstorey.mvp;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;

/**
 * <p> 评论信息数据源
 */
public interface CommentDataSource {
    /**
     * <p> 获取子评论列表数据
     */
    List<CommentBean> getCommentList(int gindex, int page, int limit, int rootCid, int sort);

    /**
     * <p> 点赞
     */
    DResult praiseComment(int cid, int gindex, int priseStatus);

    /**
     * <p> 拉黑
     */
    DResult blacklistComment(int cid, int gindex, int targetUid, int commentType, String typeId);

    /**
     * 加精
     */
    DResult setCommentGreat(int cid, int gindex, String content, boolean isGreat);

    /**
     * <p> 获取一条评论的信息
     */
    CommentBean getOneComment(int gindex, int cid);

    /**
     * 获取加精类型
     */
    FineCommentTypeData getFineCommentType(int gindex);

    /**
     * 删除评论
     */
    DResult deleteComment(int cid, int gindex);
}
