/*
 * Runs one game's download: it loads the game's file list from DownManager, fetches and stores the
 * map of files when no log exists, and lays out the combined data file. It then hands each pending
 * file to the worker's thread pool as a DownFileTask. The run loop polls once a second, reporting
 * progress and speed, queuing missing files again when the pool is idle, and moving the list's
 * type between 1 (downloading) and 3 (waiting for Wi-Fi) as the network and the user's Wi-Fi-only
 * setting change. When all files are done, onDownloadFinished shuts the worker down, writes the
 * completion record, reports, notifies and drops the task from DownManager. The worker for the
 * task key must be registered in DownManager before run, or submission fails and the task stops.
 */
package main.opalyer.business.downgame;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import com.engine.openglesengine.render.XorCipher;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.upload.GameUploader;
import main.opalyer.Root.log.Logger;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downgame.data.DDownFileList;
import main.opalyer.business.downgame.data.DDownOverData;
import main.box.data.DFileData;
import main.opalyer.business.downgame.data.GameResourceStatistics;
import main.opalyer.file.FileBuffer;
import main.opalyer.file.BitmapUtils;
import main.opalyer.NetWork.OrgOkhttp.OrgWeb;
import android.graphics.Bitmap;
import main.opalyer.util.FileUtils;
import engine.game.async.NetworkUtil;

public class DownGameTask implements Runnable {
    /**
     * Set at the start of run; prepareFiles and the private helpers read it, so they must only be
     * called after run has loaded it.
     */
    private DDownFileList downFileList;
    private int gameIndex;
    private String idRecord;
    private String logTag = "DownGameService";

    public DownGameTask(int index, String idRecord) {
        this.gameIndex = index;
        this.idRecord = idRecord;
    }

