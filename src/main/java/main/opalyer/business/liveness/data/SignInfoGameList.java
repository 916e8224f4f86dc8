/*
 * Gson-mapped list of games tied to sign-in, read only through getters; each entry carries its
 * ids, name, thumbnail, time and lock values and a sign state.
 */
package main.opalyer.business.liveness.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The games a sign-in unlocks for free play. sign: 0 locked, 2 playing (expireTime seconds
 * left), 3 owned, 4 owned and locked.
 */
public class SignInfoGameList extends DataBase {
    @SerializedName("game_list")
    private List<GameListBean> gameList;

    /**
     * Null when the reply has no game_list key.
     */
    public List<GameListBean> getGameList() {
        return gameList;
    }

    public static class GameListBean extends DataBase {
        @SerializedName("id")
        private int id;
        @SerializedName("gindex")
        private int gindex;
        @SerializedName("gname")
        private String gname;
        /**
         * The field and its getter are both spelled realTthumb; only the JSON key real_thumb binds
         * it, so renaming the field alone keeps the mapping.
         */
        @SerializedName("real_thumb")
        private String realTthumb;
        @SerializedName("limit_time")
        private int limitTime;
        @SerializedName("integral_lock")
        private int integralLock;
        @SerializedName("sign")
        private int sign;
        /**
         * Held as a long, unlike the other numbers; the class comment reads it as seconds left
         * while sign is 2.
         */
        @SerializedName("expire_time")
        private long expireTime;

        public int getId() {
            return id;
        }

        public int getGindex() {
            return gindex;
        }

        public String getGname() {
            return gname;
        }

        public String getRealTthumb() {
            return realTthumb;
        }

        public int getLimitTime() {
            return limitTime;
        }

        public int getIntegralLock() {
            return integralLock;
        }

        public int getSign() {
            return sign;
        }

        public long getExpireTime() {
            return expireTime;
        }
    }
}
