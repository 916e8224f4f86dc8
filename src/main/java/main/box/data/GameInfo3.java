package main.box.data;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * A game on a single-list channel page: name, author, flowers and words, and its cover once
 * fetched.
 */
public class GameInfo3 {

	public int gindex;
	public String name;
	public String author;
	public String flower;
	public String wordCount;
	public String iconUrl;
	public Bitmap icon;

	public GameInfo3(JSONObject json) {
		gindex = json.optInt("gindex");
		name = json.optString("gname");
		author = json.optString("author_uname");
		flower = json.optString("flower");
		wordCount = json.optString("release_word_sum");
		iconUrl = json.optString("real_thumb");
	}
}
