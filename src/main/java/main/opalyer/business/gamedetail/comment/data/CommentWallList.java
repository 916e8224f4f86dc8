/*
 * Wraps a response whose data key holds a list of comment-wall entries, filled through its Gson
 * annotation.
 */
package main.opalyer.business.gamedetail.comment.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import main.opalyer.Data.DataBase;

public class CommentWallList extends DataBase
{
    @SerializedName(value = "data")
    public ArrayList<CommentWallBean> data;
}
