package main.box.data;

import org.json.JSONObject;

/**
 * A followed user in the followed-users list: name, avatar and signature.
 */
public class FocusInfo {

	public String uid;
	public String name;
	public String avatarUrl;
	public String signature;

	public FocusInfo(JSONObject json) {
		uid = json.optString("uid");
		name = json.optString("uname");
		avatarUrl = json.optString("avatar");
		signature = json.optString("signature");
	}
}
