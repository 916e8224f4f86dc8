package main.opalyer.business.myconcern.frienddynamic.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * One editor of the follow page's header: whose feed is shown when the entry is picked.
 */
public class FollowBanner extends DataBase {
    @SerializedName("uid")
    public String id;
    @SerializedName("uname")
    public String name;
    @SerializedName("avatar")
    public String avatarUrl;
}
