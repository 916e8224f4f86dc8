package main.opalyer.business.downgame.data;

import main.opalyer.Root.log.Logger;

/**
 * Download statistics of one task: the size of the fetched file map, the files of a finished
 * download and the mod group it was for. Each report goes to the debug log.
 */
public class GameResourceStatistics {

    private String tag = "GameResStat";

    public static GameResourceStatistics newInstance() {
        return new GameResourceStatistics();
    }

    /**
     * A fetched file map: its byte size and how many maps (count) for the game.
     */
    public void report(String guid, int size, int count, int gindex, String groupId) {
        Logger.debug(tag, "map guid=" + guid + " size=" + size + " count=" + count + " gindex=" + gindex + " groupId=" + groupId);
    }

    /**
     * A finished download: fileCount files of maxLength bytes in all.
     */
    public void report(DDownFileList downFileList, String guid, int fileCount, int gindex, String groupId) {
        Logger.debug(tag, "finish guid=" + guid + " files=" + fileCount + " size=" + downFileList.maxLength + " gindex=" + gindex + " groupId=" + groupId);
    }

    public void reportMod(int gindex, String groupId) {
        Logger.debug(tag, "mod gindex=" + gindex + " groupId=" + groupId);
    }

    /**
     * A game opened from a recommendation: pushId names the list and the games in it.
     */
    public void reportPush(String pushId, String type, String gindex) {
        Logger.debug(tag, "push id=" + pushId + " type=" + type + " gindex=" + gindex);
    }
}
