package main.opalyer.business.myconcern.frienddynamic.presenter;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.myconcern.frienddynamic.data.BannerResponse;
import main.opalyer.business.myconcern.frienddynamic.data.BestListResponse;
import main.opalyer.business.myconcern.frienddynamic.data.ViewListResponse;

/**
 * What DynamicPresenter hands back, on the main thread. A failed request reaches showMsg instead.
 */
public interface DynamicView extends BaseView {
    void onBannerData(BannerResponse response);

    void onFollowUserData(ViewListResponse response);

    void onFollowGameData(BestListResponse response);

    void onFollowSuccess();

    void onFollowCancel();
}
