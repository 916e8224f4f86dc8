package main.opalyer.business.liveness.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * The user's liveness earned today and this week.
 */
public class LivenessValueBean extends DataBase {
    @SerializedName("today")
    public int today;
    @SerializedName("week")
    public int week;
}
