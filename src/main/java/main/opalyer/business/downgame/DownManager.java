/*
 * Keeps the app-wide download state in the single instance returned by getInstance: downloads in
 * progress, finished games, waiting game ids, and one DownTaskWorker per download keyed by
 * DownGameConstants.buildTaskKey. startDownloads rebuilds the lists from the game folders under
 * OrgConfigPath.PathBase, restoring finished games first so restoreDownloads can skip them.
 * addDownload registers each download and starts its worker. Download entries use type 1 for
 * running and 2 for waiting; addDownload, removeDownload, resumeTask and adjustRunning move
 * entries between them. A once-a-second background loop drives the update callbacks. onProgress,
 * onStateChanged and onFinish forward events to the listeners.
 */
package main.opalyer.business.downgame;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.task.TaskExecutor;
import main.opalyer.business.downgame.data.BDownCheck;
import main.opalyer.business.downgame.data.DDownFileList;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.homepager.mygame.trygame.data.TryGameData;
import main.opalyer.file.FileBuffer;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.FileUtils;
import main.opalyer.yongset.qsn.config.QsnChecker;

import rx.functions.Func1;

/**
 * 下载管理器
 */
public class DownManager {

    private String tag = "DownManager";
    /**
     * Becomes true only at the end of restoreDownloads; startDownloads skips restoring once it is
     * set.
     */
    public boolean initialized = false;

    /**
     * 全部任务
     */
    private ConcurrentHashMap<String, DownTaskWorker> workers = new ConcurrentHashMap<>();
    /**
     * 下载任务列表
     */
    private List<DDownFileList> downloadingList = Collections.synchronizedList(new ArrayList<DDownFileList>());
    /**
     * 完成任务列表
     */
    private List<DDownOverData> overList = Collections.synchronizedList(new ArrayList<DDownOverData>());
    /**
     * 等待任务列表
     */
    private List<Integer> waitingIndexes = Collections.synchronizedList(new ArrayList<Integer>());

    /**
     * The background loop calls overListener when this list is non-empty and nothing is
     * downloading.
     */
    public List<TryGameData.TryGame> tryGameList = Collections.synchronizedList(new ArrayList<TryGameData.TryGame>());
    /**
     * 监听
     */
    private DownStateListener downListener;
    private DownGameCallback progressListener;
    private DownGameCallback localGameUpdateListener; //更新的回调

    private DownGameCallback overListener;

    private static volatile DownManager instance = null;
    /**
     * volatile so the background loop thread sees the writes made by release and
     * startBackgroundTask.
     */
    volatile boolean stopped;
    private boolean backgroundStarted = false;
    /**
     * Set by setListener together with gameIdRecord. Only events for this pair reach downListener,
     * and startDownloads mode 1 restores this game first.
     */
    private int gameIndex;

    private String gameIdRecord;

    private DownManager() {

    }

    /**
     * Builds the manager lazily. release sets instance to null, so the next call creates a fresh
     * manager with empty lists.
     */
    public static synchronized DownManager getInstance() {
        if (instance == null) {
            synchronized (DownManager.class) {
                if (instance == null) {
                    instance = new DownManager();
                }
            }
        }
        return instance;
    }

    /**
     * 开始后台循环任务
     */
    public void startBackgroundTask() {
        stopped = false;
        if (backgroundStarted) {
            return;
        }
        // Runs runBackgroundLoop on an RxJava io thread. The loop returns only after stopped is
        // set, so the main-thread subscriber receives null only then and ignores it.
        rx.Observable.just("").map(new Func1<String, Integer>() {
            @Override
            public Integer call(String s) {
                runBackgroundLoop();
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                onResult(integer);
            }

            public void onResult(Integer integer) {

            }
        });
    }


    private void logMemory() {
        int maxMemory = (int) Runtime.getRuntime().maxMemory() / 1024 / 1024;
        long totalMemory = (int) Runtime.getRuntime().totalMemory() / 1024 / 1024;
        long freeMemory = (int) Runtime.getRuntime().freeMemory() / 1024 / 1024;
        Logger.debug(tag, "---> maxMemory=" + maxMemory + "M,totalMemory=" + totalMemory + "M,freeMemory=" + freeMemory + "M");
    }

    /**
     * 关闭后台任务
     */
    public void release() {
        // The background loop notices stopped at its next one-second check and then exits.
        stopped = true;
        instance = null;
    }

