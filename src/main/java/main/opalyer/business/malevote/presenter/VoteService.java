/*
 * Declares the requests behind the vote screen: the role list, casting a vote, four rank variants,
 * the gift configuration, the score countdown, the card introduction, special cards and vote
 * counts.
 */
package main.opalyer.business.malevote.presenter;

import main.opalyer.business.detailspager.detailnewinfo.data.BastManList;
import main.opalyer.business.gamedetail.detail.data.BestManListFromRankBang;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;
import main.opalyer.business.malevote.data.CardData;
import main.opalyer.business.malevote.data.DScoreCountDown;
import main.opalyer.business.malevote.data.RankListData;
import main.opalyer.business.malevote.data.VoteCardInstruction;
import main.opalyer.business.newmalevote.bean.SpecialCardData;
import main.opalyer.business.newmalevote.bean.VoteNum;

/**
 * The requests of the vote screen. Each returns null when the request fails.
 */
public interface VoteService {

    /**
     * page is the page number of the role list.
     */
    BastManList getRoleList(String gameId, int page);

    BestManListFromRankBang getBestManList(String gameId, String roleId);

    /**
     * roleId is an int here, while the rank methods take it as a String.
     */
    CardData vote(String gameId, String message, int roleId, String token);

    RankListData getWeeklyVoteRank(String roleId);

    RankListData getTotalVoteRank(String roleId);

    /**
     * The PK ranks take both the game and the role; the vote ranks take only the role.
     */
    RankListData getWeeklyPkRank(String gameId, String roleId);

    RankListData getTotalPkRank(String gameId, String roleId);

    GiftConfig getGiftConfig(String gameId);

    DScoreCountDown getScoreCountdown(String gameId);

    VoteCardInstruction getCardIntroduction();

    SpecialCardData getSpecialCardList(String roleId, String gameId);

    VoteNum getVoteNum(String gameId, String roleId);
}
