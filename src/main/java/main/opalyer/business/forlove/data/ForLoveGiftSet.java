/*
 * Holds the gift configuration and three voter rank lists for the for-love space; the lists start
 * empty rather than null, so they can be iterated without a null check.
 */
package main.opalyer.business.forlove.data;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.business.gamedetail.detail.data.GiftConfig;

/**
 * ClassName:ForLoveGiftSet.
 * Description: 疯狂恋爱SPACE的礼物配置项
 */

public class ForLoveGiftSet {

    public GiftConfig giftConfig;

    public List<RankResponse.RankVoter> firstRankList = new ArrayList<>();

    public List<RankResponse.RankVoter> secondRankList = new ArrayList<>();

    public List<RankResponse.RankVoter> thirdRankList = new ArrayList<>();

}
