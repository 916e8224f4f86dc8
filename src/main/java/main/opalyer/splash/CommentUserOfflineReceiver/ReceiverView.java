/*
 * Declares the callbacks a splash-side screen implements so other code can drive it without
 * knowing the concrete view. The callbacks cover arrival of user info, tips and real-name notices,
 * and jumps to the self, welfare, home, collection and game hall pages. They also cover teen-mode
 * status, its night and time limit dialogs, animation and refreshes. Every method is void, so
 * results flow only through what the implementation does.
 */
package main.opalyer.splash.CommentUserOfflineReceiver;

public interface ReceiverView {
    void getUserInfoSucess();                                   //得到用户信息后处理
    void showTip();                                             //显示提示
    void intentToSelf();                                        //跳转到我的页面
    void intentTOSelfCenter();                                  //跳转到个人中心
    void intentToWelfNew();                                     //跳转到福利页面
    void intentToFirstPage();                                   //跳转到首页
    void intentToCol();                                         //收藏
    void changeQSNStatus();                                     //修改青少年模式
    void qsnNightLimitDialog();                                 //夜间禁止模式
    void qsnTimeLimitDialog();                                  //时间禁止模式
    void showRealNameNotice(int type);                          //显示实名认证提示
    void startAnim();                                           //启动动画
    void UpdateUI();                                            //更新ui
    void refreshSelf();                                         //刷新个人状态
    void refreshWelPop();                                       //福利图标
    void swichHall();                                           //切换到游戏大厅
}
