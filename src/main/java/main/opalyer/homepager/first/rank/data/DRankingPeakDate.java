package main.opalyer.homepager.first.rank.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * The days a peak rank week covers (action ranking_peak_date): {"date":{"start":"...","end":"..."}}.
 */
public class DRankingPeakDate extends DataBase {

    @SerializedName("date")
    private DateBean date;

    public DateBean getDate() {
        return date;
    }

    /**
     * A reply without date gets an empty one, so the dialog shows " - ".
     */
    @Override
    public void check() {
        if (date == null) {
            date = new DateBean();
        }
    }

    public static class DateBean {
        @SerializedName("start")
        private String start = "";
        @SerializedName("end")
        private String end = "";

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }
    }
}
