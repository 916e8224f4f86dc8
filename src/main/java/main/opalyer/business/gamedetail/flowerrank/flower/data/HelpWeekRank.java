/*
 * Holds one heartbeat-list row that Gson fills from the keys uid, uname, heartbeat and avatar. The
 * fields are private and exposed only through getters, so callers cannot set them through this
 * class.
 */
package main.opalyer.business.gamedetail.flowerrank.flower.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * One user of the heartbeat list of a fan work.
 */
public class HelpWeekRank extends DataBase {
    /**
     * uid is an int here, unlike the String uid of the flower rows.
     */
    @SerializedName("uid")
    private int uid;
    @SerializedName("uname")
    private String uname;
    @SerializedName("heartbeat")
    private String heartbeat;
    @SerializedName("avatar")
    private String avatar;

    public int getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getHeartbeat() {
        return heartbeat;
    }

    public String getAvatar() {
        return avatar;
    }
}
