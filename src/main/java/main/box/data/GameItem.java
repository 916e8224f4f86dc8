package main.box.data;

import org.json.JSONObject;

/**
 * A game on the more-games page: name, author and cover.
 */
public class GameItem {

	public int gindex;
	public String name;
	public String author;
	public String iconUrl;

	public GameItem(JSONObject json) {
		gindex = json.optInt("gindex");
		name = json.optString("gname");
		author = json.optString("author_uname");
		iconUrl = json.optString("real_thumb");
	}
}
