package main.opalyer.business.friendly.reportuser.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * The server's answer to a report: status 1 is accepted, msg says why not.
 */
public class ReportSubmitResult extends DataBase {
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
