/*
 * Holds one feed entry, mapped from JSON by Gson through the SerializedName keys and read field by
 * field in MyFollowAdapter. The f_ fields describe the target used by types 18 to 21, and
 * displayAll and check only defer to DataBase.
 */
package main.opalyer.business.myconcern.frienddynamic.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class FeedItem extends DataBase {
    /**
     * Selects the message template in MyFollowAdapter.buildMessage and the action icon at index
     * type minus one, and decides which click callback the cover reports.
     */
    @SerializedName("type")
    public int type;
    @SerializedName("add_date")
    public String addDate;

    @SerializedName("uid")
    public long userId;
    @SerializedName("uname")
    public String userName;
    @SerializedName("obj")
    public String objectName;
    @SerializedName("abj")
    public String groupTag;
    @SerializedName("feed")
    public String feedText;
    @SerializedName("gname")
    public String groupName;
    @SerializedName("gindex")
    public String groupIndex;
    @SerializedName("avatar")
    public String avatarUrl;
    @SerializedName("real_thumb")
    public String thumbUrl;
    @SerializedName("desc")
    public String description;
    @SerializedName("number")
    public int number;
    @SerializedName("role_nick")
    public String roleNick;
    @SerializedName("content")
    public String content;
    @SerializedName("action")
    public String action;
    @SerializedName("time_str")
    public String timeText = "";

    @SerializedName("f_uid")
    public String targetUserId;
    @SerializedName("f_uname")
    public String targetUserName;
    @SerializedName("f_id")
    public String targetId;
    @SerializedName("f_name")
    public String targetName;


    @Override
    protected void displayAll() {
        super.displayAll();
    }

    @Override
    public void check() {
        super.check();
    }

}
