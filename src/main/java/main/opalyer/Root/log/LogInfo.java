/*
 * Holds the fields of a user feedback or error report and formats them into a single line.
 * describe() first fills availMemory and totalMemory from ActivityManager, so those two fields are
 * set only after a describe() call. Fields never assigned print as "null" in the result.
 */
package main.opalyer.Root.log;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.format.Formatter;

/**
 * Error Log
 */

public class LogInfo {
    public String userId;
    public String gameName;
    public String deviceVersion;
    public String storeReward;
    public String story;
    public String suggest;
    public String logString;
    public String totalMemory;
    public String availMemory;

    public LogInfo() {

    }

    /**
     * storeReard is stored in storeReward and log in logString; totalMemory and availMemory are
     * left for describe().
     */
    public LogInfo(String userId, String gameName, String deviceVersion, String storeReard, String story, String suggest, String log) {
        this.userId = userId;
        this.gameName = gameName;
        this.deviceVersion = deviceVersion;
        this.storeReward = storeReard;
        this.story = story;
        this.suggest = suggest;
        this.logString = log;
    }

    /**
     * Returns null if any step throws, for example when the context yields no ActivityManager.
     */
    public String  describe(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            availMemory = Formatter.formatFileSize(context, info.availMem);
            // MemoryInfo.totalMem exists only from API 16, so older devices get a fixed message
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                totalMemory = Formatter.formatFileSize(context, info.totalMem);
            } else {
                totalMemory = "不支持获取总内存";
            }
            // Each field is written as label:value, separated by three spaces.
            String str = "userID:" + userId + "   " + "gameName:" + gameName + "   " + "DerviceVer:" + deviceVersion + "   " + "storeReward:" + storeReward
                    + "   " + "availMemory:" + availMemory + "   " + "totalMemory:" + totalMemory + "   " + "story:" + story + "   " + "suggest:" + suggest
                    + "   " + "logString:" + logString + "   ";
            return str;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }

    }
}
