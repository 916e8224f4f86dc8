package main.box.data;

import org.json.JSONObject;

/**
 * A game on a category page: its cover and name.
 */
public class GameInfo2 {

	public int gindex;
	public String title;
	public String iconUrl;

	public GameInfo2(JSONObject json) {
		gindex = json.optInt("gindex");
		title = json.optString("gname");
		iconUrl = json.optString("real_thumb");
	}
}
