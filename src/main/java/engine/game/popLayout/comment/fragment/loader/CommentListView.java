package engine.game.popLayout.comment.fragment.loader;

import java.util.List;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.gamedetail.comment.data.CommentBean;

/**
 * The comment list screen as the presenter sees it; calls arrive on the Android main thread.
 */
public interface CommentListView extends BaseView {

    void onCommentsLoaded(List<CommentBean> comments);

    void showNetworkError();
}
