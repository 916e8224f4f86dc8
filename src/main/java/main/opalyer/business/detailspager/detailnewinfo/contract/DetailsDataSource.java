/*
 * Declares the data operations a game detail page draws on, mostly keyed by an int game id, each
 * returning either a DResult or a bean type from the detail data packages. Fetches for detail,
 * related data, labels, scores, recommendations, adverts, votes and fan fiction sit beside three
 * cache operations keyed by an int whichData selector and two operations over a GroupData for mod
 * information. No implementation appears here, so the methods' threading and caching behaviour
 * belongs to whichever class implements this interface.
 */
package main.opalyer.business.detailspager.detailnewinfo.contract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.detailspager.dialog.DetailItem;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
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
import main.opalyer.business.detailspager.detailnewinfo.data.UpGameSummary;
import main.opalyer.business.gamedetail.detail.data.WordList;
import main.opalyer.business.downwmod.data.ModData.GroupData;

import org.json.JSONObject;

public interface DetailsDataSource
{
    DResult requestDetailResult(int gameID);

    /**
     * Returns the same DResult type as requestDetailResult, but also takes a method string and the
     * IsM int alongside the game id.
     */
    DResult requestDetailPage(String method, int gameID, int IsM);

    /**
     * Builds a BastManList from a list supplied by the caller together with a task id and type,
     * rather than fetching it by game id.
     */
    BastManList buildBastManList(int taskid, int type, ArrayList<BastManInfo> data);

    /**
     * Keyed by both a game id and a task id, unlike most of the single-id lookups below.
     */
    DetailRelateData getRelateData(int gameID, int taskID);

    MineInstruction getMineInstruction(int gameID, String url);

    NewGameDetailBean getNewGameDetail(int gameID, String sessionID, String showKey);

    RuleBean getRule();

    ArrayList<DetailItem> getAdvertList();

    DetailsNewStudioAndTeacherInfo getStudioAndTeacher(int gameId);

    UpGameSummary getUpGameSummary(int gameId, int groupId);

    List<GameLabelBean> getGameLabels(int gameId);

    List<RecommendData> getRecommendList(int gameId);

    DetailMineRelation getMineRelation(int gameId);

    GameScoreBean getGameScore(int gameId);

    GameSynopsisBadge getSynopsisBadge(int gameId);

    WordList getWordList(int gameId);

    FanFictionInfo getFanFiction(int gameId);

    CommentCommunicationData getCommentCommunication(int gameId);

    /**
     * clearCache, getRestCount and getFlowerCount share the same int whichData selector, so each
     * call picks its data set by that value.
     */
    void clearCache(int whichData);

    int getRestCount(int whichData);

    int getFlowerCount(int whichData);

    DetailAdverBean getAdverBean(int gameId);

    EndVoteBean getEndVote(int gameId);

    DetailAdverBean getSecondAdver(int gameId);

    /**
     * Returns mod JSON objects keyed by Integer for one page of a GroupData, with strNexturl
     * passed alongside the page number.
     */
    HashMap<Integer, JSONObject> loadModInfoMap(int page, GroupData objData, String strNexturl);

    /**
     * Produces a description string from a GroupData and an int size.
     */
    String getModDescription(GroupData groupData, int size);
}
