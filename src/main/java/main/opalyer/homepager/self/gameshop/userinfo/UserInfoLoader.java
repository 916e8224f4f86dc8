/*
 * Refreshes the logged-in user's basket and profile on a daemon thread, then notifies one static
 * listener that the refresh has ended.
 */
package main.opalyer.homepager.self.gameshop.userinfo;

import main.opalyer.MyApplication;

public class UserInfoLoader {
    /**
     * A single static slot: each setListener call replaces the previous listener.
     */
    public static UserInfoListener listener;

    public static void setListener(UserInfoListener listener) {
        UserInfoLoader.listener = listener;
    }

    /**
     * 更新个人信息
     */
    public static void refreshUserInfo(){
        Runnable thread = new Runnable() {
            @Override
            public void run() {
                // With no login, neither the refresh nor the callback happens, so a waiting
                // listener is never called.
                if (MyApplication.userData.login!=null){
                    MyApplication.userData.login.getBuybasket();
                    MyApplication.userData.login.getUserInfo();
                    if (listener != null) {
                        listener.userInfoOver();
                    }
                }
            }
        };

        Thread td = new Thread(thread);
        td.setDaemon(true);
        td.start();
    }

    public interface UserInfoListener{
        void userInfoOver();
    }
}
