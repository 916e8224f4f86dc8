package main.opalyer.Root;

import main.opalyer.Root.log.Logger;

/**
 * Channel statistics of game starts and purchases. Analytics only: a record is written to the
 * debug log and sent nowhere; the Sensors events of the same actions go through SensorsTracker.
 */
public class StatisticsManager {

    private static final String TAG = "StatisticsManager";
    private static StatisticsManager instance;

    public static synchronized StatisticsManager getInstance() {
        if (instance == null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    /**
     * A game-related event: kind, step, event id and the game index it concerns.
     */
    public void report(int kind, int step, String eventId, String gindex, boolean isStart, boolean isEnd) {
        Logger.debug(TAG, "report kind=" + kind + " step=" + step + " event=" + eventId + " gindex=" + gindex
                + " start=" + isStart + " end=" + isEnd);
    }

    /**
     * A purchase event: step 0 start, 1 success, 2 failure, with the pay type and goods id.
     */
    public void record(int kind, int step, int payType, String orderId, String eventId, int goodsId,
                       boolean isStart, String uid) {
        Logger.debug(TAG, "record kind=" + kind + " step=" + step + " payType=" + payType + " order=" + orderId
                + " event=" + eventId + " goods=" + goodsId + " start=" + isStart + " uid=" + uid);
    }
}
