/*
 * Holds one nested reply's author name and text, read from a JSON object. A null object leaves
 * both as empty strings, and the text comes from key comment.
 */
package main.opalyer.business.gamedetail.comment.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class CommentChild implements Serializable //楼中楼消息
{
    @SerializedName(value = "username")
    public String username = "" ;
    @SerializedName(value = "content")
    public String content = "" ;
    public CommentChild(JSONObject object) {
        if (object == null){
            return;
        }
        username = object.optString("username");
        content = object.optString("comment");
    }
}
