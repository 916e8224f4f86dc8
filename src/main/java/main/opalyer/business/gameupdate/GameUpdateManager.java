/*
 * Runs game updates in the background. prepareUpdates or startDownload put game indexes on
 * DownManager's waiting queue, and a worker thread from startUpdateThread drains that queue one
 * entry at a time. For each entry it refreshes quality data with GameQualityFetcher, builds a
 * download list and hands it to GameFileUpdater through prepareGame with retries, then tells the
 * listener on the handler's thread. The queue and the over-data records live in the DownManager
 * singleton and are shared with the rest of the download code.
 */
package main.opalyer.business.gameupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.data.DDownFileList;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.business.gameupdate.download.GameFileUpdater;
import main.opalyer.business.gameupdate.download.GameQualityFetcher;
import main.opalyer.business.localgame.data.DGameDataRe;

public class GameUpdateManager {
    /**
     * Created lazily on the first getInstance call, using the application context.
     */
    private static GameUpdateManager instance;

    public GameFileUpdater updater;
    public Context context;
    Handler handler;
    UpdateListener listener;

    private GameUpdateManager(Context context) {
        this.updater = new GameFileUpdater();
        // Bound to the looper of whichever thread first builds the instance, so listener callbacks
        // arrive on that thread.
        this.handler = new Handler(Looper.myLooper());
        this.context = context;
    }

    public static GameUpdateManager getInstance() {
        if (instance == null) {
            synchronized (GameUpdateManager.class) {
                if (instance == null) {
                    instance = new GameUpdateManager(MyApplication.AppContext);
                }
            }
        }
        return instance;
    }

    /**
     * Each call starts another thread that never ends, so repeated calls give several workers
     * polling the same queue.
     */
    public void startUpdateThread() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // An empty queue is polled once a second.
                        if (DownManager.getInstance().getWaitingIndexes().size() <= 0) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            continue;
                        }
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        List<Integer> list = DownManager.getInstance().getWaitingIndexes();
                        int waitingIndex = list.get(0).intValue();
                        if (DownManager.getInstance().getOverData(waitingIndex, "") == null) {
                            // An index with no over data is dropped from the head so that later
                            // entries can be handled.
                            list.remove(0);
                            continue;
                        }
                        DGameDataRe gameDataRe = DownManager.getInstance().getOverData(waitingIndex, "").gameData;
                        boolean isRestart = DownManager.getInstance().getOverData(waitingIndex, "").isDOwnOneTime;
                        // The head is removed only after its over data has been read, so a game
                        // whose data is null is still dropped rather than retried.
                        DownManager.getInstance().getWaitingIndexes().remove(0);

                        if (gameDataRe == null) {
                            continue;
                        }

                        GameQualityFetcher qualityFetcher = new GameQualityFetcher();
                        // Fills the quality fields of gameDataRe in place; qualityOph is then
                        // passed into the download list.
                        qualityFetcher.fetchQualitySync(gameDataRe);

                        DDownFileList downFileList = new DDownFileList(
                                gameDataRe.guid, gameDataRe.version + "", gameDataRe.name,
                                gameDataRe.description, gameDataRe.title, gameDataRe.gindex,
                                gameDataRe.qualityOph, "", "", "", "");
                        downFileList.isDownOneTime = isRestart;
                        int attempt = 0;
                        // Up to nine tries, attempts 0 to 8, each passing its attempt number on to
                        // the updater.
                        while (attempt < 9) {
                            if (prepareGame(downFileList, attempt)) {
                                break;
                            }
                            attempt++;
                        }
                        // The listener hears the index even when all nine tries fail.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onUpdateFinished(waitingIndex);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception is printed and the loop goes on with the next pass.
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Queues every finished game flagged isNeedUpdate whose record id is empty, then reports
     * whether the waiting queue holds anything, including entries queued earlier.
     */
    public boolean prepareUpdates() {
        for (int i = 0; i < DownManager.getInstance().getOverList().size(); i++) {
            if (((DDownOverData) DownManager.getInstance().getOverList().get(i)).isNeedUpdate) {
                if (((DDownOverData) DownManager.getInstance().getOverList().get(i)).idRecord.equals("")) {
                    DownManager.getInstance().addWaiting(
                            ((DDownOverData) DownManager.getInstance().getOverList().get(i)).gindex,
                            "", false);
                }
            }
        }
        if (DownManager.getInstance().getWaitingIndexes().size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Both queue operations use an empty record id, the same key the worker uses when it reads
     * over data.
     */
    public boolean startDownload(int gameIndex, boolean restart) {
        return DownManager.getInstance().addWaiting(gameIndex, "", restart);
    }

    public boolean pauseDownload(int gameIndex) {
        return DownManager.getInstance().removeWaiting(gameIndex, "");
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    /**
     * retryCount reaches GameFileUpdater.downloadGame as its second argument, which is passed on
     * to DownFileMap.
     */
    public Boolean prepareGame(DDownFileList list, int retryCount) {
        return updater.downloadGame(list, retryCount);
    }
}
