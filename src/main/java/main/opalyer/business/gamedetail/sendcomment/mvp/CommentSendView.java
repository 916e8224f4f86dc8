package main.opalyer.business.gamedetail.sendcomment.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.gamedetail.sendcomment.data.SendCommentBean;

/**
 * The comment input: told whether the user may comment, whether the account may post, and how a
 * post went.
 */
public interface CommentSendView extends BaseView {

    void onGetRestoreRusult(SendCommentBean bean);

    void onGetRestoreRusultFail(String msg);

    void onGetRestoreRusultFailDialog(SendCommentBean data);

    void onFailToSetRealName();

    void onFailToLimit();

    void checkAccountNormal();

    void canSendComment();

    void cantSendComment(String msg);

    void showCustomDialog(String msg);
}
