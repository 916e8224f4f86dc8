package main.alone.aselffocuslist.model;

import org.json.JSONObject;

/**
 * One user on the follow or fan list: id, name, avatar, and the relation status (4: both follow
 * each other, or followed back; 101: no longer followed).
 */
public class FocusItem {

	public String userId;
	public String name;
	public String avatar;
	public int status;

	/** A row of user_follow_list or user_fan_list, with the status its list gives it. */
	public FocusItem(JSONObject json, int status) {
		userId = json.optString("uid");
		name = json.optString("uname");
		avatar = json.optString("avatar");
		this.status = status;
	}
}
