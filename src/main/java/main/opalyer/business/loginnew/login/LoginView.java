/*
 * Callbacks that LoginPresenter invokes on the main thread after each request. showMsg comes from
 * BaseView. onLoginSuccess receives type 2 or 3, while quick-login success always receives 2 plus
 * a new-user flag.
 */
package main.opalyer.business.loginnew.login;

import android.graphics.Bitmap;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.view.ivew.BaseView;

public interface LoginView extends BaseView {
    void onUserGetCodeSuccess(Bitmap bitmap);
    void onGetSidSuccess(String sid);
    void onGetIdCodeSuccess();
    void onQuickLoginFail(DResult result);
    void onQuickBindingFail();
    void onLoginSuccess(int mLoginTypeNew);
    void onQuickLoginSuccess(int mLoginTypeNew,boolean isNew);
    void onLoginFail();
    void onGetFindPasswordUrlSuccess(String url);
    void onShowMsgLimitDialog(String msg);
    void showErrorDialog(String msg);
    void showBg();
}
