/*
 * Turns a finished game into an update in progress. Once the new file table is fetched, it lays
 * out a fresh game.oge as a 6-byte header plus one zero-filled slot per file and writes the
 * matching map.oge index. It then copies over any file whose MD5 already exists in the previous
 * game.oge. The resulting list, with sizes showing how much is already present, is moved from
 * DownManager's finished records to its download queue. downloadGame drives the whole sequence;
 * calcTotalSize, writeMapFile and findMatchingIndex are its helpers.
 */
package main.opalyer.business.gameupdate.download;

import com.engine.openglesengine.render.XorCipher;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.data.DDownFileList;
import main.box.data.DFileData;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.AppUtil;
import main.opalyer.util.Md5Util;

public class GameFileUpdater {

    /**
     * Sums every file size and adds the header; for files of 100 and 250 bytes it returns 356. Any
     * exception returns 0, which downloadGame treats as failure.
     */
    private int calcTotalSize(DDownFileList downList) {
        int size = 0;
        try {
            int divide = downList.files.size();
            for (int index = 0; index < divide; index++) {
                size += downList.files.get(index).fileSize;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // 6 bytes for the "ORGMUL" header
        return size + 6;
    }

    /**
     * Must run after downloadGame has assigned startPos, since each entry records its offset. The
     * record is "NEWDOW", the version, the file count, then name, MD5, size and offset for each
     * file, passed through XorCipher before writing.
     */
    private void writeMapFile(String basePath, DDownFileList downList) {
        String mapPath = basePath + "map.oge";
        java.io.File mapFile = new java.io.File(mapPath);
        if (mapFile.exists()) {
            mapFile.delete();
        }
        ArrayList<Byte> dataList = new ArrayList();
        FileBuffer.putRawString("NEWDOW", dataList);
        FileBuffer.putInt(downList.ver, dataList);
        int fileCount = downList.files.size();
        FileBuffer.putInt(fileCount, dataList);
        for (int index = 0; index < fileCount; index++) {
            FileBuffer.putString(downList.files.get(index).fileName, dataList);
            FileBuffer.putString(downList.files.get(index).md5, dataList);
            FileBuffer.putInt(downList.files.get(index).fileSize, dataList);
            FileBuffer.putInt(downList.files.get(index).startPos, dataList);
        }
        java.io.File dirFile = new java.io.File(downList.BasePath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        FileBuffer.writeSafeFile(downList.BasePath + "map.oge", XorCipher.getInstance().xorBytes(dataList));
    }

    /**
     * Compares MD5 strings without regard to case; returns the first matching index, or -1 when
     * none matches or the lookup throws.
     */
    private int findMatchingIndex(String fileMd5, List<DFileData> fileDataList) {
        try {
            for (int index = 0; index < fileDataList.size(); index++) {
                if (fileMd5.toLowerCase().equals(fileDataList.get(index).md5.toLowerCase())) {
                    return index;
                }
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public boolean downloadGame(DDownFileList downList, int gameIndex) {
        // A false result here returns before isResInit is touched.
        if (!downList.DownFileMap(gameIndex)) {
            return false;
        }
        try {
            // isResInit stays true while resources are being prepared; each later exit path sets
            // it back to false.
            DownManager.getInstance().getOverData(downList.gindex, downList.idRecord).isResInit = true;
            if (!downList.GetGameData()) {
                DownManager.getInstance().getOverData(downList.gindex, downList.idRecord).isResInit = false;
                return false;
            }
            int totalSize = calcTotalSize(downList);
            // Needs more free space than the full game file, and a nonzero size.
            if (AppUtil.getAvailableSpace() > totalSize && totalSize != 0) {
                try {
                    String gameFilePath = downList.BasePath + "game.oge";
                    String oldGameFilePath = downList.BasePath + "game.oge_old";
                    java.io.File gameFile = new java.io.File(gameFilePath);
                    java.io.File oldGameFile = new java.io.File(oldGameFilePath);
                    // The current file is renamed to game.oge_old for reuse; if an old copy
                    // already exists, the current file is deleted instead and the older copy is
                    // kept.
                    if (gameFile.exists() && !oldGameFile.exists()) {
                        FileBuffer.renameFile(downList.BasePath, "game.oge", "game.oge_old");
                    }
                    if (gameFile.exists() && oldGameFile.exists()) {
                        gameFile.delete();
                    }
                    ArrayList<Byte> fileList = new ArrayList();
                    FileBuffer.putRawString("ORGMUL", fileList);
                    FileBuffer.writeBytesToFile(gameFilePath, fileList);
                    int fileCount = downList.files.size();
                    int currentPos = 6;
                    // Offsets follow the header in list order: with sizes 100 and 250, startPos
                    // becomes 6 and 106 and the file ends at 356, equal to totalSize.
                    for (int index = 0; index < fileCount; index++) {
                        downList.files.get(index).startPos = currentPos;
                        currentPos += downList.files.get(index).fileSize;
                        FileBuffer.appendBytes(gameFilePath, new byte[downList.files.get(index).fileSize]);
                        Thread.sleep(5);
                    }
                    writeMapFile(downList.BasePath, downList);
                    // Any old game.in is deleted before WriteDownFile runs.
                    java.io.File downLogFile = new java.io.File(downList.BasePath + "game.in");
                    if (downLogFile.exists()) {
                        downLogFile.delete();
                    }
                    downList.WriteDownFile();
                    int restoredFileCount = 0;
                    int restoredFileSize = 0;
                    if (oldGameFile.exists()) {
                        for (int index = 0; index < fileCount; index++) {
                            // Offsets and sizes for reading game.oge_old come from the over-data
                            // entry's file table.
                            List<DFileData> oldFileList = DownManager.getInstance().getOverData(downList.gindex, downList.idRecord).files;
                            int matchedIndex = findMatchingIndex(downList.files.get(index).md5, oldFileList);
                            if (matchedIndex != -1) {
                                // type 1 marks a file as already present; it becomes -1 when the
                                // copied bytes fail the MD5 check or the write fails.
                                downList.files.get(index).type = 1;

                                byte[] oldFileData = FileBuffer.readFileChunk(oldGameFilePath,
                                        oldFileList.get(matchedIndex).startPos,
                                        oldFileList.get(matchedIndex).fileSize);

                                // The expected hash is the lowercased MD5 string after replaceAll
                                // with ".mp3"; the bytes read from the old file must hash to it.
                                String expectedMd5 = downList.files.get(index).md5.toLowerCase()
                                        .replaceAll(".mp3", "");
                                String actualMd5 = Md5Util.md5(oldFileData).toLowerCase();
                                boolean md5Match = actualMd5.equals(expectedMd5);

                                if (!md5Match) {
                                    downList.files.get(index).type = -1;
                                    continue;
                                }
                                boolean writeSuccess = FileBuffer.writeAt(gameFilePath,
                                        downList.files.get(index).startPos, oldFileData,
                                        downList.files.get(index).fileName);
                                if (writeSuccess) {
                                    restoredFileCount++;
                                    restoredFileSize += oldFileList.get(matchedIndex).fileSize;
                                } else {
                                    downList.files.get(index).type = -1;
                                }
                            }
                        }
                    }
                    notifyReady(fileCount, "资源准备完成");
                    downList.isUpdate = true;
                    downList.updateBeforeSize = restoredFileSize;
                    // addSize counts the files not restored, and nowLength, afterlength and
                    // upHaveFileSize all start at the restored byte total out of maxLength.
                    downList.addSize = downList.files.size() - restoredFileCount;
                    downList.maxLength = totalSize;
                    downList.nowLength = restoredFileSize;
                    downList.afterlength = restoredFileSize;
                    downList.type = 1;
                    downList.isDownLogExist = true;
                    downList.upHaveFileSize = restoredFileSize;
                    new java.io.File(oldGameFilePath).delete();
                    // The flag is cleared on the over-data entry before that entry is removed and
                    // the list is queued as a download.
                    DownManager.getInstance().getOverData(downList.gindex, downList.idRecord).isResInit = false;
                    DownManager.getInstance().removeOverData(downList.gindex, downList.idRecord);
                    DownManager.getInstance().addDownload(downList.gindex, downList);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    DownManager.getInstance().getOverData(downList.gindex, downList.idRecord).isResInit = false;
                    return false;
                }
            }
            // Reached when space is short or the size is 0.
            DownManager.getInstance().getOverData(downList.gindex, downList.idRecord).isResInit = false;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                DownManager.getInstance().getOverData(downList.gindex, downList.idRecord).isResInit = false;
            } catch (Exception ignored) {
            }
            return false;
        }
    }

    /**
     * Has an empty body here; downloadGame calls it with the file count once all files are laid
     * out.
     */
    public void notifyReady(int length, String message) {
    }
}
