package main.opalyer.splash.CommentUserOfflineReceiver;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import main.opalyer.Data.DataBase;

/**
 * The "common" part of a response: a negative status or code means the login is no longer valid.
 */
public class ComUOfflineResult extends DataBase implements Serializable {
    @SerializedName("status")
    public int status;
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
}
