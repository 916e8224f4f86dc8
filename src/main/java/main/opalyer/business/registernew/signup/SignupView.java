/*
 * Contract for the sign-up screen; the presenter calls its success, limit-dialog and error-dialog
 * methods on the main thread.
 */
package main.opalyer.business.registernew.signup;

import main.opalyer.business.base.view.ivew.BaseView;

public interface SignupView extends BaseView
{
    void getIdCode();
    void startRegister();
    void onRegisterSuccess();
    void onGetIdCodeSuccess();
    void onShowMsgLimitDialog(String msg);
    void showErrorDialog(String msg);
    void toUserService();
}
