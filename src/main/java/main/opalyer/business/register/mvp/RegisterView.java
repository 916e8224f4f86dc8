package main.opalyer.business.register.mvp;

import main.opalyer.business.base.view.ivew.BaseView;

/**
 * @content:注册view
 */
public interface RegisterView extends BaseView {

    /**
     * 请求验证码
     */
    void getIdCode();

    /**
     * 请求验证码成功
     */
    void onGetIdCodeSuccess();

    /**
     * 提交注册
     */
    void startRegister();

    /**
     * 注册成功
     */
    void onRegisterSuccess();

    /**
     * 用户协议
     */
    void toUserService();

}
