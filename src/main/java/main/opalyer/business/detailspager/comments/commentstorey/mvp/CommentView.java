/*
 * Callbacks that CommentPresenter invokes on the main thread, and only while the presenter is not
 * destroyed and a view is attached. They report comment lists, the main comment, praise, blacklist
 * and delete results, and the fine-comment type and marking outcomes.
 */
package main.opalyer.business.detailspager.comments.commentstorey.mvp;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;

/**
 * <p> 评论 view
 */
public interface CommentView extends BaseView {
    /**
     * 评论数据
     */
    void onGetInfoSucess(List<CommentBean> commentBeanList, int currentPage, boolean isPull);

    void onGetInfoessFail(String msg, int currentPage);

    /**
     * 主评论数据
     */
    void onGetInfoMainSucess(CommentBean commentBean, int currentPage);

    /**
     * CommentPresenter passes 1 as currentPage here.
     */
    void onGetInfoMainFail(String msg, int currentPage);

    void onAddpriseSucess(DResult result, int position, boolean isPrise);

    /**
     * point carries the positive status from the blacklist response.
     */
    void onGetPullBlcak(int point, int position, boolean isPull);

    void onGetDelete(int position, boolean isDelMain);

    /**
     * 小编加精返回区间
     */
    void getFineCommentTypeSucess(FineCommentTypeData fineCommentTypeData);

    // 加精
    void onGetAddFine();

    void onGetAddFineFail(String msg);
}
