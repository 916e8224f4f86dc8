package main.opalyer.homepager.self.gameshop.rechargeshopnew.util;

import main.opalyer.MyApplication;

/**
 * Real-name state of the current user as the pages show it.
 */
public class RealNameHelper {

    /** True while the user has no verified real name (realName 1 means verified). */
    public static boolean shouldShowNotice() {
        return MyApplication.userData == null || MyApplication.userData.login == null
                || MyApplication.userData.login.realName != 1;
    }
}
