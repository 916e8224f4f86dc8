package main.box.data;

import org.json.JSONObject;

/**
 * A game in the old pages' lists (a user's made games, related games) and on the old detail
 * page: who made it, its cover, its flowers and words, and the detail page's menu.
 */
public class GameInfo {

	public int gindex;
	public String name;
	public int authorId;
	public String authorName;
	public String iconUrl;
	public String flower;
	public String wordCount;
	public String menuTitle = "";
	public String[] menuItems;

	public GameInfo(JSONObject json) {
		gindex = json.optInt("gindex");
		name = json.optString("gname");
		authorId = json.optInt("author_uid");
		authorName = json.optString("author_uname");
		iconUrl = json.optString("real_thumb");
		flower = json.optString("flower");
		wordCount = json.optString("release_word_sum");
	}
}
