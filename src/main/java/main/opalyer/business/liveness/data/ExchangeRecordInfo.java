/*
 * Gson-mapped reply holding a list of exchange records; each record keeps the game index, the
 * name, the free-time start and the status as the server sent them, with the time and the status
 * left as unparsed strings.
 */
package main.opalyer.business.liveness.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * One page of the user's exchange records: the game, when its free time began and its state.
 */
public class ExchangeRecordInfo extends DataBase {
    @SerializedName("my_record")
    private List<MyRecordBean> myRecord;

    /**
     * Returns the list as Gson filled it, which is null when the reply has no my_record key, so
     * callers must check it before iterating.
     */
    public List<MyRecordBean> getMyRecord() {
        return myRecord;
    }

    public static class MyRecordBean extends DataBase {
        @SerializedName("gindex")
        private int gindex;
        @SerializedName("gname")
        private String gname;
        @SerializedName("limit_start_time")
        private String limitStartTime;
        @SerializedName("status")
        private String status;

        public int getGindex() {
            return gindex;
        }

        public String getGname() {
            return gname;
        }

        public String getLimitStartTime() {
            return limitStartTime;
        }

        public String getStatus() {
            return status;
        }
    }
}
