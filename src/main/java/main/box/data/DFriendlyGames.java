/*
 * A game listing entry built from a server JSON object, with a cover bitmap loaded when needed.
 * Counts and flags are kept as the strings the server sends. The bitmap methods give callers
 * DRemberValue.LoadBitmap as a placeholder instead of a null or recycled bitmap.
 */
package main.box.data;

import android.graphics.Bitmap;

import main.box.root.RCache;

import org.json.JSONException;
import org.json.JSONObject;

public class DFriendlyGames {

	public Bitmap bitmap;
	public String picPath;//游戏图片路径

	public String gName;
	public String authorName;
	public String gindex;

	public String star;
	public String releaseWordSum;
	public String playTimes;//游戏的播放次数
	public String starTimes;
	public String fvTimes;//游戏被收藏的次数
	public String flower;
	public String authorUid;

	public String isPass;
	public String isComplete;
	public String isEditorLove;
	public String pubTime;

	/**
	 * getString throws at the first missing key. Fields set before that keep their values, the
	 * rest stay null, and the exception is only printed. picPath is the thumbnail address with a
	 * fixed size suffix appended.
	 */
	public DFriendlyGames(JSONObject jsonObject) {
		try {
			this.star = jsonObject.getString("star");
			this.pubTime = jsonObject.getString("pub_time");
			this.gName = jsonObject.getString("gname");
			this.gindex = jsonObject.getString("gindex");
			this.releaseWordSum = jsonObject.getString("release_word_sum");
			this.playTimes = jsonObject.getString("play_times");
			this.starTimes = jsonObject.getString("star_times");
			this.fvTimes = jsonObject.getString("fv_times");
			this.isEditorLove = jsonObject.getString("is_editor_love");
			this.isPass = jsonObject.getString("is_pass");
			this.isComplete = jsonObject.getString("is_complete");
			this.flower = jsonObject.getString("flower");
			this.authorUid = jsonObject.getString("author_uid");
			this.authorName = jsonObject.getString("author_uname");
			this.picPath = jsonObject.getString("real_thumb") + "!230x130";
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void ClearBitmap() {
		DisposeBitmap();
		bitmap = DRemberValue.LoadBitmap;
	}

	/**
	 * Both branches end with the placeholder. The old bitmap is not recycled here; only the
	 * reference is replaced.
	 */
	public void DisposeBitmap() {
		if (bitmap != DRemberValue.LoadBitmap) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap = DRemberValue.LoadBitmap;
			} else {
				bitmap = null;
				bitmap = DRemberValue.LoadBitmap;
			}
		}
	}

	/**
	 * Reloads only when HaveWeb is true and the current bitmap is the placeholder, null or
	 * recycled. Offline, it returns whatever is held, with the placeholder in place of null or
	 * recycled.
	 */
	public Bitmap GetBitmap() {
		if (DRemberValue.HaveWeb) {
			if (bitmap == DRemberValue.LoadBitmap || bitmap == null || bitmap.isRecycled()) {
				LoadBitmap();
			}
			return UseBitmap();
		} else {
			return UseBitmap();
		}
	}

	/**
	 * A null result from RCache leaves the placeholder in place.
	 */
	public void LoadBitmap() {
		bitmap = RCache.LoadBitmap(picPath);
		if (bitmap == null) {
			bitmap = DRemberValue.LoadBitmap;
		}
	}

	public Bitmap UseBitmap() {
		if (bitmap == null) {
			bitmap = DRemberValue.LoadBitmap;
		} else if (bitmap.isRecycled()) {
			bitmap = DRemberValue.LoadBitmap;
		}
		return bitmap;
	}
}
