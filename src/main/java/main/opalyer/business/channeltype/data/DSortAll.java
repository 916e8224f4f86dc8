package main.opalyer.business.channeltype.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Reply of action get_sort_all, read whole (status and msg are the envelope's): the sort orders a
 * game list can be asked in, each a request key and the name shown for it.
 */
public class DSortAll extends DataBase {

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends DataBase {
        @SerializedName("key")
        private String key;
        @SerializedName("name")
        private String name;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }
}
