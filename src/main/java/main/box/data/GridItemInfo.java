package main.box.data;

import org.json.JSONObject;

/**
 * A user in the followed-users page's grid of an editor's picks: name and avatar.
 */
public class GridItemInfo {

	public String uid;
	public String name;
	public String avatarUrl;

	public GridItemInfo(JSONObject json) {
		uid = json.optString("uid");
		name = json.optString("uname");
		avatarUrl = json.optString("avatar");
	}
}
