/*
 * Declares the blocking requests behind the liveness screen: the task list and task rewards, the
 * liveness value and configuration, the orange count, sign-in status and its game list, signing
 * in, starting a free game, and paged exchange records. The presenter calls each one on an I/O
 * thread.
 */
package main.opalyer.business.liveness.mvp;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.liveness.data.ExchangeRecordInfo;
import main.opalyer.business.liveness.data.LivenessConfig;
import main.opalyer.business.liveness.data.LivenessReward;
import main.opalyer.business.liveness.data.LivenessTaskBean;
import main.opalyer.business.liveness.data.LivenessValueBean;
import main.opalyer.business.liveness.data.OrangeBean;
import main.opalyer.business.liveness.data.SignInfoBean;
import main.opalyer.business.liveness.data.SignInfoGameList;

public interface LivenessDataSource {

    List<LivenessTaskBean> getTaskList();

    /**
     * The int task type is passed to StringUtils.toTaskType, and the string it returns is sent as
     * the task_type parameter.
     */
    LivenessReward getTaskReward(int taskType);

    ExchangeRecordInfo getExchangeRecord(int page);

    LivenessValueBean getLivenessValue();

    LivenessConfig getLivenessConfig();

    OrangeBean getOrangeCount();

    SignInfoBean getSignInfo();

    SignInfoGameList getSignInGameList();

    DResult signIn();

    /**
     * gid, id, integral and limittime are sent as the gindex, mark, integral and limit_time
     * parameters.
     */
    DResult startFreeGame(int gid,int id,int integral,int limittime);

}
