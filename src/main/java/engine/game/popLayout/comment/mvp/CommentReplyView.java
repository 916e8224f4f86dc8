/*
 * Callbacks the reply popup's presenter uses: flower totals loaded or failed, and a posted reply's
 * parsed result or its server error message.
 */
package engine.game.popLayout.comment.mvp;

import engine.game.popLayout.comment.fragment.data.FlowerStats;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.gamedetail.sendcomment.data.SendCommentBean;

public interface CommentReplyView extends BaseView {

    void onGetMyFlowerSuccess(FlowerStats flowerStats);
    void onGetMyFlowerFail();
    void getReplyResult(SendCommentBean sendCommentBean);
    void getReplyResultFail(String msg);

}
