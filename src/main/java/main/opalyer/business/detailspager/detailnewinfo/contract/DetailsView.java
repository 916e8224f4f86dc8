/*
 * Declares the rendering callbacks of the game detail screen, extending BaseView, with one show
 * method for each kind of data DetailsDataSource supplies plus general screen-state calls. The
 * state calls cover a progress dialog shown and dismissed as a pair, empty and no-network states,
 * hiding content, warnings, login prompts, messages and error codes. A presenter can fetch a bean
 * from the data source and hand it straight to the matching show method, since both interfaces use
 * the same bean types. The exception is the words list, which arrives here in a different type.
 */
package main.opalyer.business.detailspager.detailnewinfo.contract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.detailspager.dialog.DetailItem;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManList;
import main.opalyer.business.detailspager.detailnewinfo.data.CommentCommunicationData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailAdverBean;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailMineRelation;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailRelateData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailsNewStudioAndTeacherInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.EndVoteBean;
import main.opalyer.business.detailspager.detailnewinfo.data.FanFictionInfo;
import main.opalyer.business.gamedetail.detail.data.GameLabelBean;
import main.opalyer.business.gamedetail.detail.data.GameScoreBean;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.detailspager.detailnewinfo.data.MineInstruction;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.detailspager.detailnewinfo.data.RecommendData;
import main.opalyer.business.gamedetail.detail.data.RuleBean;
import main.opalyer.business.gamedetail.detail.data.WordsBean;

import org.json.JSONObject;

public interface DetailsView extends BaseView
{
    void showTitle(String gamename);

    /**
     * Success and failure of a detail request both arrive as a DResult and go through separate
     * methods, showDetailResult and showDetailError.
     */
    void showDetailResult(DResult dResult);

    void showDetailError(DResult dResult);

    void showNoNetwork();

    void showProgressDialog();

    void dismissProgressDialog();

    void showEmptyState();

    void showMessage(String msg);

    void showAuthor(String author);

    void showBastManList(BastManList bastManList);

    void showDescription(String description);

    void showCoverUrl(String url);

    void showRecommendList(List<RecommendData> list);

    void showCommentCommunication(CommentCommunicationData communicationData);

    void showAdver(DetailAdverBean adverBean);

    void hideContent();

    /**
     * Takes the relation bean together with an isChick flag, so one call carries both the data and
     * a boolean state for drawing it.
     */
    void showMineRelationState(DetailMineRelation mineRelation, boolean isChick);

    void showRelateData(DetailRelateData detailRelateData);

    void showStudioInfo(DetailsNewStudioAndTeacherInfo studioInfo);

    void showEndVote(EndVoteBean endVoteBean);

    void showGameLabels(List<GameLabelBean> list);

    void showFanFiction(FanFictionInfo fictionInfo);

    /**
     * Takes the mine relation as well as the score, so score rendering can depend on the user's
     * own relation to the game.
     */
    void showGameScore(GameScoreBean scoreBean,DetailMineRelation mineRelation);

    void showSynopsisBadge(GameSynopsisBadge badge);

    void showMineInstruction(MineInstruction mineInstruction);

    /**
     * The isMImage flag travels with the advert list, so one method serves both image modes.
     */
    void showAdvertList(ArrayList<DetailItem> advertList, boolean isMImage);

    void showGameDetail(NewGameDetailBean newGameDetailBean);

    /**
     * Takes the same NewGameDetailBean as showGameDetail, so full and brief renderings share one
     * data source.
     */
    void showGameDetailBrief(NewGameDetailBean newGameDetailBean);

    void showRule(RuleBean ruleBean);

    /**
     * Takes a bare int code, separate from the DResult-based error path in showDetailError.
     */
    void showErrorCode(int code);

    void showWarning();

    void showLoginPrompt();

    /**
     * Unlike the data source's getWordList, which returns a WordList, this takes an ArrayList of
     * WordsBean.
     */
    void showWordsList(ArrayList<WordsBean> wordsBeans);

    void showSecondAdver(DetailAdverBean secondAdver);

    /**
     * Pairs the relation bean with a String flag, unlike showMineRelationState, which takes a
     * boolean.
     */
    void showMineRelation(String flag, DetailMineRelation mineRelation);

    void showModInfoMap(HashMap<Integer, JSONObject> modInfoMap);

    void showStatusMessage(String content, int position);
}
