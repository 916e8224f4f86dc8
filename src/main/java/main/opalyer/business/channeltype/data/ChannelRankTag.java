/*
 * ChannelTypeActivity keeps the parsed reply and hands it to ChannelTabController when it builds
 * the tabs. The titles sit two levels down, at data.left, so a reader must check both data and
 * left for null, since Gson leaves any key absent from the reply null.
 */
package main.opalyer.business.channeltype.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Rank titles of a channel (game/v3/rank/get_rank_title_list), mapped with its envelope.
 */
public class ChannelRankTag extends DataBase {

    /**
     * A missing status key leaves this at 0, the int default, because Gson only writes fields it
     * finds.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends DataBase {
        @SerializedName("left")
        private List<TitleBean> left;

        public List<TitleBean> getLeft() {
            return left;
        }
    }

    public static class TitleBean extends DataBase {
        /**
         * Each title is a display string paired with an int type, both public and read directly
         * rather than through getters.
         */
        @SerializedName("title")
        public String title;
        @SerializedName("type")
        public int type;
    }
}
