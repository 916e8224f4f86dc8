package main.opalyer.business.liveness.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * One task of the liveness (active) task list. displayType 1 is a normal task, 2 a daily chest
 * and 3 a weekly chest; status 1 with unclaimed 0 is a finished task whose reward waits.
 */
public class LivenessTaskBean extends DataBase {
    @SerializedName("task_type")
    public int taskType;
    @SerializedName("task_name")
    public String taskName;
    @SerializedName("tips")
    public String tips;
    @SerializedName("display_type")
    public int displayType;
    @SerializedName("status")
    public int status;
    @SerializedName("unclaimed")
    public int unclaimed;
    @SerializedName("active")
    public int active;
    @SerializedName("integral")
    public int integral;
    @SerializedName("max_claim")
    public int maxClaim;
    @SerializedName("name_for_love")
    public int nameForLove;
}
