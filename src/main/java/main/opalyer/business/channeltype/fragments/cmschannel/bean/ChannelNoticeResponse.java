/*
 * Gson maps the notice reply onto status, msg and data, where data carries the notice text and an
 * integer version. Fields absent from the JSON stay null or 0. The adapter shows the notice only
 * when data and a non-empty notice are present. It also uses the version in the preferences key it
 * writes when the user closes the notice.
 */
package main.opalyer.business.channeltype.fragments.cmschannel.bean;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class ChannelNoticeResponse extends DataBase {

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private ChannelNotice data;

    public ChannelNotice getData() {
        return data;
    }

    public void setData(ChannelNotice data) {
        this.data = data;
    }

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

    public static class ChannelNotice extends DataBase {

        @SerializedName("notice")
        private String notice;
        @SerializedName("version")
        private int version;

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
