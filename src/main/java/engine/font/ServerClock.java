/*
 * Tracks server time in seconds: it is fetched once over HTTP, then advanced by a one-second
 * timer. getDateField syncs lazily when no timestamp is held, then splits the timestamp into
 * calendar fields in the device's default time zone. The singleton is created lazily. stopTimer
 * clears the timestamp so the next query syncs again.
 */
package engine.font;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import engine.game.async.NetworkUtil;

import org.json.JSONObject;

public class ServerClock {
    private static ServerClock instance;
    /**
     * Seconds since the epoch, or -1 while unsynced; it is volatile because the timer thread
     * increments it while callers read it.
     */
    private volatile int serverTimestamp = -1;
    private Timer tickTimer = new Timer();

    private ServerClock() {
    }

    public static ServerClock getInstance() {
        if (instance == null) {
            instance = new ServerClock();
        }
        return instance;
    }

    /**
     * field selects 0 year, 1 month (1 to 12), 2 day of month, 3 weekday (Monday 1 to Sunday 7), 4
     * hour, 5 minute or 6 second; other values return the raw timestamp. If the sync fails, the
     * result is -1 or 0 depending on the flag.
     */
    public int getDateField(int field, boolean returnMinusOneIfInvalid) {
        int val = 0;
        if (serverTimestamp == -1) {
            syncServerTime();
        }

        if (serverTimestamp == -1) {
            val = returnMinusOneIfInvalid ? -1 : val;
        } else {
            val = serverTimestamp;
            Calendar calendar = Calendar.getInstance();
            // The 1000L factor keeps the product in long, so large second counts do not overflow
            // int.
            calendar.setTimeInMillis(val * 1000L);
            switch (field) {
                case 0:
                    val = calendar.get(Calendar.YEAR);
                    break;
                case 1:
                    val = calendar.get(Calendar.MONTH) + 1;
                    break;
                case 2:
                    val = calendar.get(Calendar.DATE);
                    break;
                case 3:
                    int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    // Calendar counts Sunday as 1, so subtracting one makes Sunday 0, which maps
                    // to 7.
                    val = week == 0 ? 7 : week;
                    break;
                case 4:
                    val = calendar.get(Calendar.HOUR_OF_DAY);
                    break;
                case 5:
                    val = calendar.get(Calendar.MINUTE);
                    break;
                case 6:
                    val = calendar.get(Calendar.SECOND);
                    break;
            }
        }

        return val;
    }

    /**
     * Blocks the calling thread for up to 5000 ms while the request runs, and does nothing without
     * a network.
     */
    private void syncServerTime() {
        if (!NetworkUtil.isNetworkAvailable(MyApplication.AppContext)) {
            return;
        }

        OrgHasnMap hashMap = new OrgHasnMap()
                .put("action", "get_server_time")
                .put("uid", MyApplication.userData.login.uid)
                .put("token", MyApplication.userData.login.token);

        try {
            String json = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(hashMap.getHashMap())
                    .setTimeout(5000)
                    .getResultSynBeString();

            if (json != null) {
                JSONObject object = new JSONObject(json);
                if (object != null && object.optInt("status") == 1) {
                    JSONObject data = object.optJSONObject("data");
                    if (data != null) {
                        serverTimestamp = data.optInt("timestramp", -1);
                        // Ticking starts only after a reply with status 1 and a data object.
                        tickTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                ServerClock.this.serverTimestamp++;
                            }
                        }, 0, 1000);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A cancelled java.util.Timer accepts no new tasks, so a fresh timer replaces it and the next
     * sync resumes ticking.
     */
    public void stopTimer() {
        tickTimer.cancel();
        tickTimer = new Timer();
        this.serverTimestamp = -1;
    }
}
