package main.box.data;

import org.json.JSONObject;

/**
 * A badge a user wears (get_friend_adorn_badge_list's adorn_list): its name and picture.
 */
public class BadgeInfo {

	public String id;
	public String name;
	public String picUrl;

	public BadgeInfo(JSONObject json) {
		id = json.optString("bid");
		name = json.optString("b_name");
		picUrl = json.optString("small_pic");
	}
}
