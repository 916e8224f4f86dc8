/*
 * Runs a periodic check on a seven-day interval: upload() compares the current time with a
 * timestamp kept in the "uploadgame" preferences, and when the interval has passed it logs and
 * stores a new timestamp.
 */
package main.opalyer.Root.upload;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.Root.log.Logger;
import main.opalyer.util.SharedPrefs;

public class GameUploader {

    private String logTag = "UpLoadLocalGame";
    // 上报周期
    public static final int UPLOAD_INTERVAL_MS = 7 * 24 * 60 * 60 * 1000;
    private final String prefName = "uploadgame";
    private final String uploadTimeKey = "uploadgametime";

    public void upload() {

        try {
            SharedPrefs prefs = new SharedPrefs(MyApplication.AppContext,prefName);
            // A missing stamp reads as 0, so the difference is the whole current epoch time and a
            // first call is always due.
            long time = prefs.getLong(uploadTimeKey, 0);
            long curTime = System.currentTimeMillis();
            if (curTime - time >= UPLOAD_INTERVAL_MS) {
                Logger.debug(logTag,"上报游戏数据");
                // The stamp is renewed only on the due branch, so the next seven days are counted
                // from this run; the other branch keeps the old stamp.
                prefs.putLong(uploadTimeKey, curTime);
            } else {
                Logger.debug(logTag,"时间周期还没到，不用上报");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackItem(int item) {
        List<Integer> items = new ArrayList<>();
        try {
            items.add(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void storeItem(int item) {

        List<Integer> trackedItems = new ArrayList<>();
        try {
            trackedItems.add(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleItems(List<Integer> trackedItem) {

    }

}