    // 后台循环，每秒检查下载列表并通知监听，直到停止。
    private void runBackgroundLoop() {
        // Set on the loop's own thread once it begins; startBackgroundTask checks this flag.
        backgroundStarted = true;
        while (true) {
            try {
                // 睡眠，不费cpu
                Logger.debug(tag, "后台运行中");

                // The sleep comes before the stopped check, so release is noticed at most about
                // one second later.
                Thread.sleep(1000);
                runSeconds++;
                if (stopped) {
                    break;
                }
                // While anything is downloading, only localGameUpdateListener is updated.
                // overListener is updated only when nothing is downloading and tryGameList is
                // non-empty.
                if (getDownloadingList().size() > 0) {
                    if (localGameUpdateListener != null) {
                        Logger.debug(tag,"downLocalGameUpdateListener  update");
                        localGameUpdateListener.onUpdate();
                    }
                } else {
                    if (getTryGameList().size()>0) {
                        if (overListener != null) {
                            overListener.onUpdate();
                        }
                    }
                }

             // Runs on every iteration, whether or not anything is downloading.
             QsnChecker.checkQsnReminder();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    public List<TryGameData.TryGame> getTryGameList() {
        return tryGameList;
    }

    public void setTryGameList(List<TryGameData.TryGame> tryGameList) {
        this.tryGameList = tryGameList;
    }

    //运行的时间
    public int runSeconds = 0;

    /**
     * 正在下载的任务执行数自动调整，
     */
    private synchronized void adjustRunning(int removeDownIndex) {
        // 需要维持运行中的任务
        int size = downloadingList.size();
        // A negative removeDownIndex promotes the first waiting entry (type 2) to running. A
        // non-negative one demotes the first running entry other than that position. For example,
        // with entries 0 and 1 running and entry 2 just resumed, entry 0 becomes waiting.
        if (size > 0) {
            if (removeDownIndex < 0) {
                // 恢复第一个等待中的任务
                for (int i = 0; i < size; i++) {
                    if (downloadingList.get(i).type == 2) {
                        downloadingList.get(i).type = 1;
                        break;
                    }
                }
            } else {
                for (int i = 0; i < size; i++) {
                    if (removeDownIndex == i) {
                        continue;
                    }
                    if (downloadingList.get(i).type == 1) {

                        downloadingList.get(i).type = 2;
                        // 找到一个运行中的任务改为等待，退出。
                        break;
                    }
                }
            }
        }
    }

    /**
     * 当前下载中的任务数
     */
    private int countDownloading() {
        int ret = 0;
        // Iterating a synchronizedList needs its own lock held, as Collections.synchronizedList
        // requires. Only type 1 entries are counted.
        synchronized (downloadingList) {
            for (DDownFileList dfl : downloadingList) {
                if (dfl.type == 1) {
                    ret++;
                }
            }
        }
        Logger.debug(tag, "getDownningTaskCount:" + ret);
        return ret;
    }

    /**
     * 增加新的下载任务 (游戏id gameIndex, 地址 idRecord)
     */
    public synchronized boolean addDownload(int gameIndex, DDownFileList down) {
        // Game id 0 is rejected outright.
        if (gameIndex == 0) {
            return false;
        }
        // A pair already in the list is rejected, so a download restored twice is added once. The
        // check uses the gameIndex argument together with down.idRecord.
        int exist = indexOfDownload(gameIndex, down.idRecord);
        if (exist >= 0) {
            return false;
        }
        int runningCount = countDownloading();
        // With two already running, the new download is added as waiting. restoreDownloads sets
        // type 2 before calling, so restored downloads always start as waiting.
        if (runningCount >= 2) {
            //超过2 个东西 需要将其暂停
            down.type = 2;
        }
        downloadingList.add(down);
        String key = DownGameConstants.buildTaskKey(gameIndex, down.idRecord);
        // A new worker replaces any earlier one under the same key, and its thread starts at once
        // whatever the entry's type.
        workers.put(key, new DownTaskWorker());
        workers.get(key).start(gameIndex, down.idRecord);
        return true;
    }

    /**
     * 删除已下载完成的任务 (由游戏id gindex, 地址 idRecord 来确定)
     */
    public boolean deleteDown(int gindex, String idRecord) {
        // Same removal as removeOverData, but reports whether the pair was found.
        int index = indexOfOverData(gindex, idRecord);
        if (index < 0) {
            return false;
        }
        overList.remove(index);
        return true;
    }

    /**
     * 删除下载中的任务 从列表中删除下载任务
     */
    public boolean removeDownload(int gameid, String idRecord) {
        int index = indexOfDownload(gameid, idRecord);
        if (index < 0) {
            return false;
        }
        downloadingList.remove(index);
        // Removing a download frees a running slot, so the first waiting entry is promoted.
        adjustRunning(-1);
        return true;
    }

    /**
     * 下载任务在列表中的索引位置
     */
    public int indexOfDownload(int gameIndex, String idRecord) {
        int index = -1;
        // The list can be set to null through setDownloadingList. The search then recreates an
        // empty list and reports not found.
        if (downloadingList == null) {
            downloadingList = Collections.synchronizedList(new ArrayList<DDownFileList>());
            return index;
        }
        for (int i = 0; i < downloadingList.size(); i++) {
            if (downloadingList.get(i).gindex == gameIndex
                    && downloadingList.get(i).idRecord.equals(idRecord)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 增加已下载完成的任务 (由游戏id id,地址 idRecord, 来确定)
     */
    public synchronized boolean addOverData(DDownOverData over) {
        // A pair already in overList is rejected, so repeated restores add each finished game
        // once.
        int exist = indexOfOverData(over.gindex, over.idRecord);
        if (exist >= 0) {
            return false;
        }
        overList.add(over);
        return true;
    }

    /**
     * 获取下载完成的任务在列表中位置
     */
    public int indexOfOverData(int gameIndex, String idRecord) {
        int index = -1;
        if (overList == null) {
            overList = Collections.synchronizedList(new ArrayList<DDownOverData>());
            return index;
        }
        for (int i = 0; i < overList.size(); i++) {
            if (overList.get(i).gindex == gameIndex
                    && overList.get(i).idRecord.equals(idRecord)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 在等待列表中添加一个任务，成功返回true，失败返回false.
     */
    public boolean addWaiting(int gameindex, String idRecord, boolean isDownOneTime) {
        int exist = indexOfWaiting(gameindex, idRecord);
        if (exist >= 0) {
            return false;
        }
        // Only the game id is stored; idRecord affects nothing beyond the indexOfWaiting check.
        waitingIndexes.add(gameindex);
        if (isDownOneTime) {
            try {
                // Marks the finished entry stored with an empty idRecord. When none exists,
                // getOverData returns null, and the resulting exception is caught and printed.
                DownManager.getInstance().getOverData(gameindex, "").isDOwnOneTime = isDownOneTime;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public boolean removeWaiting(int gameindex, String idRecord) {
        int index = indexOfWaiting(gameindex, idRecord);
        if (index < 0) {
            return false;
        }
        // index is an int, so List.remove(int) removes by position rather than searching for the
        // value.
        waitingIndexes.remove(index);
        return true;
    }

    public List<Integer> getWaitingIndexes() {
        return waitingIndexes;
    }

    public int indexOfWaiting(int gameindex, String idRecord) {
        int index = -1;
        if (waitingIndexes == null) {
            waitingIndexes = Collections.synchronizedList(new ArrayList<Integer>());
            return index;
        }
        // Only a null or empty idRecord is searched; any other value returns -1.
        if (!TextUtils.isEmpty(idRecord)) {
            return index;
        }
        for (int i = 0; i < waitingIndexes.size(); i++) {
            // The Integer is unboxed, so ids are compared by value.
            if (waitingIndexes.get(i) == gameindex) {
                index = i;
                break;
            }
        }
        return index;
    }

    public List<DDownFileList> getDownloadingList() {
        return downloadingList;
    }

    public void setDownloadingList(List<DDownFileList> downloadingList) {
        this.downloadingList = downloadingList;
    }

    public ConcurrentHashMap<String, DownTaskWorker> getWorkers() {
        return workers;
    }

    public void setWorkers(ConcurrentHashMap<String, DownTaskWorker> workers) {
        this.workers = workers;
    }

    /**
     * 下载任务全部完成调用这个方法 gameIndex 游戏id ，idRecord 游戏地址
     */
    public void onFinish(int gameIndex, String idRecord) {
        Logger.debug(tag, "onFinish");
        // progressListener and localGameUpdateListener hear every download's finish. downListener
        // hears only that of the pair given to setListener.
        if (progressListener != null) {
            progressListener.onFinish();
        }

        if (localGameUpdateListener != null) {
            localGameUpdateListener.onFinish();
        }

        if (this.gameIndex == gameIndex && gameIdRecord.equals(idRecord)) {
            if (downListener == null) {
                return;
            } else {
                downListener.onFinish();
            }
        }
    }

    /**
     * 当修改下载任务中进度时调用这个方法 gameIndex 游戏id ，进度百分比，idRecord 游戏地址
     */
    public void onProgress(int gameIndex, int progress, String idRecord, String speed) {
        if (progressListener != null) {
            progressListener.onUpdate();
        }
        // As in onFinish, only the pair chosen by setListener receives the progress, record and
        // speed.
        if (this.gameIndex == gameIndex && gameIdRecord.equals(idRecord)) {
            if (downListener == null) {
                return;
            } else {
                downListener.onProgress(progress, idRecord, speed);
            }
        }
    }

    /**
     * 任务状态改变时调用这个方法 - 游戏id，状态 ，idRecord 游戏地址
     */
    public void onStateChanged(int gameIndex, int state, String idRecord) {
        // Unlike onFinish and onProgress, no general listener is told of state changes.
        if (this.gameIndex == gameIndex && gameIdRecord.equals(idRecord)) {
            if (downListener == null) {
                return;
            } else {
                downListener.onStateChanged(state);
            }
        }
    }

    public DownStateListener getDownListener() {
        return downListener;
    }

    /**
     * Chooses the single download that downListener follows; each call replaces the previous
     * listener and pair.
     */
    public void setListener(DownStateListener downListener, int gameIndex, String gameIdRecord) {
        this.downListener = downListener;
        this.gameIndex = gameIndex;
        this.gameIdRecord = gameIdRecord;
    }

    public List<DDownOverData> getOverList() {
        return overList;
    }

    public void setOverList(List<DDownOverData> overList) {
        this.overList = overList;
    }

    public void removeOverData(int gindex, String id) {
        int count = overList.size();
        int index = -1;
        // Removes only the first matching entry and does nothing when the pair is absent.
        for (int i = 0; i < count; i++) {
            if (overList.get(i).gindex == gindex
                    && overList.get(i).idRecord.equals(id)) {
                index = i;
                break;
            } else {
                continue;
            }
        }
        if (index != -1) {
            overList.remove(index);
        }
    }

    public List<Integer> getOverGameIndexes() {
        try {
            // Copies the game ids into a new list, so callers can change it without touching
            // overList. null is returned if the copy throws.
            List<Integer> indexs = new ArrayList<Integer>();
            for (int i = 0; i < overList.size(); i++) {
                indexs.add(overList.get(i).gindex);
            }

            return indexs;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    // 根据游戏索引 和 id 获取文件
    public DDownFileList getDownloadFile(int gameindex, String id) {
        try {
            int count = downloadingList.size();
            // Returns null for an empty list, a missing pair or any exception; DownFileTask.run
            // stops when it gets null.
            if (count == 0) {
                return null;
            }
            int index = -1;
            for (int i = 0; i < count; i++) {
                if (downloadingList.get(i).gindex == gameindex
                        && downloadingList.get(i).idRecord.equals(id)) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                return null;
            }
            return downloadingList.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取下载完成的数据对象
    public DDownOverData getOverData(int gameindex, String id) throws Exception {
        // Although declared to throw, every exception is caught here, and a missing pair gives
        // null.
        try {
            int searchIndex = -1;
            int size = overList.size();
            for (int i = 0; i < size; i++) {
                if (overList.get(i).gindex == gameindex && overList.get(i).idRecord.equals(id)) {
                    searchIndex = i;
                    break;
                } else {
                    continue;
                }
            }
            if (searchIndex < 0 || searchIndex >= overList.size()) {
                return null;
            }
            return overList.get(searchIndex);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void pauseTask(int index) {
        // index is a position in downloadingList, not a game id, and get throws for an
        // out-of-range position. Pausing does not promote a waiting download.
        if (downloadingList.get(index) != null) {
            downloadingList.get(index).type = 2;
        }
    }

    public void resumeTask(int index, boolean isdownone) {
        if (downloadingList.get(index) != null) {
            downloadingList.get(index).type = 1;
            if (isdownone) {
                // isDownOneTime lets DownFileTask ignore the Wi‑Fi-only setting for this download.
                downloadingList.get(index).isDownOneTime = true;
            }
            int dowingCount = countDownloading();

            // When resuming leaves three running, the first running entry other than index is set
            // waiting, so the resumed one keeps its slot.
            if (dowingCount > 2) {
                adjustRunning(index);
            }
        }
    }

    /**
     * 从磁盘恢复下载数据
     */
    public boolean restoreDownloads() {
        // 从磁盘根目录扫描所有游戏id

        String mydisk = OrgConfigPath.PathBase;
        // One entry per game folder. A null result ends the restore with false and leaves
        // initialized false.
        String[] paths = new File(mydisk).list();
        String pathmod;
        List<String> pathsList;
        pathsList = new ArrayList<String>();
        if (paths == null) {
            return false;
        }
        // 扫描所有游戏id目录，找出带有下载状态文件的目录。
        for (int i = 0; i < paths.length; i++) {
            pathmod = mydisk + paths[i] + "/down.status";
            File descoinc = new File(pathmod);
            if (descoinc.exists()) {
                pathsList.add(mydisk + paths[i] + "/down.status");
            }
        }

        // 未下载完成的游戏加入下载列表，并置为等待。

        for (int i = 0; i < pathsList.size(); i++) {
            DDownFileList downfilelist = new DDownFileList(pathsList.get(i));
            BDownCheck d = new BDownCheck(downfilelist);
            // A game already in overList is not restored as a download, which is why
            // startDownloads runs restoreOverGames first.
            int index = indexOfOverData(downfilelist.gindex,
                    downfilelist.idRecord);
            if (index == -1) {
                downfilelist.type = 2;

                addDownload(downfilelist.gindex, downfilelist);
            } else {
                Logger.debug("WEB", "没有通过校验:" + downfilelist.gameDataName);
            }
        }
        // 读取遗留文件
        pathmod = (OrgConfigPath.PathBase + "/downtaskqueue/");
        File descoinc = new File(pathmod);
        if (descoinc.exists()) {
            String titlePath[] = descoinc.list();
            List<String> titleList = new ArrayList<String>();
            for (int i = 0; i < titlePath.length; i++) {
                titleList.add(OrgConfigPath.PathBase + "/downtaskqueue/"
                        + titlePath[i]);
            }
            for (int i = 0; i < titleList.size(); i++) {
                DDownFileList f = new DDownFileList();
                f.readOldWait(titleList.get(i));
                f.type = 2;
                File t = new File(titleList.get(i));
                // Deleted whether or not the game is added, so the queue entry of a game that is
                // already finished is simply dropped.
                if (t.exists()) {
                    t.delete();
                }
                // 查找 是否存在
                int index = indexOfOverData(f.gindex, f.idRecord);
                if (index == -1) {
                    f.WriteDownFile();
                    this.addDownload(f.gindex, f);
                }
            }
        }
        initialized = true;
        return true;
    }

    /**
     * 从磁盘恢复已下载完成的游戏信息
     */
    public boolean restoreOverGames() {
        String mydisk = OrgConfigPath.PathBase;
        String[] paths = new File(mydisk).list();
        String pathmod;
        List<String> pathsList;
        pathsList = new ArrayList<String>();
        if (paths == null) {
            return false;
        }
        // 扫描所有游戏id目录，找出已下载完成的游戏。
        for (int i = 0; i < paths.length; i++) {
            // A folder counts as finished when it has game.in. Its down.status is deleted so
            // restoreDownloads will not resume it.
            pathmod = mydisk + paths[i] + "/game.in";
            File descoinc = new File(pathmod);
            Logger.debug(tag, "recCommonVar pathsList+" + descoinc.getAbsolutePath());
            if (descoinc.exists()) {
                File pausingFile = new File(mydisk + paths[i] + "/down.status");
                if (pausingFile.exists()) {
                    pausingFile.delete();
                }
                String mapFile = OrgConfigPath.PathBase + paths[i]
                        + "/map.oge";
                String gameOgePath = OrgConfigPath.PathBase + paths[i]
                        + "/game.oge";
                String gameOgePath2 = OrgConfigPath.PathBase + paths[i]
                        + "/game.oge_old";
                // When both game.oge and game.oge_old exist, FileBuffer.renameFile is called with
                // the folder and those two names before validation.
                if (FileBuffer.exists(gameOgePath) && FileBuffer.exists(gameOgePath2)) {
                    // game.oge 与 game.oge_old 同时存在
                    FileBuffer.renameFile(OrgConfigPath.PathBase + paths[i],
                            "game.oge_old", "game.oge");
                }
                // Only folders where map.oge and game.oge pass FileUtils.isValidFile are listed.
                // The others keep game.in but have already lost down.status.
                if (FileUtils.isValidFile(mapFile) && FileUtils.isValidFile(gameOgePath)) {
                    pathsList.add(mydisk + paths[i] + "/game.in");
                }
            }
        }
        // 将已下载完成的游戏添加到列表中。
        for (int i = 0; i < pathsList.size(); i++) {
            // Each entry is built in its own try, so an unreadable game.in skips only that game.
            try {
                addOverData(new DDownOverData(pathsList.get(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * 根据游戏id和地址 获取下载状态 0未下载 1 下载中 2 下载结束
     */
    public int getDownState(int gindex, String recordId) {
        int state = 0;
        boolean isFound = false;
        // Finished entries are checked first, so a game in both lists reports 2. Each list is
        // iterated under its own lock.
        synchronized (overList) {
            for (DDownOverData downData : overList) {
                if (gindex == downData.gindex && downData.idRecord.equals(recordId)) {
                    state = 2;
                    isFound = true;
                    break;
                }
            }
        }
        if (isFound) {
            return state;
        }
        synchronized (downloadingList) {
            for (DDownFileList downing : downloadingList) {
                if (downing.gindex == gindex && downing.idRecord.equals(recordId)) {
                    state = 1;
                    isFound = true;
                    break;
                }
            }
        }
        if (isFound) {
            return state;
        }
        // A pair found in neither list gives 0.
        return state;
    }

    public int getOverCount() {
        return overList.size();
    }

    /**
     * 根据起始点位置获取游戏下载信息
     */
    public String[] getDownInfo(int startpos) {

        // Returns null for a position outside downloadingList. Otherwise the array holds title,
        // percent, done/total size, speed and bitmapPath.
        if (startpos < 0 || startpos >= getDownloadingList().size()) {
            return null;
        }

        String[] sb = new String[5];

        // This default title stays only if reading the entry throws. In that case the partly
        // filled array is still returned.
        String title = ResourceUtil.getString3(MyApplication.AppContext, R.string.pause_ing);
        sb[0] = title;

        try {
            if (getDownloadingList().size() > 0) {
                sb[0] = getDownloadingList().get(startpos).title;
            }

            // ====进度计算 开始
            int[] pa = computeProgress(getDownloadingList().get(startpos));
            int persent = pa[0];

            // The done size is estimated from the file-count percentage, so 40 percent of a total
            // of 5,000,000 gives 2,000,000. Both numbers are formatted by FileBuffer.formatSize.
            String layer = FileBuffer.formatSize((int) (persent * 0.01f * pa[1])) + "/" + FileBuffer.formatSize(pa[1]);
            // ====进度计算 结束

            sb[1] = String.valueOf(persent);
            sb[2] = layer;
            sb[3] = getDownloadingList().get(startpos).speed;
            sb[4] = getDownloadingList().get(startpos).bitmapPath;
            for (String perInfo : sb) {
                Logger.debug(tag, "s:" + perInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb;
    }

    // ====== 计算下载进度开始

    /**
     * 进度计算的具体实现，返回 {完成百分比, 需下载的总大小}
     */
    private int[] computeProgress(DDownFileList downing) {
        int[] recReturn = new int[2];
        int rNum = 0;
        int rTotal = 0;
        // 统计下载完成文件数
        int count;
        if (downing.files == null) {
            count = 0;
        } else {
            count = downing.files.size();
        }

        // A null or empty files list gives {0, 1}, which avoids a division by zero and a zero
        // total.
        if (count == 0) {
            recReturn[0] = 0;
            recReturn[1] = 1;
            return recReturn;
        }


        // for 循环开始
        for (int i = 0; i < count; i++) {
            if (downing.files.get(i).type == 1) {
                rNum++;
            }
            rTotal += downing.files.get(i).fileSize;
        }
        // for 循环结束
        float divide = rNum * 1.0f;
        float mod = count * 1.0f;

        // The cast truncates, so 1 written file of 3 gives 33.
        recReturn[0] = (int) (100 * (divide / mod));

        recReturn[1] = rTotal - downing.updateBeforeSize;
        return recReturn;
    }

    // ======= 计算下载进度结束

    /**
     * 返回任务在数组中索引位置
     */
    public int lastIndexOfDownload(int gindex, String idRecord) {
        int index = -1;
        if (0 == downloadingList.size()) {
            return index;

        }
        for (int i = 0; i < downloadingList.size(); i++) {
            if (gindex == downloadingList.get(i).gindex
                    && downloadingList.get(i).idRecord.equals(idRecord)) {
                index = i;
                // continue instead of break keeps scanning, so the last matching position is
                // returned.
                continue;
            }
        }
        return index;
    }

    public DownGameCallback getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(DownGameCallback progressListener) {
        this.progressListener = progressListener;
    }

    public void setLocalGameUpdateListener(DownGameCallback progressListener) {
        this.localGameUpdateListener = progressListener;
    }

    public DownGameCallback getOverListener() {
        return overListener;
    }

    public void setOverListener(DownGameCallback overListener) {
        this.overListener = overListener;
    }


    public boolean restoreGameByIndex(int index) {
        String mydisk = OrgConfigPath.PathBase;
        String pathmod;
        List<String> pathsList = new ArrayList<>();
        // 检查该游戏目录是否已下载完成。
        pathmod = mydisk + index + "/game.in";
        File descoinc = new File(pathmod);

        if (descoinc.exists()) {
            File pausingFile = new File(mydisk + index + "/down.status");
            if (pausingFile.exists()) {
                pausingFile.delete();
            }
            String mapFile = OrgConfigPath.PathBase + index
                    + "/map.oge";
            String gameOgePath = OrgConfigPath.PathBase + index
                    + "/game.oge";
            String gameOgePath2 = OrgConfigPath.PathBase + index + "/game.oge_old";
            if (FileBuffer.exists(gameOgePath) && FileBuffer.exists(gameOgePath2)) {
                // game.oge 与 game.oge_old 同时存在
                FileBuffer.renameFile(OrgConfigPath.PathBase + index, "game.oge_old", "game.oge");
            }
            if (FileUtils.isValidFile(mapFile) && FileUtils.isValidFile(gameOgePath)) {
                pathsList.add(mydisk + index + "/game.in");
            }
        }


        for (int i = 0; i < pathsList.size(); i++) {
            try {
                addOverData(new DDownOverData(pathsList.get(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        List<String> pathsList2 = new ArrayList<>();
        pathmod = mydisk + index + "/down.status";
        File description = new File(pathmod);
        // Reached with a down.status only when the folder has no game.in. Such a folder is
        // restored as a waiting download.
        if (description.exists()) {
            pathsList2.add(mydisk + index + "/down.status");
        }

        // 未下载完成时加入下载列表，并置为等待。
        for (int i = 0; i < pathsList2.size(); i++) {
            DDownFileList downfilelist = new DDownFileList(pathsList2.get(i));
            BDownCheck d = new BDownCheck(downfilelist);
            int j = indexOfOverData(downfilelist.gindex, downfilelist.idRecord);
            if (j == -1) {
                downfilelist.type = 2;
                addDownload(downfilelist.gindex, downfilelist);
            }
        }
        return true;
    }

    /**
     * @param mode 1 在后台恢复全部数据，并立即恢复当前游戏；其他值在当前线程恢复全部数据。
     */
    public void startDownloads(int mode) {
        // Restores only while initialized is false; it becomes true at the end of
        // restoreDownloads.
        if (!initialized) {
            if (mode == 1) {
                // In mode 1 the full restore runs on a TaskExecutor thread, while the game chosen
                // through setListener is restored on the calling thread at once. addOverData and
                // addDownload reject pairs already present, so a game reached by both paths is
                // listed once.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        restoreOverGames();
                        restoreDownloads();
                    }
                });

                restoreGameByIndex(gameIndex);
            } else {
                restoreOverGames();
                restoreDownloads();
            }
        }
    }
}
