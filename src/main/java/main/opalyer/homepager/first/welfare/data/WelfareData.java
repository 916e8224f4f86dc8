package main.opalyer.homepager.first.welfare.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The welfare zone's tabs (get_welfare_zone_tag, get_free_link): {"list":[{"tag_name",
 * "tag_url","show_order","is_android","is_scan"}, ...]}. Each tab is a web page.
 */
public class WelfareData extends DataBase {
    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        @SerializedName("tag_name")
        private String tagName;
        /**
         * The page the tab shows.
         */
        @SerializedName("tag_url")
        private String tagUrl;
        /**
         * Sent back as show_order when the tab has been seen.
         */
        @SerializedName("show_order")
        private int showOrder;
        /**
         * 1 when the tab is shown on Android.
         */
        @SerializedName("is_android")
        private int isAndroid;
        /**
         * 1 while the tab has news not yet seen (its red dot).
         */
        @SerializedName("is_scan")
        private int isScan;

        public String getTagName() {
            return tagName;
        }

        public String getTagUrl() {
            return tagUrl;
        }

        public int getShowOrder() {
            return showOrder;
        }

        public boolean isAndroid() {
            return isAndroid == 1;
        }

        public boolean isScan() {
            return isScan == 1;
        }
    }
}
