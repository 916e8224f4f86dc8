/*
 * Downloads and stores one file of a game download. run finds the task's DDownFileList through
 * DownManager and checks that the list is running. It checks the network rules and that the file
 * at fileIndex is still pending (type -1), then marks it 0 and takes its bytes from
 * MulDownNextFile. saveChunk compares them with the file's MD5 and writes them at startPos. It
 * holds the lock and busy flag of the DownTaskWorker under the same task key, so saves for one
 * download run one at a time. A failure puts the file back to -1 and raises downTimes, so a later
 * run can try it again.
 */
package main.opalyer.business.downgame;

import main.opalyer.MyApplication;
import main.opalyer.Root.log.Logger;
import main.opalyer.business.downgame.data.DDownFileList;
import main.box.data.DFileData;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.Md5Util;
import engine.game.async.NetworkUtil;

/**
 *文件下载
 * gameIndex 游戏id
 * fileIndex 文件索引
 * */
public class DownFileTask implements Runnable {
    private String logTag = "DownResRun";
    private int gameIndex;
    private int fileIndex;
    /**
     * Together with gameIndex, identifies the download in DownManager and builds the worker key.
     */
    private String idRecord;

    public DownFileTask(int gameIndex, int fileIndex,
                        String idRecord) {
        this.gameIndex = gameIndex;
        this.fileIndex = fileIndex;
        this.idRecord = idRecord;
    }

