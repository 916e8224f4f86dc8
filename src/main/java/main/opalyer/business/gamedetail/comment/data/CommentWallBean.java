package main.opalyer.business.gamedetail.comment.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import main.opalyer.Data.DataBase;

/**
 * One line of the clock-in comment wall: who wrote it and what.
 */
public class CommentWallBean extends DataBase implements Serializable {
    @SerializedName("uid")
    public String uid;
    @SerializedName("uname")
    public String uname;
    @SerializedName("comment")
    public String comment;
}
