/*
 * Holds the peak rank figures as strings and the game's tags as Label objects. The JSON
 * constructor fills them; the empty one leaves every figure "0" and no labels.
 */
package main.box.b;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A peak rank game's figures and tags (action ranking_peak_gindex_info).
 */
public class GindexInfo {
	private String wordCount = "0";
	private String flowers = "0";
	private String comments = "0";
	private String favorites = "0";
	private String likes = "0";
	private String popularity = "0";
	private List<Label> labels = new ArrayList<Label>();

	public GindexInfo() {
	}

	/**
	 * Each figure falls back to "0" when its key is absent.
	 */
	public GindexInfo(JSONObject json) {
		wordCount = json.optString("word_num", "0");
		flowers = json.optString("flower", "0");
		comments = json.optString("comment_num", "0");
		favorites = json.optString("fav_num", "0");
		likes = json.optString("like_num", "0");
		popularity = json.optString("popularity", "0");
		JSONArray tags = json.optJSONArray("tags");
		// A missing or non-array tags value makes optJSONArray return null, and the loop then adds
		// no labels.
		for (int i = 0; tags != null && i < tags.length(); i++) {
			JSONObject tag = tags.optJSONObject(i);
			// Entries that are not objects are skipped rather than failing the whole parse.
			if (tag != null) {
				labels.add(new Label(tag.optString("tid"), tag.optString("tname")));
			}
		}
	}

	public String getWordCount() {
		return wordCount;
	}

	public String getFlowers() {
		return flowers;
	}

	public String getComments() {
		return comments;
	}

	public String getFavorites() {
		return favorites;
	}

	public String getLikes() {
		return likes;
	}

	public String getPopularity() {
		return popularity;
	}

	/**
	 * Returns the held list itself, so a caller's changes show in this object.
	 */
	public List<Label> getLabels() {
		return labels;
	}

	/** One tag of the game: its id and name. */
	public static class Label {
		private final String id;
		private final String name;

		public Label(String id, String name) {
			this.id = id;
			this.name = name;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}
