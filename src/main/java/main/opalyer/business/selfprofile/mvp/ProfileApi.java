/*
 * Declares the profile operations, each returning its result directly rather than through a
 * callback: deleting a leaving note by id, submitting profile entries, fetching user info by uid,
 * and fetching credit status.
 */
package main.opalyer.business.selfprofile.mvp;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.friendly.home.data.UserInfoBean;
import main.opalyer.business.selfprofile.data.SelfProfileBean;
import main.opalyer.business.selfprofile.data.UserCreditStatus;

/**
 * @Description:个人信息
 */

public interface ProfileApi {
    DResult deleteLeavingNote(int id);

    DResult commitProfile(List<SelfProfileBean> list);

    UserInfoBean getUserInfo(String uid);

    UserCreditStatus getCreditStatus();
}
