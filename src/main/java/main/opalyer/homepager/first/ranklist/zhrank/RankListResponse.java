/*
 * Gson-mapped response that holds two lists of rank items, read from the JSON keys "total" and
 * "tong". Each item carries an integer id under "tid" and a name. The getters and setters pass the
 * list references straight through.
 */
package main.opalyer.homepager.first.ranklist.zhrank;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class RankListResponse extends DataBase {


    /**
     * Gson leaves this null when the "total" key is absent, so callers should expect null as well
     * as empty.
     */
    @SerializedName("total")
    private List<RankItem> totalRanks;

    @SerializedName("tong")
    private List<RankItem> tongRanks;

    public List<RankItem> getTotal() {
        return totalRanks;
    }

    public void setTotal(List<RankItem> total) {
        this.totalRanks = total;
    }

    public List<RankItem> getTong() {
        return tongRanks;
    }

    public void setTong(List<RankItem> tong) {
        this.tongRanks = tong;
    }

    /**
     * One entry in either list. An absent "tid" leaves 0 and an absent "name" leaves null.
     */
    public static class RankItem extends DataBase {
        @SerializedName("tid")
        private int tid;
        @SerializedName("name")
        private String name;

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
