/*
 * Holds one mention as Gson parses it from JSON through the serialized names; the fields have only
 * getters, so their values cannot change after parsing.
 */
package main.opalyer.business.mynews.getcomments.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * One mention of the user in a game comment. status 1 is unread, 0 read; timeline is in seconds.
 */
public class AtsBean extends DataBase {
    /**
     * Ids are held as strings; Gson also accepts a JSON number for a String field and keeps its
     * text.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("uid")
    private String uid;
    @SerializedName("uname")
    private String uname;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("gindex")
    private String gindex;
    @SerializedName("gname")
    private String gname;
    @SerializedName("cid")
    private String cid;
    @SerializedName("content")
    private String content;
    /**
     * A missing timeline or status stays 0, so a mention sent without a status reads as read.
     */
    @SerializedName("timeline")
    private long timeline;
    @SerializedName("status")
    private int status;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGindex() {
        return gindex;
    }

    public String getGname() {
        return gname;
    }

    public String getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public long getTimeline() {
        return timeline;
    }

    public int getStatus() {
        return status;
    }
}
