/*
 * Gson-mapped liveness targets split into a day part and a week part, each with a full value and a
 * StepList of three thresholds; every field is public and read directly, with no getters.
 */
package main.opalyer.business.liveness.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * The liveness targets: the day's and the week's full value and the three chest thresholds of
 * each.
 */
public class LivenessConfig extends DataBase {
    @SerializedName("day")
    public TodayConfig todayConfig;
    @SerializedName("week")
    public WeekConfig weekConfig;

    public static class TodayConfig extends DataBase {
        @SerializedName("day_value")
        public int dayValue;
        @SerializedName("day_list")
        public StepList dayList;
    }

    public static class WeekConfig extends DataBase {
        @SerializedName("week_value")
        public int weekValue;
        @SerializedName("week_list")
        public StepList weekList;
    }

    /**
     * first, two and three are plain ints with no order enforced here, and any key missing from
     * the reply leaves its field at 0.
     */
    public static class StepList extends DataBase {
        @SerializedName("first")
        public int first;
        @SerializedName("two")
        public int two;
        @SerializedName("three")
        public int three;
    }
}
