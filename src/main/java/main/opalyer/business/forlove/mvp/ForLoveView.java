/*
 * Receives the results of each ForLovePresenter request on the main thread. Each load has a
 * success method, which takes the parsed data, and a matching failure method. getVoteMessage is
 * the exception: it receives the ticket-check text exactly as returned. voteFail receives text
 * ready to show, either the server's message or the localized network-abnormal string.
 */
package main.opalyer.business.forlove.mvp;

import java.util.List;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.forlove.data.ForLoveListResponse;
import main.opalyer.business.forlove.data.GiftListResponse;
import main.opalyer.business.forlove.data.RankResponse;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;

public interface ForLoveView extends BaseView {

    public void getCardInfoAllFail();

    public void getCardInfoAllSucess(GiftListResponse giftListResponse);

    public void getGiftConfigFile();

    public void getGiftConfigSuccess(GiftConfig giftConfig);

    public void getWeeklyVoteRankFail();

    public void getWeeklyVoteRankSuccess(List<RankResponse.RankVoter> data);

    public void getTotalVoteRankFail();

    public void getTotalVoteRankSuccess(List<RankResponse.RankVoter> data);

    public void voteSucess(ForLoveListResponse result, int vote_num, int vote_type);

    public void voteFail(String result);

    public void getForLoveInfoFail();

    public void getForLoveInfoSuccess(BastManInfo bastManInfo);

    public void getVoteMessage(String message, int vote_type, int position);

}
