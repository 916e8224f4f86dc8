package main.opalyer.business.share.award.remote;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.share.award.model.ShareAwardListResult;
import main.opalyer.business.share.award.model.ShareAwardResult;

/**
 * What ForLoveSharePresenter hands back. Each result is null when its request failed.
 */
public interface ForLoveShareView extends BaseView {
    void onUserShare(ShareAwardResult result, int from);

    void onUserShareNum(ShareAwardResult result);

    void onShareReward(ShareAwardListResult result);
}
