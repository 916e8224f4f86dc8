/*
 * Read-only holder filled by Gson. The fields are private and set from the reply keys named in
 * SerializedName, and only getters expose them. The begin and end times are kept as the text the
 * server sends, with no parsing, and the getters return them unchanged.
 */
package main.opalyer.business.selfprofile.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * An author's leaving note (get_author_leaving_note): its state, the time span, the reason and
 * the editor who handled it.
 */
public class UserCreditStatus extends DataBase {
    @SerializedName("id")
    private int id;
    @SerializedName("status")
    private int status;
    @SerializedName("begin_time")
    private String beginTime;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("reason")
    private String reason;
    @SerializedName("editor")
    private String editor;
    @SerializedName("gname")
    private String gname;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getReason() {
        return reason;
    }

    public String getEditor() {
        return editor;
    }

    public String getGname() {
        return gname;
    }
}
