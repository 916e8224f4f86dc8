/*
 * Everything VotePresenter can tell the vote screen. Rank callbacks pass only the list of
 * RankBean, not the whole RankListData. The score countdown pair also carries an item position, so
 * the view can update just that item.
 */
package main.opalyer.business.malevote.presenter;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;
import main.opalyer.business.malevote.data.CardData;
import main.opalyer.business.malevote.data.DScoreCountDown;
import main.opalyer.business.malevote.data.RankListData;
import main.opalyer.business.malevote.data.VoteCardInstruction;
import main.opalyer.business.newmalevote.bean.MaleVoteInitData;

/**
 * Receives the results of VotePresenter: one success or failure callback per request.
 */
public interface VoteView extends BaseView {

    void onGetRoleListSuccess(ArrayList<BastManInfo> roleList);

    void onGetRoleListFail();

    /**
     * Receives checkRes as an int, so the view decides from that value whether the send-flower
     * entry is hidden.
     */
    void setIsHideSendFlower(int checkRes);

    void voteSucess(CardData cardData);

    void voteFailDialog(String message);

    void voteFail(String msg);

    /**
     * Gets the rank entries alone. The user's own entry, if any, arrives in the same list.
     */
    void getWeeklyVoteRankSuccess(List<RankListData.RankBean> rank);

    void getWeeklyVoteRankFail();

    void getTotalVoteRankSuccess(List<RankListData.RankBean> rank);

    void getTotalVoteRankFail();

    void getWeeklyPkRankSuccess(List<RankListData.RankBean> rank);

    void getWeeklyPkRankFail();

    void getTotalPkRankSuccess(List<RankListData.RankBean> rank);

    void getTotalPkRankFail();

    void updataVoice();

    void getGiftConfigSuccess(GiftConfig giftConfig);

    void getGiftConfigFile();

    /**
     * position names the item whose countdown was requested, so the reply updates the right item.
     */
    void getScoreCountdownSuccess(DScoreCountDown scoreCountDown, int position);

    /**
     * The failure callback keeps the position as well, so the view can reset that one item.
     */
    void getScoreCountdownFail(int position);

    void getCardIntroductionSuccess(VoteCardInstruction voteCardInstruction);

    void getCardIntroductionFail();

    /**
     * Carries MaleVoteInitData, which bundles data from several requests into one callback.
     */
    void getCardInitDataSuccess(MaleVoteInitData data);

    void getCardInitDataFail();
}