    @Override
    public void run() {
        try {

            // The list is looked up on each run rather than kept, so a download removed from
            // DownManager makes the task end without doing anything.
            DDownFileList downloadFile = DownManager.getInstance().getDownloadFile(
                    gameIndex, idRecord);
            if (downloadFile == null || downloadFile.IsFinish()) {
                return;
            }

            // Only a list in the running state (type 1) is worked on; type 2 means paused or
            // waiting.
            if (downloadFile.type != 1) {
                return;
            }

            // With the Wi‑Fi-only setting on, a download not marked isDownOneTime stops here when
            // a network exists but is not Wi‑Fi. With no network at all, the check below ends it.
            if (MyApplication.userData.inWifi && !downloadFile.isDownOneTime) {
                if (!NetworkUtil.isWifiConnected(MyApplication.AppContext) && NetworkUtil.isNetworkAvailable(MyApplication.AppContext)) {
                    return;
                }
            }

            if (downloadFile == null) {
                return;
            }

            if (!NetworkUtil.isNetworkAvailable(MyApplication.AppContext)) {
                return;
            }

            if (downloadFile.type != 1) {
                return;
            }

            // fileIndex must be a valid position in files.
            if (fileIndex < 0 || fileIndex >= downloadFile.files.size()) {
                return;
            }

            DFileData fdata = downloadFile.files.get(fileIndex);
            // Files already in progress (0) or written (1) are skipped.
            if (-1 != fdata.type) {
                return;
            }

            // Marked before the fetch, so later runs for this index skip it while it is in
            // progress.
            fdata.type = 0; // 0表示正在下载
            byte[] chunk = downloadFile
                    .MulDownNextFile(fileIndex);

            // game.bin and font files are never filled with zeros. A missing chunk sends them back
            // to pending with downTimes raised, however many times they have failed.
            if (downloadFile.files.get(fileIndex).fileName.toLowerCase()
                    .contains("game.bin")) {
                if (chunk == null) {
                    Logger.debug(logTag, "fileName is null redown="
                            + downloadFile.files.get(fileIndex).fileName);
                    fdata.type = -1;
                    fdata.downTimes++;
                    return;
                }
            }
            if (downloadFile.files.get(fileIndex).fileName.toLowerCase()
                    .contains("font")) {
                if (chunk == null) {
                    Logger.debug(logTag, "font file is null redown "
                            + " name=" + downloadFile.files.get(fileIndex).fileName);
                    fdata.type = -1;
                    fdata.downTimes++;
                    return;
                }
            }
            // After nine failed attempts the file is saved without the MD5 check. A missing chunk
            // becomes fileSize zero bytes, so fileSize 2048 gives 2048 zero bytes written at
            // startPos. saveChunk also turns a chunk whose MD5 does not match into zeros in this
            // mode.
            if (downloadFile.files.get(fileIndex).downTimes >= 9) {
                if (chunk == null) {
                    chunk = new byte[fdata.fileSize];
                }
                saveChunk(chunk, false, downloadFile);
            } else {
                if (chunk == null) {
                    fdata.downTimes++;
                    fdata.type = -1;
                    return;
                }
                // A list that finished in the meantime is not written again.
                if (downloadFile.IsFinish()) {
                    return;
                }
                // nowLength grows only when the chunk passed the MD5 check and was written.
                if (saveChunk(chunk, true, downloadFile)) {
                    downloadFile.nowLength += chunk.length;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Puts the file back to pending so it can be fetched again. The nested try covers the
            // list having been removed in the meantime.
            try {
                DownManager.getInstance().getDownloadFile(gameIndex, idRecord).files.get(fileIndex).type = -1;
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            Logger.error(logTag, "d error" + e.toString());
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
            try {
                DownManager.getInstance().getDownloadFile(gameIndex, idRecord).files.get(fileIndex).type = -1;
            } catch (Exception e3) {
                e3.printStackTrace();
            }

            return;
        }
    }

    /**
     * 将字节写入文件，writeFile 为 true 时先校验 MD5
     */
    private synchronized boolean saveChunk(byte[] obj, boolean writeFile,
                                           DDownFileList downFileList) {
        // Same key that addDownload uses for the worker, so all file tasks of one download share
        // one lock.
        String key = DownGameConstants.buildTaskKey(gameIndex, idRecord);
        // The method-level synchronized covers only this task object. Exclusion between tasks of
        // one download comes from this worker lock and the busy flag. wait releases the monitor
        // until a finishing save calls notifyAll.
        synchronized (DownManager.getInstance().getWorkers().get(key).lock) {
            while (DownManager.getInstance().getWorkers().get(key).busy) {
                try {
                    DownManager.getInstance().getWorkers().get(key).lock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // busy stays true for this whole save, including the write retries below.
            DownManager.getInstance().getWorkers().get(key).busy = true;
            // The expected digest is the entry's md5, lower-cased, with ".mp3" matches removed; it
            // is compared with the lower-cased MD5 of obj.
            String zipStr = downFileList.files.get(fileIndex)
                    .md5.toLowerCase()
                    .replaceAll(".mp3", "");
            if (!Md5Util.md5(obj).toLowerCase().equals(zipStr)) {
                // With the check on, a mismatch wakes the waiters, clears busy and sends the file
                // back to pending with downTimes raised. Nothing is written.
                if (writeFile) {
                    DownManager.getInstance().getWorkers().get(key).lock.notifyAll();
                    DownManager.getInstance().getWorkers().get(key).busy = false;
                    downFileList.files.get(fileIndex).downTimes++;
                    downFileList.files.get(fileIndex).type = -1;
                    return false;
                }
                // With the check off, bytes that do not match are replaced by fileSize zero bytes.
                obj = new byte[downFileList.files.get(fileIndex).fileSize];
            }
            // Retries the write every 30 ms until writeAt reports success, with no limit on
            // attempts, while still holding the lock and busy.
            while (true) {
                // 存硬盘
                if (FileBuffer.writeAt(downFileList.gameDataName,
                        downFileList.files.get(fileIndex).startPos, obj, downFileList
                                .files.get(fileIndex).fileName)) {
                    break;
                } else {
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Marked written before the list's state is saved, so WriteDownFile records it.
            downFileList.files.get(fileIndex).type = 1;
            if (!writeFile) {
                Logger.debug(logTag, "res file is null, fill 00000"
                        + downFileList.files.get(fileIndex).fileName);
            }
            downFileList.WriteDownFile();

            // Calling notifyAll before clearing busy works, because waiters cannot re-check busy
            // until this block releases the monitor.
            DownManager.getInstance().getWorkers().get(key).lock.notifyAll();
            DownManager.getInstance().getWorkers().get(key).busy = false;
        }
        return true;
    }
}
