/*
 * Gson model of the monthly-one response, nested as root, then list, then rec. Rec is a list of
 * game entries, each with an index, a name and a thumbnail address, all held as strings. Any
 * level, including the rec list, may be null when its key is missing.
 */
package main.opalyer.business.channeltype.fragments.channelfine.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * First block of the featured tab (action get_channel_monthly_one): the recommended games of the
 * header carousel.
 */
public class DChannelMonthlyOne extends DataBase {

    @SerializedName("list")
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean extends DataBase {
        @SerializedName("rec")
        private List<RecBean> rec;

        public List<RecBean> getRec() {
            return rec;
        }

        /**
         * Gindex is a String here, so code that needs a number must parse it and deal with a
         * missing or non-numeric value.
         */
        public static class RecBean extends DataBase {
            @SerializedName("gindex")
            private String gindex;
            @SerializedName("gname")
            private String gname;
            @SerializedName("real_thumb")
            private String realThumb;

            public String getGindex() {
                return gindex;
            }

            public String getGname() {
                return gname;
            }

            public String getRealThumb() {
                return realThumb;
            }
        }
    }
}
