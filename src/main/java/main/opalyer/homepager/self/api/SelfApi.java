/*
 * Declares the calls the self page presenter makes, each returning the parsed answer of one
 * request; the presenter wraps every call in its own io-thread Observable and delivers the result
 * to the view.
 */
package main.opalyer.homepager.self.api;

import java.util.List;

import main.opalyer.business.aigift.data.AiGiftData;
import main.opalyer.business.liveness.data.LivenessTaskBean;
import main.opalyer.business.mybadge.data.DAdornBadge;
import main.opalyer.business.settings.data.DUnnamedInfo;
import main.opalyer.homepager.self.data.DMyBadgeList;
import main.opalyer.homepager.self.data.DNewInfo;
import main.opalyer.homepager.self.data.FirstChargeData;

/**
 * Requests of the self page. All of them block, so they run off the main thread.
 */
public interface SelfApi {

    DMyBadgeList getMyBadgeList();

    DNewInfo getNewInfo();

    DAdornBadge getAdornBadge();

    DUnnamedInfo checkUnnamedUser();

    int checkRealName();

    /**
     * Returns nothing; the presenter calls it right before checkUnnamedUser so the check follows
     * the refresh.
     */
    void refreshUserInfo();

    List<LivenessTaskBean> getLivenessTasks();

    FirstChargeData getFirstChargeData();

    AiGiftData getGiftPackEntrance();
}
