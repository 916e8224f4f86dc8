/*
 * Sends a set_visit_me_get API call carrying gindex and the login token from a new thread, and
 * discards the response.
 */
package main.box.logical;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.rbrs.OWeb;

public class LSetVisitor {
    public static void SetVisitor(final int gindex) {
        new Thread(new Runnable() {
            public void run() {
                OWeb.GetUrl(String.valueOf(DWebConfig.apiBase) + "?action=set_visit_me_get" + "&gindex=" + gindex + "&token=" + DRemberValue.Login.token, 10000);
            }
        }).start();
    }
}
