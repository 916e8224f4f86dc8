/*
 * Gson model for an order answer. Fields are filled by name from the status, msg and data keys;
 * data nests success_info and an info object that holds share_id. There are only getters, so
 * values come solely from parsing. A missing key leaves null, or 0 for status, and 0 is not the
 * paid value 1.
 */
package main.opalyer.homepager.self.gameshop.queryorder.mvp.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * The whole answer about an order (order query or rainbow purchase): status 1 means paid.
 */
public class QueryOrderBean extends DataBase {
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

    public static class DataBean {
        @SerializedName("success_info")
        private String successInfo;
        @SerializedName("info")
        private InfoBean infoBean;

        public String getSuccessInfo() {
            return successInfo;
        }

        public InfoBean getInfoBean() {
            return infoBean;
        }
    }

    public static class InfoBean {
        @SerializedName("share_id")
        private String shareId;

        public String getShareId() {
            return shareId;
        }
    }
}
