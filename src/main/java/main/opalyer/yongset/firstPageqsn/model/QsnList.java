/*
 * Holds the parsed sections for the recommendation list, read by Gson from a "qsnlist" array. Each
 * entry carries a title and a list of games. The adapter shows the title and hands the games to
 * its horizontal strip.
 */
package main.opalyer.yongset.firstPageqsn.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.homepager.first.nicechioce.model.GameItem;

public class QsnList extends DataBase {
    @SerializedName("qsnlist")
    private List<QsnItem> qsnList;

    public List<QsnItem> getQsnList() {
        return qsnList;
    }

    public void setQsnList(List<QsnItem> qsnList) {
        this.qsnList = qsnList;
    }

    public static class QsnItem extends DataBase {
        @SerializedName("title")
        private String title;
        /**
         * Gson leaves this null when the key is absent, and the adapter passes it unchecked to the
         * strip adapter.
         */
        @SerializedName("info")
        private List<GameItem> info;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<GameItem> getInfo() {
            return info;
        }

        public void setInfo(List<GameItem> info) {
            this.info = info;
        }
    }
}
