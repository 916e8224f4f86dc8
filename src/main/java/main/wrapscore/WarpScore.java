/*
 * Opens an offer wall for the logged-in user. It first records an analytics event, then passes the
 * user id, prefixed by AcAdd, as the wall's user identifier.
 */
package main.wrapscore;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import main.box.data.DRemberValue;
import cn.waps.AppConnect;

public class WarpScore {
    static final String APPID = "YOUR_WAPS_APP_ID";

    static final String CHANEL = "default";

    /**
     * Prefixes a non-empty id with "ac", so "123" becomes "ac123"; an empty id stays empty.
     */
    private static String AcAdd(String str)
    {
        if (!str.equals(""))
            return "ac" + str;
        return "";
    }
    /**
     * 万普积分墙
     */
    public static void OpenWrapScoreWall(Context context)
    {
        TCAgent.onEvent(context,"主界面-个人中心-商店-万普积分");
        String ownneiId = AcAdd(DRemberValue.Login.uid);
        AppConnect.getInstance(APPID, CHANEL, context).showOffers(context,ownneiId);
    }
}
