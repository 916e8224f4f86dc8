package main.box.data;

import org.json.JSONObject;

/**
 * A user the editors pick to follow (feed_best_list), shown in the friends' dynamics grid.
 */
public class FriendGroupItem {

	public String uid;
	public String name;
	public String avatarUrl;
	public boolean followed;

	public FriendGroupItem(JSONObject json) {
		uid = json.optString("uid");
		name = json.optString("uname");
		avatarUrl = json.optString("avatar");
		followed = json.optInt("follow") == 1;
	}
}
