/*
 * Gson fills the content list and the reason groups from the content and reason keys, and each
 * ReasonGroup holds its ReportItems under items. The getters return the lists as read, so a key
 * the server leaves out gives null.
 */
package main.opalyer.business.friendly.reportuser.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The user report menu: what was wrong (several may be picked) and groups of reasons (one may be
 * picked). A ReportItem is also a row of the report list: a title row has id 0.
 */
public class ReportMenu extends DataBase {
    @SerializedName("content")
    private List<ReportItem> contentList;
    @SerializedName("reason")
    private List<ReasonGroup> reasonGroups;

    public List<ReportItem> getContentList() {
        return contentList;
    }

    public List<ReasonGroup> getReasonGroups() {
        return reasonGroups;
    }

    public static class ReasonGroup extends DataBase {
        @SerializedName("items")
        private List<ReportItem> items;

        public List<ReportItem> getItems() {
            return items;
        }
    }

    public static class ReportItem extends DataBase {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        /**
         * These three fields have no SerializedName. The five-argument constructor sets them when
         * rows are built, and setSelected is the only way to change selected afterwards.
         */
        private boolean multiChoice;
        private int groupId;
        private boolean selected;

        /**
         * A title row.
         */
        public ReportItem(String name) {
            // Only the name is set, so multiChoice and selected stay false and groupId stays 0.
            this.name = name;
        }

        public ReportItem(int id, String name, boolean multiChoice, int groupId, boolean selected) {
            this.id = id;
            this.name = name;
            this.multiChoice = multiChoice;
            this.groupId = groupId;
            this.selected = selected;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isMultiChoice() {
            return multiChoice;
        }

        public int getGroupId() {
            return groupId;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
