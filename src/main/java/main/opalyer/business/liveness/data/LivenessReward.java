package main.opalyer.business.liveness.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * The liveness a claimed task gave. errorMsg is not read from JSON: it holds the server message
 * when the claim was refused.
 */
public class LivenessReward extends DataBase {
    @SerializedName("active")
    public int active;

    public transient String errorMsg;
}
