/*
 * Lists the blocking calls the love-vote presenter makes: card details, gift configuration, weekly
 * and total vote ranks, a vote, character info and a ticket check before voting. The presenter
 * runs each call inside an RxJava map on the IO scheduler.
 */
package main.opalyer.business.forlove.mvp;

import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.forlove.data.ForLoveListResponse;
import main.opalyer.business.forlove.data.GiftListResponse;
import main.opalyer.business.forlove.data.RankResponse;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;

public interface ForLoveDataSource {

    public GiftListResponse getCardInfo(String characterId);

    public GiftConfig getGiftConfig();

    public RankResponse getWeeklyVoteRank(String characterId, String gindex);

    public RankResponse getTotalVoteRank(String characterId, String gindex);

    public ForLoveListResponse voteCharacter(String characterId, int vote_type, int vote_num, String comment, String gindex);

    public BastManInfo getCharacterInfo(String gindex, String characterId);

    public String checkVoteTicket(int vote_num, String characterId);

}