    @Override
    public void run() {
        // A null result means DownManager holds no such download, so the task ends with nothing to
        // do.
        downFileList = DownManager.getInstance().getDownloadFile(gameIndex, idRecord);

        if (null == downFileList) {
            return;
        }
        // A list that is already complete skips preparation and goes straight to the finishing
        // steps.
        if (downFileList.IsFinish()) {
            onDownloadFinished();
        } else if (prepareFiles()) {
            MyApplication.getNotificationManager().show(1, 0,
                    ResourceUtil.getString2(R.string.cur_cache_task), "", 0, false);
            // Fails when the list is empty or no worker is registered for the key, and the task
            // then stops without polling.
            if (!submitFileTasks()) {
                return;
            }
            String taskKey = DownGameConstants.buildTaskKey(gameIndex, idRecord);

            try {
                while (true) {
                    try {
                        // The one-second sleep is the speed interval. If nowLength is 3,145,728
                        // and afterlength is 2,097,152, the tick reports 1,048,576 bytes,
                        // formatted with a "/s" suffix. An interrupt is swallowed, so the loop
                        // keeps going.
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The loop ends as soon as the worker is removed from DownManager or its
                    // executor is cleared elsewhere.
                    if (null == DownManager.getInstance().getWorkers().get(taskKey) ||
                            null == ((DownTaskWorker) DownManager.getInstance().getWorkers().get(taskKey)).executor) {
                        break;
                    }

                    // Progress counts finished files, not bytes, so one large file can hold the
                    // percentage still for many ticks.
                    int progress = this.getProgressPercent();
                    this.downFileList.speed = FileBuffer.formatSizeShortLong(this.downFileList.nowLength - this.downFileList.afterlength) + "/s";
                    this.downFileList.afterlength = this.downFileList.nowLength;
                    Logger.debug(this.logTag, "data.speed:" + this.downFileList.speed);
                    DownManager.getInstance().onProgress(this.downFileList.gindex, progress,
                            this.downFileList.idRecord, this.downFileList.speed);
                    // With no network, progress is still reported each tick, but the finish check,
                    // resubmission and state switching wait until it returns.
                    if (!NetworkUtil.isNetworkAvailable(MyApplication.AppContext)) {
                        continue;
                    }

                    // These counts are snapshots taken by separate calls, and the cast requires
                    // the worker's executor to be a ThreadPoolExecutor.
                    long completedCount = ((ThreadPoolExecutor) ((DownTaskWorker) DownManager.getInstance().getWorkers().get(taskKey)).
                            executor).getCompletedTaskCount();
                    long taskCount = ((ThreadPoolExecutor) ((DownTaskWorker) DownManager.getInstance().getWorkers().get(taskKey)).
                            executor).getTaskCount();
                    long activeCount = ((ThreadPoolExecutor) ((DownTaskWorker) DownManager.getInstance().getWorkers().get(taskKey)).
                            executor).getActiveCount();
                    if (this.downFileList.IsFinish()) {
                        this.onDownloadFinished();
                        break;
                    }

                    // all submitted tasks are done but files are still missing: submit them again
                    if (completedCount == taskCount || completedCount + activeCount == taskCount) {
                        // Only a list in type 1 (downloading) gets its missing files queued again,
                        // so a list waiting for Wi-Fi does not restart fetching.
                        if (!this.downFileList.IsFinish() && 1 == this.downFileList.type) {
                            this.submitFileTasks();
                        }
                    }

                    // switch between downloading (1) and waiting for wifi (3) as the network changes
                    if (MyApplication.userData.inWifi && !this.downFileList.isDownOneTime &&
                            !NetworkUtil.isWifiConnected(MyApplication.AppContext) && NetworkUtil.isNetworkAvailable(MyApplication.AppContext)
                            && 1 == this.downFileList.type) {
                        // Wi-Fi-only is on, this is not a one-time download, and the device is on
                        // mobile data, so downloading pauses as type 3.
                        this.downFileList.type = 3;
                    }

                    if ((!MyApplication.userData.inWifi || this.downFileList.isDownOneTime) &&
                            !NetworkUtil.isWifiConnected(MyApplication.AppContext) &&
                            NetworkUtil.isNetworkAvailable(MyApplication.AppContext) && 3 == this.downFileList.type) {
                        // On mobile data, a paused list resumes when Wi-Fi-only is off or the
                        // download is one-time.
                        this.downFileList.type = 1;
                    }

                    if ((MyApplication.userData.inWifi || this.downFileList.isDownOneTime) &&
                            NetworkUtil.isWifiConnected(MyApplication.AppContext) && 3 == this.downFileList.type) {
                        // On Wi-Fi, a paused list resumes when Wi-Fi-only is on or the download is
                        // one-time.
                        this.downFileList.type = 1;
                    }

                    // The state is reported on every tick, even when it did not change.
                    DownManager.getInstance().onStateChanged(this.downFileList.gindex,
                            this.downFileList.type, this.downFileList.idRecord);
                    Logger.debug(this.logTag, "status:" + this.downFileList.type);
                }
            } catch (Exception e) {
                // Any exception ends both the loop and the task; the worker is not shut down on
                // this path.
                e.printStackTrace();
                return;
            }

        }
    }

    /**
     * Returns false only when the Wi-Fi-only gate blocks the map fetch or the map fetch runs out
     * of retries. In the second case the data file is still laid out and the list saved.
     */
    public boolean prepareFiles() {
        boolean success = true;

        // The map is fetched only when no download log exists; otherwise the files already loaded
        // into the list are used.
        if (!downFileList.isDownLogExist) {
            // Wi-Fi-only is on, the download is not one-time, and the device is on mobile data, so
            // nothing is fetched and no files are touched.
            if (MyApplication.userData.inWifi && !downFileList.isDownOneTime && !NetworkUtil.isWifiConnected
                    (MyApplication.AppContext) && NetworkUtil.isNetworkAvailable(MyApplication.AppContext)) {
                return false;
            }

            int retryCount = 0;

            boolean done = false;

            do {
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // DownFileMap runs before the count check, so it is called with counts 0 through
                // 9. If counts 0 to 8 all fail, the call at 9 is the tenth attempt, and the else
                // branch then gives up. The map is written only after a successful fetch below
                // count 9.
                if (this.downFileList.DownFileMap(retryCount) && retryCount < 9) {
                    if (this.writeMapFile(this.downFileList)) {
                        done = true;
                    }
                } else {
                    if (retryCount >= 9) {
                        success = false;
                        done = true;
                    } else {
                        ++retryCount;
                    }
                }
            }
            while (!done);
        }

        // A new data file gets the six-byte ORGMUL header, then one zero block of each pending
        // file's size, appended in list order.
        if (!(new File(downFileList.gameDataName)).exists()) {
            ArrayList<Byte> header = new ArrayList<>();
            FileBuffer.putRawString("ORGMUL", header);
            FileBuffer.writeBytesToFile(this.downFileList.gameDataName, header);

            for (int i = 0; i < this.downFileList.files.size(); ++i) {
                if (this.downFileList.files.get(i).type == -1) {
                    byte[] placeholder = new byte[this.downFileList.files.get(i).fileSize];

                    if (this.downFileList.files.get(i).fileName.contains(".bin")) {
                        // For .bin entries the zero block is passed through XorCipher.xor before
                        // appending; other entries are appended as plain zeros.
                        placeholder = XorCipher.getInstance().xor(placeholder);
                        FileBuffer.appendBytes(this.downFileList.gameDataName, placeholder);
                    } else {
                        FileBuffer.appendBytes(this.downFileList.gameDataName, placeholder);
                    }
                }
            }
        } else {
            // When the file exists, the first six bytes are read from BasePath and compared with
            // ORGMUL.
            byte[] headerBytes = FileBuffer.readGameChunk(this.downFileList.BasePath, 0, 6);

            if (!(new String(headerBytes)).equals("ORGMUL")) {
                // The header is rewritten at offset 0, and the zero blocks for pending files are
                // appended after the current end. Here, unlike the new-file branch, .bin blocks
                // are not passed through XorCipher.
                FileBuffer.writeAt(this.downFileList.gameDataName, 0, "ORGMUL".getBytes(), "");

                for (int i = 0; i < this.downFileList.files.size(); ++i) {
                    if (this.downFileList.files.get(i).type == -1) {
                        byte[] placeholder = new byte[this.downFileList.files.get(i).fileSize];
                        FileBuffer.appendBytes(this.downFileList.gameDataName, placeholder);
                    }
                }
            }
        }

        // This runs after the layout, whether or not the map step succeeded.
        this.downFileList.WriteDownFile();

        for (int i = 0; i < this.downFileList.files.size(); ++i) {

            this.downFileList.files.get(i).disPlay(i);
        }

        return success;
    }

    /**
     * Queues one DownFileTask per file still at type -1, identified by its index in the list.
     * Returns true when no file is pending. Returns false for a null or empty list, when the
     * worker is missing (files queued before that point stay queued), or on any exception thrown
     * while submitting.
     */
    private boolean submitFileTasks() {
        try {
            int fileCount;
            if (downFileList.files == null) {
                fileCount = 0;
            } else {
                fileCount = downFileList.files.size();
            }

            if (0 == fileCount) {
                return false;
            }

            String taskKey = DownGameConstants.buildTaskKey(gameIndex, downFileList.idRecord);
            for (int i = 0; i < fileCount; ++i) {
                if (this.downFileList.files.get(i).type == -1) {
                    if (null != DownManager.getInstance().getWorkers().get(taskKey)) {
                        ((DownTaskWorker) DownManager.getInstance().getWorkers().get(taskKey)).executor.execute(new DownFileTask(this.downFileList.gindex, i, this.downFileList.idRecord));
                    } else {
                        return false;
                    }
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Gives the share of files at type 1 as a truncated int, or 0 for no files or any error; for
     * example, 3 of 8 done gives 37.5, returned as 37.
     */
    private int getProgressPercent() {
        int fileCount = 0;

        try {
            if (this.downFileList.files == null) {
                fileCount = 0;
            } else {
                fileCount = this.downFileList.files.size();
            }

            if (fileCount == 0) {
                return fileCount;
            }

            float doneCount = 0.0F;

            for (int i = 0; i < fileCount; ++i) {
                if (this.downFileList.files.get(i).type == 1) {
                    ++doneCount;
                }
            }

            float percent = ((float) doneCount * 1.0F) / ((float) fileCount * 1.0F) * 100.0F;
            return (int) percent;
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Sums fileSize over every file whatever its state, in an int, and returns 0 for a null or
     * empty list.
     */
    private int getTotalSize() {
        List<DFileData> files = this.downFileList.files;
        int fileCount;
        if (files == null) {
            fileCount = 0;
        } else {
            fileCount = this.downFileList.files.size();
        }

        if (fileCount == 0) {
            return 0;
        } else {
            int totalSize = 0;

            for (int i = 0; i < fileCount; ++i) {
                totalSize += this.downFileList.files.get(i).fileSize;
            }

            return totalSize;
        }
    }

    /**
     * Builds map.oge: the NEWDOW tag, the version, the file count, then for each file its name,
     * md5, size and start offset, all XOR-encoded and written under BasePath. Returns false on any
     * exception.
     */
    private boolean writeMapFile(DDownFileList downFileList) {
        try {
            String basePath = downFileList.BasePath;
            ArrayList buffer = new ArrayList();
            FileBuffer.putRawString("NEWDOW", buffer);
            FileBuffer.putInt(downFileList.ver, buffer);
            int fileCount = downFileList.files.size();
            FileBuffer.putInt(fileCount, buffer);
            // Offsets start at 6, just past the six-byte header, and each one adds the previous
            // file's size, so sizes 100 and 50 give starts 6 and 106. Each offset is also stored
            // back on its entry, so the list in memory matches the written map.
            int startPos = 6;

            for (int i = 0; i < fileCount; i++) {
                FileBuffer.putString(downFileList.files.get(i).fileName, buffer);
                FileBuffer.putString(downFileList.files.get(i).md5, buffer);
                FileBuffer.putInt(downFileList.files.get(i).fileSize, buffer);
                FileBuffer.putInt(startPos, buffer);
                downFileList.files.get(i).startPos = startPos;
                startPos += downFileList.files.get(i).fileSize;
            }

            File basePathFile = new File(downFileList.BasePath);
            if (!basePathFile.exists()) {
                basePathFile.mkdirs();
            }


            // BasePath is joined to the name with no separator, so it must already end with one.
            FileBuffer.writeSafeFile(basePath + "map.oge", XorCipher.getInstance().xorBytes(buffer));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The worker for the key must still be registered, or the cast call below throws and finishing
     * stops before any record is written.
     */
    private void onDownloadFinished() {
        String taskKey = DownGameConstants.buildTaskKey(gameIndex, downFileList.idRecord);
        ((DownTaskWorker) DownManager.getInstance().getWorkers().get(taskKey)).shutdown();
        // the game's cover, which the player's loading screen and in-game menu read from the game's folder
        try {
            // A failed icon fetch or save is swallowed, so finishing continues without the icon.
            BitmapUtils.saveBitmapSafely(downFileList.BasePath + DownGameConstants.GAME_ICON_FILE_NAME,
                    BitmapUtils.decodeByteArray(OrgWeb.downFile(downFileList.bitmapPath)), Bitmap.CompressFormat.PNG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
        String endTime = sdf.format(date);
        DDownOverData data = new DDownOverData(this.downFileList.title,
                this.downFileList.msg,
                this.downFileList.BasePath,
                this.downFileList.GUID,
                this.downFileList.ver,
                endTime,
                this.downFileList.gindex,
                this.downFileList.maxLength,
                this.downFileList.bitmapPath,
                this.downFileList.idRecord,
                this.downFileList.groupId,
                this.downFileList.groupVer,
                this.downFileList.groupName);
        // The completion record is written before files and newDownInfo are set on data, so
        // neither field is set when WriteDownOverFile runs.
        data.WriteDownOverFile();
        data.files = this.downFileList.files;
        data.newDownInfo = DownGameConstants.HEADER_NEW_DOWN;
        // The status file is deleted only after the completion record has been written.
        FileUtils.deleteFile(this.downFileList.BasePath + "down.status");
        if (data != null) {
            data.writeFlowersCon();
        }

        // The result of removeDownload is only logged, and a failed removal does not stop the rest
        // of the finishing steps.
        Logger.debug("remove:", "remove---" + this.downFileList.title
                + DownManager.getInstance().removeDownload(this.downFileList.gindex, this.downFileList.idRecord));
        // The progress notification 0 is cancelled first, then a completion notice for this game
        // is shown at 100.
        MyApplication.getNotificationManager().cancel(0);
        MyApplication.getNotificationManager().show(1, this.downFileList.gindex, "《" + this.downFileList.title + "》" +
                ResourceUtil.getString3(MyApplication.AppContext, R.string.down_load_finish), "", 100, true);
        GameResourceStatistics.newInstance().report(this.downFileList, this.downFileList.GUID,
                this.downFileList.files.size(), this.downFileList.gindex, downFileList.groupId);
        GameResourceStatistics.newInstance().reportMod(this.downFileList.gindex, downFileList.groupId);
        // The worker entry is dropped only after shutdown and reporting, and before the completed
        // data is handed to DownManager.
        DownManager.getInstance().getWorkers().remove(taskKey);
        DownManager.getInstance().addOverData(data);
        (new GameUploader()).trackItem(data.gindex);
        // The game's WmodConfig is saved again with its first flag false, keeping its current
        // group id, version and id.
        WmodConfig downloadConfig = new WmodConfig(String.valueOf(this.gameIndex));
        downloadConfig.setWmodConfig(false, downloadConfig.groupId, downloadConfig.wmodVer, downloadConfig.wmodId);
        // Listeners are told of the finish last, after the completed data has been added.
        DownManager.getInstance().onFinish(this.downFileList.gindex, this.downFileList.idRecord);
    }
}
