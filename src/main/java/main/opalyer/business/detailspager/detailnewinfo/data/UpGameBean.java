package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The update log of a game (update_log_list). Each record carries the user's verdict on it
 * (behaviorStatus 0 none, 1 effective, 2 not) and two view states kept between binds.
 */
public class UpGameBean extends DataBase {
    @SerializedName("records")
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean extends DataBase {
        @SerializedName("id")
        private String id;
        @SerializedName("update_time")
        private String updateTime;
        @SerializedName("content")
        private String content;
        @SerializedName("mark")
        private int mark;
        @SerializedName("behavior_status")
        private int behaviorStatus;

        public transient int lintCount;
        public transient boolean isShowAll;

        public String getId() {
            return id;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getContent() {
            return content;
        }

        public int getMark() {
            return mark;
        }

        public int getBehaviorStatus() {
            return behaviorStatus;
        }
    }
}
