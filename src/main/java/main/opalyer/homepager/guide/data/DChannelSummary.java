/*
 * Holds a channel-summary response as Gson parses it: the top-level "list" object maps to
 * ListBean, whose three arrays become lists of LeftBean, RightBean and OtherBean entries.
 */
package main.opalyer.homepager.guide.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class DChannelSummary extends DataBase {

    @SerializedName("list")
    private ListBean list;

    /**
     * Adds nothing of its own, so validation is whatever DataBase.check does.
     */
    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    /**
     * Returns null when the response had no "list" key, so callers must check it before reading
     * the arrays.
     */
    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * The guide's channel groups: "left" (the categories), "right" (their channels) and "other".
     */
    public static class ListBean {
        @SerializedName("left")
        private List<LeftBean> left;
        @SerializedName("right")
        private List<RightBean> right;
        @SerializedName("other")
        private List<OtherBean> other;

        /**
         * ListBean has no setters, so these lists are filled only by Gson's reflective field
         * assignment, and each getter returns null when its key is missing.
         */
        public List<LeftBean> getLeft() {
            return left;
        }

        public List<RightBean> getRight() {
            return right;
        }

        public List<OtherBean> getOther() {
            return other;
        }
    }
}
