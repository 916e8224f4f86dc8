/*
 * Blocking data-access contract for the login screen; LoginPresenter calls every method from a
 * background thread. For sid, captcha and code requests, a null return means the request failed.
 * Boolean methods report whether the login succeeded.
 */
package main.opalyer.business.loginnew.login;

import android.graphics.Bitmap;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.loginnew.thirdlogin.data.DThirdUserInfo;

public interface LoginRepository {
     String getSid(String type);
     Bitmap getCaptchaBitmap(String cid, String url);
     String getFindPasswordUrl();
     boolean loginWithResult(String account, String password, DResult dResult, String cid, String url);
     boolean loginThird(DThirdUserInfo userInfo, DResult result);
     DResult sendIdCode(String account,String cid);
     DResult quickLogin(String account,String code);
     boolean bindThirdLogin(String account,String pwd,DThirdUserInfo thirdUserInfo,int source);
     DResult oneKeyLogin(String token, String outId,String RequestId);
     boolean quickBindLogin(String account,String pwd,DThirdUserInfo thirdUserInfo,int source);
     /**
      * Queried by the presenter right after a successful login or binding call, and it turns the
      * reported login type from 2 into 3.
      */
     boolean needsBinding();
     String getNotice();

     void refreshBg();
}
