/*
 * The list screen reuses ReportReason as its row type, so one list can hold group names and
 * selectable reasons side by side. The five-argument constructor sets a reason's id, name,
 * selection, row type and whether it is the free-text option, while Gson fills only the group list
 * from "data" and the names and reasons inside it.
 */
package main.opalyer.business.gamedetail.comment.reportcomment.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The comment report menu: groups of reasons, each group with a name. A ReportReason is also a
 * row of the report list: a group title (type 0) or a reason the user can select.
 */
public class ReportMenu extends DataBase {
    @SerializedName("data")
    private List<ReportGroup> groups;

    public List<ReportGroup> getGroups() {
        return groups;
    }

    public static class ReportGroup extends DataBase {
        @SerializedName("name")
        private String name;
        @SerializedName("reasons")
        private List<ReportReason> reasons;

        public String getName() {
            return name;
        }

        public List<ReportReason> getReasons() {
            return reasons;
        }
    }

    public static class ReportReason extends DataBase {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        /**
         * These three fields have no SerializedName, so Gson matches them only by their own field
         * names. setSelected is how a tap changes the selection that sendReport later reads.
         */
        private boolean selected;
        private int type;
        private boolean other;

        /**
         * A group title row.
         */
        public ReportReason(String name) {
            this.name = name;
            this.type = 0;
        }

        public ReportReason(String id, String name, boolean selected, int type, boolean other) {
            this.id = id;
            this.name = name;
            this.selected = selected;
            this.type = type;
            this.other = other;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the same value as getName.
         */
        public String getText() {
            return name;
        }

        public int getType() {
            return type;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isOther() {
            return other;
        }
    }
}
