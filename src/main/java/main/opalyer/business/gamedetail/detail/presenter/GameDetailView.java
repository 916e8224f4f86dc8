/*
 * Declares the callbacks through which a presenter hands the detail tab of a game page each result
 * it loads, from the game itself to its sizes, labels, flowers, score, badge, comments, votes and
 * related items. Many loads come as a pair, one method taking the loaded data and one taking a
 * failure message. Some, such as the group size, play time and studios, have only the success
 * side.
 */
package main.opalyer.business.gamedetail.detail.presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.business.gamedetail.detail.data.BastManInfo;
import main.opalyer.business.gamedetail.detail.data.CommentCount;
import main.opalyer.business.gamedetail.detail.data.GameDetailBean;
import main.opalyer.business.gamedetail.detail.data.GameFlowerBean;
import main.opalyer.business.gamedetail.detail.data.GameLabelBean;
import main.opalyer.business.gamedetail.detail.data.GameRealSizeBean;
import main.opalyer.business.gamedetail.detail.data.GameScoreBean;
import main.opalyer.business.gamedetail.detail.data.GameSynopsisBadge;
import main.opalyer.business.gamedetail.detail.data.RuleBean;
import main.opalyer.business.gamedetail.detail.data.SelfPlayTime;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;
import main.opalyer.business.gamedetail.detail.data.StudioInfo;
import main.opalyer.business.gamedetail.detail.data.WordsBean;
import main.opalyer.business.gamedetail.relategame.data.RelatedGameBean;

import org.json.JSONObject;

/**
 * The detail tab of a game page, as GameDetailPresenter sees it. Every call arrives on the main
 * thread while the view is attached.
 */
public interface GameDetailView {

    void refreshGameDetail();

    void cancelLoadingDialog();

    void showMsg(String msg);

    void onGameDetailLoaded(GameDetailBean gameDetail);

    void onLoadError(String reason);

    void onRealSizeLoaded(GameRealSizeBean realSizeBean);

    void onRealSizeError(String msg);

    /**
     * Carries the same bean type as onRealSizeLoaded but has no error counterpart, so no method
     * here reports a failed group-size load.
     */
    void onGroupSizeLoaded(GameRealSizeBean realSizeBean);

    void onLabelsLoaded(List<GameLabelBean> classifies);

    void onLabelsError(String msg);

    void onSendFlowerLoaded(SendFlowerByMeBean bean);

    void onSendFlowerError(String msg);

    void onFlowerLoaded(GameFlowerBean flowerBean);

    void onFlowerError(String msg);

    void onScoreLoaded(GameScoreBean scoreBean);

    void onScoreError(String msg);

    void onBadgeLoaded(GameSynopsisBadge badge);

    void onBadgeError(String msg);

    void onCommentCountLoaded(CommentCount commentCount);

    /**
     * Receives a bare status code rather than a bean, as onFavResult does, so the view must read
     * the code itself.
     */
    void onPraiseResult(int sCode);

    void onPraiseError(String msg);

    void onFavResult(int sCode);

    void onFavError(String msg);

    void onPlayTimeLoaded(SelfPlayTime playTime);

    void onStudioLoaded(List<StudioInfo> studioInfos);

    void setRelatedGame(RelatedGameBean relatedGameBean);

    void setAssistantState(int assistantType);

    /**
     * Neither record callback carries data, so the view learns only that the load ended and
     * whether it failed.
     */
    void onRecordLoaded();

    void onRecordError();

    void onVotersLoaded(ArrayList<BastManInfo> voterInfos);

    void onVotersError();

    void onWordsLoaded(ArrayList<WordsBean> commentInfos);

    void showConfessionRule(RuleBean rule);

    /**
     * Receives the updates as a map from an integer key to the raw, unparsed JSON object.
     */
    void onUpdateCheck(HashMap<Integer, JSONObject> updates);

    void showErrorDialog(String msg);
}
