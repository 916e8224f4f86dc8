package main.box.data;

import org.json.JSONObject;

/**
 * One entry of a user's dynamics (feed_view_list): who, what they did, and when.
 */
public class FriendItem {

	public String uid;
	public String name;
	public String avatarUrl;
	public String text;
	public String time;

	public FriendItem(JSONObject json) {
		uid = json.optString("uid");
		name = json.optString("uname");
		avatarUrl = json.optString("avatar");
		text = json.optString("feed");
		time = json.optString("time_str");
	}
}
