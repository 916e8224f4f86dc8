package engine.game.popLayout.comment.mvp;

import engine.game.popLayout.comment.fragment.data.FlowerStats;
import main.opalyer.NetWork.Data.DResult;

/**
 * The requests behind the comment reply popup; each call blocks until the response arrives.
 */
public interface CommentDataSource {

    FlowerStats getMyFlowers(int gindex);

    DResult postReply(int gindex, String parentCid, String content, String deviceType);
}
