package main.opalyer.homepager.mygame.hadgame.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * A page of the games the user owns (get_user_gift_game, get_user_has_del_game): the games, how
 * many there are in all and the cursor of the next page.
 */
public class HadGameData extends DataBase {
    @SerializedName("list")
    private List<HadGameItem> gameList;
    @SerializedName("total_count")
    private int totalCount;
    @SerializedName("cursor")
    private String cursor;

    public List<HadGameItem> getGameList() {
        return gameList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getCursor() {
        return cursor;
    }

    /**
     * One owned game. The index and type come as text.
     */
    public static class HadGameItem {
        @SerializedName("gindex")
        private String gameIndex;
        @SerializedName("gname")
        private String gameName;
        @SerializedName("gtype")
        private String gameType;
        @SerializedName("cover_url")
        private String coverUrl;
        @SerializedName("is_wmod")
        private int isWmod;
        @SerializedName("version")
        private int version;
        /**
         * Bytes.
         */
        @SerializedName("file_size")
        private long fileSize;
        /**
         * Where the web player loads the game from.
         */
        @SerializedName("play_url")
        private String playUrl;
        /**
         * Where the web player keeps the player's saves.
         */
        @SerializedName("save_url")
        private String saveUrl;

        public String getGameIndex() {
            return gameIndex;
        }

        public String getGameName() {
            return gameName;
        }

        public String getGameType() {
            return gameType;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public boolean isWmod() {
            return isWmod == 1;
        }

        public int getVersion() {
            return version;
        }

        public long getFileSize() {
            return fileSize;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public String getSaveUrl() {
            return saveUrl;
        }
    }
}
