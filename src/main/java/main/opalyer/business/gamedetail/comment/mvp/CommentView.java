/*
 * Callbacks that CommentPresenter fires on the main thread to show comment results. Success
 * callbacks carry parsed data, while failures arrive as message strings or as the empty-state
 * calls.
 */
package main.opalyer.business.gamedetail.comment.mvp;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.CommentWallBean;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;

public interface CommentView extends BaseView {

    void showComments(List<CommentBean> comments);

    /**
     * status is the positive status from the blacklist call, and targetUids holds the one blocked
     * user id.
     */
    void onStatusChanged(int status, int[] targetUids);

    void onDestroySuccess();

    void onPraiseSuccess();

    void showPraiseResult(DResult dResult, final int position);

    void showErrorMsg(String msg);

    void showEmptyView();

    void showToggleError(String msg);

    void showFineCommentType(FineCommentTypeData data);

    void showFineCommentEmpty();

    void showCommentWall(ArrayList<CommentWallBean> data);

    void showCommentWallEmpty();
}
