/*
 * Shared settings for game downloads: thread and queue limits, file-state and download-state
 * codes, fixed file names, six-character file header tags, preference keys and on/off flags, plus
 * the builder for the key that names a download task.
 */
package main.opalyer.business.downgame;

import android.text.TextUtils;

public class DownGameConstants {

    public static final int DEFAULT_THREAD_COUNT_LOW = 2;
    public static final int DEFAULT_THREAD_COUNT_MID = 3;
    public static final int DEFAULT_THREAD_COUNT_HIGH = 4;
    public static final int MAX_THREAD_COUNT = 6;

    public static final int PRIORITY_NORMAL = 2;
    public static final int PRIORITY_HIGH = 2;

    public static final int  DOWNLOAD_QUEUE_LIMIT = 7;

    /**
     * Keys a download by game index and optional record id. A non-positive index gives "", an
     * empty id gives just the index, and otherwise 12 and "7" give "12_mod_7". DownGameTask uses
     * this key to find the task's worker in DownManager.
     */
    public static String buildTaskKey(int gameIndex, String idRecord) {
        if (gameIndex <=0) return "";
        if (TextUtils.isEmpty(idRecord)) return String.valueOf(gameIndex);
        return gameIndex + MOD_KEY_SEPARATOR + idRecord;
    }

    public static final String MOD_KEY_SEPARATOR = "_mod_";
    public static final String TASK_QUEUE_PREFIX = "downtaskqueue";

    public static final String DO_TASK_ACTION = "dotask";

    // ==================== 文件状态常量 ====================

    public static final int FILE_STATE_UNSTARTED = -1;
    public static final int FILE_STATE_NONE = 0;
    /**
     * DownGameTask counts a file entry as done when its type is 1, and it queues entries whose
     * type is -1.
     */
    public static final int FILE_STATE_DONE = 1;
    public static final int FILE_STATE_MISSING = -1;

    // ==================== 下载 / 保存状态常量 ====================

    public static final int STATE_COMPLETED = 1;
    public static final int STATE_DOWNLOADING = 2;
    /**
     * DownGameTask sets a list's type to 3 while it waits for Wi-Fi and to 1 while it downloads.
     */
    public static final int STATE_WAITING_WIFI = 3;

    // ==================== 重试参数 ====================

    public static final int MAX_RETRY_COUNT = 9;

    // ==================== 文件名常量 ====================

    public static final String MAP_32_FILE_NAME = "Map_32.bin";
    public static final String MAP_FILE_NAME = "Map.bin";
    public static final String GAME_INPUT_FILE_NAME = "game.in";
    public static final String MAP_OGE_FILE_NAME = "map.oge";
    public static final String GAME_OGE_FILE_NAME = "game.oge";
    public static final String GAME_OGE_BACKUP_FILE_NAME = "game.oge_old";
    public static final String DOWN_STATUS_FILE_NAME = "down.status";

    // ==================== 文件头常量 ====================

    public static final String HEADER_ORG_RES = "ORGRES";
    /**
     * Tag at the start of map.oge, written by DownGameTask.writeMapFile.
     */
    public static final String HEADER_NEW_DOWN = "NEWDOW";
    public static final String HEADER_NEW_SAVE = "NEWSAV";
    public static final String HEADER_ORG_FAT = "ORGFAT";
    public static final String HEADER_MOD_NEW = "MODNEW";
    /**
     * Six-byte header that DownGameTask writes at the start of the combined game data file.
     */
    public static final String HEADER_ORG_MUL = "ORGMUL";

    public static final String GAME_INFO_KEY = "game_info";
    public static final String GAME_OPEN_TIME_KEY = "game_open_time";
    public static final String GAME_ICON_FILE_NAME = "gameIcon.png0";

    // ==================== 通用标志位 ====================

    public static final int FLAG_ENABLED = 1;
    public static final int FLAG_DISABLED = 0;
}
