/*
 * Gson target for a reply with an int status, a msg string and a data list of GameSummary entries.
 * When their keys are missing, data stays null and status stays 0.
 */
package main.opalyer.homepager.first.newchannelhall.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class ChannelResponse extends DataBase {
    @SerializedName(value = "status")
    private int status;
    @SerializedName(value = "msg")
    private String msg;
    @SerializedName(value = "data")
    private List<GameSummary> data;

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

    public List<GameSummary> getData() {
        return data;
    }

    public void setData(List<GameSummary> data) {
        this.data = data;
    }
}
