package main.opalyer.homepager.first.rank.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The peak rank's years and weeks (action ranking_peak_year_week), parsed from the whole reply:
 * {"status":1,"msg":"","data":[{"year":2024,"start":1,"end":30}, ...]}.
 */
public class DTopRankCircleData extends DataBase {

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A reply without data gets an empty list.
     */
    @Override
    public void check() {
        if (data == null) {
            data = new ArrayList<>();
        }
    }

    /**
     * One year with its first and last week.
     */
    public static class DataBean {
        @SerializedName("year")
        private int year;
        @SerializedName("start")
        private int start;
        @SerializedName("end")
        private int end;

        /**
         * The year's weeks, filled by getArrayDate.
         */
        public transient List<Integer> date = new ArrayList<>();

        public int getYear() {
            return year;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        /**
         * Fills date with the weeks from end down to start, both included (start 3, end 5 gives
         * 5, 4, 3), the order the time selector lists them in.
         */
        public List<Integer> getArrayDate() {
            date = new ArrayList<>();
            for (int week = end; week >= start; week--) {
                date.add(week);
            }
            return date;
        }
    }
}
