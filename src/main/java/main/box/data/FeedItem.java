package main.box.data;

import org.json.JSONObject;

/**
 * One entry of a user's activity feed (get_user_feed_action): what the user did, to which game,
 * and when.
 */
public class FeedItem {

	public String content;
	public String time;
	public int gindex;
	public String gname;
	public String iconUrl;

	public FeedItem(JSONObject json) {
		content = json.optString("content");
		time = json.optString("time");
		gindex = json.optInt("gindex");
		gname = json.optString("gname");
		iconUrl = json.optString("real_thumb");
	}
}
