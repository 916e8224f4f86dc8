package main.box.b;

import android.graphics.Bitmap;

import main.box.data.DRemberValue;
import main.box.root.RCache;

import org.json.JSONObject;

/**
 * One game of the first page's rank list (action get_rank_info). viewType is the rank type the
 * list was asked for; type 5 (the peak rank) also carries the week figures.
 */
public class RankItem {
	public String gindex;
	public String name;
	public String author;
	public String finished;
	public String editing;
	public String classic;
	public String coverUrl;
	public String createdAt;
	public String updateTime;
	public String flowers;
	public String popularity;
	public String lastRanking;
	public String bestRanking;
	public String listWeek;
	public String passedTime;
	public int viewType;
	private Bitmap cover;

	public RankItem(JSONObject json, int rankType) {
		viewType = rankType;
		gindex = json.optString("gindex");
		name = json.optString("gname");
		JSONObject authorInfo = json.optJSONObject("author_info");
		author = authorInfo != null ? authorInfo.optString("uname") : json.optString("author_uname");
		finished = flag(json, "complete_flag");
		editing = flag(json, "is_editor_love");
		classic = flag(json, "if_classic");
		coverUrl = json.optString("real_thumb");
		createdAt = json.optString("pub_ymd");
		updateTime = json.optString("update_ymd");
		flowers = json.optString("flower", "0");
		popularity = json.optString("play_times", "0");
		lastRanking = json.optString("last_ranking", "0");
		bestRanking = json.optString("best_ranking", "0");
		listWeek = json.optString("list_week", "0");
		passedTime = json.optString("passed_time");
	}

	/** A flag that the server sends as "1"/"0" or as true/false, read as "1" or "0". */
	private static String flag(JSONObject json, String key) {
		String value = json.optString(key, "0");
		return value.equals("1") || value.equals("true") ? "1" : "0";
	}

	/** The cover loaded last, or the shared placeholder. */
	public Bitmap cover() {
		if (cover == null || cover.isRecycled()) {
			return DRemberValue.LoadBitmap;
		}
		return cover;
	}

	public void loadCover() {
		if (cover == null || cover.isRecycled()) {
			cover = RCache.LoadBitmap(coverUrl);
		}
	}

	public void recycleCover() {
		cover = null;
	}
}
