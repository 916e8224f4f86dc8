package main.opalyer.Data.Login;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.loginnew.thirdlogin.data.DThirdUserInfo;

/**
 * Backend that DLogin forwards its login, user info, game list and cache calls to, passing itself
 * so the implementation can read and update its fields. DLogin always creates a LoginModel for
 * this, both in the constructor and in getData(Bundle). resetLoginData and clearCache are the only
 * methods here that take no DLogin.
 */
public interface ImpLogin {

    /**
     * 登陆模块实现
     *
     * @param dLogin
     */
    void login(DLogin dLogin);


    /**
     * 获取本地缓存信息
     */
    void getLocalInfo(DLogin dLogin);

    /**
     * 重置登录信息
     *
     * @return true为成功
     */
    boolean resetLoginData();

    /**
     * 初始化token
     *
     * @param dLogin
     */
    int tokeninit(DLogin dLogin);

    /**
     * 更新用户信息
     *
     * @param dLogin
     * @param name       用户名称
     * @param idNumber   身份证
     * @param userInfoData 接口返回数据
     * @param aesSign    加密签名
     * @param vertion    版本
     * @return 结果
     */
    boolean loginRealName(DLogin dLogin, String name, String idNumber, DResult<Object> userInfoData, String aesSign, String vertion);

    /**
     * 第三方登陆后，获得登陆信息
     *
     * @param dLogin        登录模块
     * @param dThirdUserInfo 第三方登陆信息
     * @param userInfoData DResult
     */
    int loginThird(DLogin dLogin, DThirdUserInfo dThirdUserInfo, DResult<Object> userInfoData);

    /**
     * 登出
     *
     * @param dLogin
     * @return 响应返回信息
     */
    DResult logout(DLogin dLogin);

    /**
     * 获取个人信息首页
     *
     * @param dLogin
     * @return true为成功
     */
    boolean getUserInfo(DLogin dLogin);

    void getFavGameGindexs(DLogin dLogin);

    /**
     * 获取我的游戏列表
     *
     * @param dLogin
     * @return true为成功
     */
    boolean getBuybasket(DLogin dLogin);

    void getLoginReward(DLogin dLogin);

    boolean getUserInfo(DLogin dLogin, boolean isAgain);

    /**
     * 获取购物篮子信息
     *
     * @return true表示成功
     */
    boolean getBuybasket(DLogin dLogin, boolean isRefresh);

    /**
     * 获取个人信息
     * @return true为成功
     */
    boolean getAppUserInfo(DLogin dLogin);

    /**
     * 本地读取缓存信息
     *
     * @return true为成功
     */
    boolean readCache(DLogin dLogin);

    /**
     * 本地记录缓存信息
     */
    void writeCache(DLogin dLogin);

    boolean getCustomChannel(DLogin dLogin);

    void clearCache();
}
