/*
 * Declares the result callbacks for the liveness screen, one for each kind of request. The
 * presenter calls methods with these names on LivenessPager on the main thread.
 */
package main.opalyer.business.liveness.mvp;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.liveness.data.LivenessConfig;
import main.opalyer.business.liveness.data.LivenessReward;
import main.opalyer.business.liveness.data.LivenessTaskBean;
import main.opalyer.business.liveness.data.LivenessValueBean;
import main.opalyer.business.liveness.data.OrangeBean;
import main.opalyer.business.liveness.data.SignInfoBean;
import main.opalyer.business.liveness.data.SignInfoGameList;

public interface LivenessView extends BaseView {

    void onGetLivenessTask(List<LivenessTaskBean> list);

    void onGetLivenessReward(LivenessReward reward);

    void onGetLivenessValue(LivenessValueBean bean);

    void onGetLivenessConfig(LivenessConfig config);

    void onGetCurrentOrange(OrangeBean bean);

    /**
     * bean may be null on failure, and isRefresh echoes the flag given to the request.
     */
    void onGetSignInfoSucess(SignInfoBean bean,boolean isRefresh);

    void onGetSignInfoGameListSucess(SignInfoGameList info,boolean isRefresh);

    /**
     * result is null when the request threw. Otherwise it carries the server's status.
     */
    void onSignInFinish(DResult result);

    void onStartFreeGameFinish(DResult result);



}
