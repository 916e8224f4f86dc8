/*
 * Gson model of the monthly index response, nested as root, then list, then monthly, which holds
 * four link beans that each carry only a url string. Gson leaves any level null when the JSON
 * omits it. A caller therefore walks getList, getMonthly and the chosen link, checking for null at
 * each step before reading a url.
 */
package main.opalyer.business.channeltype.fragments.channelfine.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * Monthly navigation of a channel (action get_auto_monthly_index): the pages behind the four
 * tiles fine, complete, passed and rank.
 */
public class DAutoMonthlyIndex extends DataBase {

    @SerializedName("list")
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean extends DataBase {
        @SerializedName("monthly")
        private MonthlyBean monthly;

        public MonthlyBean getMonthly() {
            return monthly;
        }
    }

    /**
     * Each of the four fields maps one JSON key to its own LinkBean. Any of them may be null on
     * its own.
     */
    public static class MonthlyBean extends DataBase {
        @SerializedName("fine_list")
        private LinkBean fineList;
        @SerializedName("complete_list")
        private LinkBean completeList;
        @SerializedName("passed_list")
        private LinkBean passedList;
        @SerializedName("rank_list")
        private LinkBean rankList;

        public LinkBean getFineList() {
            return fineList;
        }

        public LinkBean getCompleteList() {
            return completeList;
        }

        public LinkBean getPassedList() {
            return passedList;
        }

        public LinkBean getRankList() {
            return rankList;
        }
    }

    /**
     * The url is kept exactly as parsed. It may be null or empty when the server sends no address.
     */
    public static class LinkBean extends DataBase {
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
