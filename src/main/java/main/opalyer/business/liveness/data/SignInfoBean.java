package main.opalyer.business.liveness.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The sign-in state: days signed in this cycle, whether today is signed, the cycle's time span
 * and one note per day of the cycle.
 */
public class SignInfoBean extends DataBase {
    @SerializedName("count")
    private int count;
    @SerializedName("is_today")
    private boolean isToday;
    @SerializedName("cycle_time")
    private String cycleTime;
    @SerializedName("note")
    private List<String> note;

    public int getCount() {
        return count;
    }

    public boolean isToday() {
        return isToday;
    }

    public String getCycleTime() {
        return cycleTime;
    }

    public List<String> getNote() {
        return note;
    }
}
