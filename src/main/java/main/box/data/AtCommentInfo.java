package main.box.data;

import org.json.JSONObject;

/**
 * A comment that @-mentions the user (list_at's ats): who wrote it, on which game, what it says,
 * and whether the user has read it.
 */
public class AtCommentInfo {

	public String atId;
	public int gameId;
	public String gameName;
	public String commentId;
	public String userId;
	public String userName;
	public String content;
	public String time;
	public boolean read;

	public AtCommentInfo(JSONObject json) {
		atId = json.optString("at_id");
		gameId = json.optInt("gindex");
		gameName = json.optString("gname");
		commentId = json.optString("cid");
		userId = json.optString("uid");
		userName = json.optString("uname");
		content = json.optString("content");
		time = json.optString("time");
		read = json.optInt("is_read") == 1;
	}
}
