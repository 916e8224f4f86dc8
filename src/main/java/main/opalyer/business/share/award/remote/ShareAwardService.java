package main.opalyer.business.share.award.remote;

import main.opalyer.business.share.award.model.ShareAwardListResult;
import main.opalyer.business.share.award.model.ShareAwardResult;

/**
 * The share-award requests. Each blocks and answers null when it failed.
 */
public interface ShareAwardService {
    ShareAwardResult getUserShareAward(String characterId, String shareType, String gindex);

    ShareAwardResult getUserShareNum(String characterId);

    ShareAwardListResult getShareReward(String characterId);
}
