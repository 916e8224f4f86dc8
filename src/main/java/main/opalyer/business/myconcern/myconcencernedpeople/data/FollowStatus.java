/*
 * Carries the two int flags Gson reads from a get_follow_status response, target_status and
 * self_status; each stays 0 when its key is missing, and check() adds nothing beyond DataBase.
 */
package main.opalyer.business.myconcern.myconcencernedpeople.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class FollowStatus extends DataBase {

    @SerializedName("target_status")
    private int targetStatus;
    @SerializedName("self_status")
    private int selfStatus;
    public int getTargetStatus() {
        return targetStatus;
    }

    public void setTargetStatus(int targetStatus) {
        this.targetStatus = targetStatus;
    }

    public int getSelfStatus() {
        return selfStatus;
    }

    public void setSelfStatus(int selfStatus) {
        this.selfStatus = selfStatus;
    }

    @Override
    public void check() {
        super.check();
    }
}
