/*
 * One user row for FollowFooterAdapter, mapped by Gson. A followState of 0 shows the follow button
 * and any other value shows already-followed.
 */
package main.opalyer.business.myconcern.frienddynamic.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class FollowUser extends DataBase {
    @SerializedName("uid")
    public String userId;
    @SerializedName("uname")
    public String userName;
    @SerializedName("avatar")
    public String avatarUrl;
    @SerializedName("follow")
    public int followState;

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    @Override
    public void check() {
        super.check();
    }
}
