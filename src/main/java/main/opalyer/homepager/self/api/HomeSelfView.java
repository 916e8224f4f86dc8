package main.opalyer.homepager.self.api;

import java.util.List;

import main.opalyer.business.aigift.data.AiGiftData;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.liveness.data.LivenessTaskBean;
import main.opalyer.business.mybadge.data.DAdornBadge;
import main.opalyer.business.settings.data.DUnnamedInfo;
import main.opalyer.homepager.self.data.DMyBadgeList;
import main.opalyer.homepager.self.data.DNewInfo;
import main.opalyer.homepager.self.data.FirstChargeData;

/**
 * The self page as its presenter and the home activity see it.
 */
public interface HomeSelfView extends BaseView {

    void onAwardedCountLoaded(DMyBadgeList data);

    void onNewInfoLoaded(DNewInfo newInfo);

    void onAdornBadgeLoaded(DAdornBadge data);

    void onUnnamedInfoLoaded(DUnnamedInfo data);

    void onRealNameStatus(int status);

    void onLivenessTasksLoaded(List<LivenessTaskBean> datas);

    void onFirstChargeLoaded(FirstChargeData firstChargeData);

    void showRealNameDialog(String msg);

    void onAiGiftLoaded(AiGiftData aiGiftData);

    /**
     * Called by the home activity when the self tab becomes the current page.
     */
    void onSelfTabSelected();
}
