/*
 * Screen callbacks that the third-bind presenter drives after an identity-code request.
 */
package main.opalyer.business.login.bindorg.thirdbind;

import main.opalyer.business.base.view.ivew.BaseView;

public interface ThirdBindView extends BaseView {
    /**
     * 发送验证码成功回调
     */
    void onGetIdCodeSuccess();

    /**
     * 短信发送超出限制时的提示
     *
     * @param msg 提示信息
     */
    void onShowMsgLimitDialog(String msg);

    /**
     * Called by the presenter when the server answers with status -402, passing along its message.
     */
    void showErrorDialog(String msg);
}
