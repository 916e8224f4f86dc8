/*
 * Gson maps the group list reply into ListBean entries; a missing list key leaves getList
 * returning null.
 */
package main.opalyer.business.gamedetail.record.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The dubbing groups the user owns for a game (get_user_group_list).
 */
public class DubUserGroupData extends DataBase {
    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends DataBase {
        /**
         * The group id is kept as text. GameReportActivity passes the whole list to the report
         * form, and GameReportFragment sends a chosen group's id as the wid of a dub report.
         */
        @SerializedName("group_id")
        private String groupId;
        @SerializedName("group_name")
        private String groupName;
        @SerializedName("create_time")
        private String createTime;

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        /**
         * Seconds since 1970, as text.
         */
        public String getCreateTime() {
            return createTime;
        }
    }
}
