package main.box.data;

import org.json.JSONObject;

/**
 * An editor shown as a tab on the followed-users page: id, name and avatar.
 */
public class EditorInfo {

	public String id;
	public String name;
	public String avatarUrl;

	public EditorInfo(JSONObject json) {
		id = json.optString("uid");
		name = json.optString("uname");
		avatarUrl = json.optString("user_img");
	}
}
