/*
 * Gson model of a status, message and data reply whose data is a list of RankHistoryItem, each a
 * year paired with a list of integers under the qutar key. Both lists are null when their key is
 * absent and empty when the JSON array is empty.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.a;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankHistoryResponse {

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")

    private List<RankHistoryItem> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<RankHistoryItem> getData() {
        return data;
    }

    public void setData(List<RankHistoryItem> data) {
        this.data = data;
    }

    /**
     * Static, so Gson can create each item on its own while filling the outer list.
     */
    public static class RankHistoryItem {

        @SerializedName("year")
        private int year;
        @SerializedName("qutar")
        private List<Integer> qutar;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public List<Integer> getQutar() {
            return qutar;
        }

        public void setQutar(List<Integer> qutar) {
            this.qutar = qutar;
        }
    }
}
