package engine.game.popLayout.comment.fragment.loader;

import java.util.List;

import main.opalyer.business.gamedetail.comment.data.CommentBean;

/**
 * Where the comment list comes from; the call blocks until the page is loaded.
 */
public interface CommentSource {

    List<CommentBean> fetchComments(int type, int gindex, int page, int limit);
}
