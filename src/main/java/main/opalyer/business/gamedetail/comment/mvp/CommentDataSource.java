/*
 * Declares the blocking comment operations for one game's comment section: loading comment pages,
 * fine-comment types and praise data, and blacklisting, deleting or praising a comment.
 * CommentRepository implements them, and CommentPresenter runs them on an IO thread.
 */
package main.opalyer.business.gamedetail.comment.mvp;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;

public interface CommentDataSource
{
    List<CommentBean> loadComments(int myGindex, int gindex, int page, int limit, int sortTypeId, int typefine, List<CommentBean> curList);

    DResult addToBlacklist(int cid, int gindex, int targetUid, int customHeadApply, String adminGameIdStr);

    DResult destroyComment(int cid, int gindex);

    DResult praiseComment(int cid, int gindex, String target, boolean customHeadApply);

    FineCommentTypeData loadFineCommentType(int gindex);

    DResult loadCommentPraise(int cid, int gindex, int cusHeadApply);
}
