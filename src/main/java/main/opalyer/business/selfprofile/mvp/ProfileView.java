/*
 * Declares the callbacks a profile screen receives: the outcome of cancelling an application, the
 * commit outcome as a success flag and message, the credit status with its click flag, and the
 * loaded profile or a failure message.
 */
package main.opalyer.business.selfprofile.mvp;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.friendly.home.data.UserInfoBean;
import main.opalyer.business.selfprofile.data.UserCreditStatus;

/**
 * @Description:个人信息
 */

public interface ProfileView extends BaseView {
    void OnCancelApplyResult(DResult result);

    void OnGetCommitResult(boolean isCommit, String status);

    void OnGetUserStatusResult(UserCreditStatus bean, boolean isFromClick);

    void onGetPersonalProfile(UserInfoBean bean);

    void onGetPersonalProfileFaile(String msg);
}
