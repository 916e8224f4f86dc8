/*
 * Gson model of a status, message and data reply whose payload, InfoData, holds an info text and a
 * more_url link. Fields are private; Gson fills them by reflection, so the setters are not needed
 * for parsing.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.a;

import com.google.gson.annotations.SerializedName;

public class InfoResponse {
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")

    private InfoData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public InfoData getData() {
        return data;
    }

    public void setData(InfoData data) {
        this.data = data;
    }

    /**
     * Static, so Gson can build it without an enclosing InfoResponse instance.
     */
    public static class InfoData {

        @SerializedName("info")
        private String info;
        @SerializedName("more_url")
        private String moreUrl;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getMoreUrl() {
            return moreUrl;
        }

        public void setMoreUrl(String moreUrl) {
            this.moreUrl = moreUrl;
        }
    }
}
