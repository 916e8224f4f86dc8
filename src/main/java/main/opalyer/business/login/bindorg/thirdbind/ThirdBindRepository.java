/*
 * Data-source contract for requesting the identity code used when binding a third-party account.
 */
package main.opalyer.business.login.bindorg.thirdbind;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.loginnew.thirdlogin.data.DThirdUserInfo;

public interface ThirdBindRepository {
    //获取验证码
    DResult getIdentity(String verAddr, String model, DThirdUserInfo dThirdUserInfo);
}
