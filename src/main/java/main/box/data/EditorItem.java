package main.box.data;

import org.json.JSONObject;

/**
 * An editor on the friends' dynamics page's tabs (the "editor" list): id, name and avatar.
 */
public class EditorItem {

	public String id;
	public String name;
	public String avatarUrl;

	public EditorItem(JSONObject json) {
		id = json.optString("uid");
		name = json.optString("uname");
		avatarUrl = json.optString("avatar");
	}
}
