/*
 * Tracks daily play time for users who are neither verified nor paying, using a RealInfoCache that
 * stores a session start, a day stamp, accumulated minutes and the day a prompt was last shown.
 * recordUsageTime(1) marks a session start, recordUsageTime(2) adds the elapsed minutes, and any
 * other id, or a verified or paying user, clears the cache. isOverTimeLimit reports 60 or more
 * minutes once per stored day and records that day. isUsedToday compares that recorded day with
 * today. Each call builds its own cache and calls loadStar before reading fields.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.realnameverify;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import main.opalyer.MyApplication;
import main.opalyer.account.RealInfoCache;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;

/**
 * @Description 校验用户是否玩超过一小时的方法
 */

public class TrialTimeLimit {
    public static void recordUsageTime(int buttonId) {
        try {
            RealInfoCache cache = new RealInfoCache();
            cache.ensureDirs();
            if (MyApplication.userData.login.realName == 0 && !MyApplication.userData.login.isPay) {
                if (buttonId == 1) {
                    cache.loadStar();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // Formatting the date and parsing it back truncates it to local midnight, so
                    // getTime gives the start of today as the day stamp.
                    Date today = sdf.parse(sdf.format(new Date()));

                    // Both branches save the new start, but only a change of day resets the
                    // accumulated minutes to zero.
                    if (today.getTime() == cache.starEnd) {
                        cache.saveStar(System.currentTimeMillis(), today.getTime());
                    } else {
                        cache.saveStar(System.currentTimeMillis(), today.getTime());
                        cache.saveMinDurPlay(0);
                    }
                } else if (buttonId == 2) {
                    cache.loadStar();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date today = sdf.parse(sdf.format(new Date()));

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int min = calendar.get(Calendar.MINUTE);
                    // Gives the minutes since local midnight; for example, 14:30 gives 14*60+30 =
                    // 870.
                    int minSec = hour * 60 + min;

                    cache.saveStar(System.currentTimeMillis(), today.getTime());

                    // If the stored day is today, the elapsed whole minutes since the stored start
                    // are added to the total. Otherwise the total is set to the minutes elapsed
                    // today, such as 870 at 14:30.
                    if (today.getTime() == cache.starEnd) {
                        long useTime = System.currentTimeMillis() - cache.starStart;
                        cache.saveMinDurPlay(cache.minDurPlay + (int) (useTime / 1000 / 60));
                    } else {
                        cache.saveMinDurPlay(minSec);
                    }
                } else {
                    cache.clearCacheFile();
                }
            } else {
                cache.clearCacheFile();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public static boolean isOverTimeLimit() {
        boolean isOver = false;
        try {
            if (MyApplication.userData.login.realName == 0 && !MyApplication.userData.login.isPay) {
                RealInfoCache cache = new RealInfoCache();
                cache.ensureDirs();

                cache.loadStar();
                // The limit fires only when at least 60 minutes are stored and the stored day
                // differs from the day the prompt was last recorded.
                if (cache.newShowTime != cache.starEnd && cache.minDurPlay >= 60) {
                    isOver = true;
                }

                if (isOver) {
                    // Saving starEnd as the shown day is what isUsedToday later compares with
                    // today's midnight.
                    cache.saveShowNew(cache.starEnd);
                    try {
                        ComUOfflineManager.getInstance().sendRealNameShow();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isOver;
    }

    public static boolean isUsedToday() {
        try {
            // Only unverified, non-paying users are checked. For everyone else, and on any
            // exception, the result is false.
            if (MyApplication.userData.login.realName == 0 && !MyApplication.userData.login.isPay) {
                RealInfoCache cache = new RealInfoCache();
                cache.ensureDirs();

                cache.loadStar();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date today = sdf.parse(sdf.format(new Date()));

                if (cache.newShowTime == today.getTime()) {
                    return true;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
