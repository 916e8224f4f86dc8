/*
 * Holds one ranking entry parsed from JSON, with a type (1 for flowers, 2 for plays) that selects
 * which rank count is read. Its bitmap handling matches the game entry's: GetBitmap loads from
 * RCache when online and needed, and UseBitmap substitutes DRemberValue.LoadBitmap for a null or
 * recycled bitmap.
 */
package main.box.data;

import android.graphics.Bitmap;

import main.box.root.RCache;

import org.json.JSONException;
import org.json.JSONObject;

public class DRankData {
	public int type;// 1鲜花排行 2 试玩排行
	public String gindex;
	public String gamaName;
	public String picPath; // 图片
	public String guid; // guid
	public String rankFlower; // 排名鲜花数
	public String rankPlaytimes;// 排名次数
	public String authorName;// 地图作者名
	public String authorUid; // 作者uid
	public String isEditLove; // 是否编辑精选
	public String updataTime; // 上次更新时间
	/**
	 * Keeps "0" if parsing aborts before complete_flag is read.
	 */
	public String completeFlag = "0"; // 是否完结
	public Bitmap bitmap;

	public DRankData(JSONObject j, int i) {
		try {
			type = i;
			gindex = j.getString("gindex");
			gamaName = j.getString("gname");
			guid = j.getString("guid");
			// Any type other than 1 reads rank_playtimes, so rankFlower stays null.
			if (i == 1) {
				// The inner try lets a missing rank count be skipped while the remaining fields
				// are still parsed.
				try {
					rankFlower = j.getString("rank_flower");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					rankPlaytimes = j.getString("rank_playtimes");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The author name sits in a nested author_info object; if that object is absent, the
			// outer catch ends parsing here.
			authorName = j.getJSONObject("author_info").getString("uname");
			authorUid = j.getString("author_uid");
			isEditLove = j.getString("is_editor_love");
			picPath = j.getString("real_thumb") + "!230x130";
			updataTime = j.getString("update_ymd");
			completeFlag = j.getString("complete_flag");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void ClearBitmap() {
		DisposeBitmap();
		bitmap = DRemberValue.LoadBitmap;
	}

	public void DisposeBitmap() {
		if (bitmap != DRemberValue.LoadBitmap) {
			if (bitmap == null || bitmap.isRecycled()) {
				// In every branch the reference ends as the placeholder; recycle is not called
				// here.
				bitmap = null;
				bitmap = DRemberValue.LoadBitmap;
			} else {
				bitmap = DRemberValue.LoadBitmap;
			}
		}
	}

	public void LoadBitmap() {
		// A null result from the cache falls back to the placeholder so callers never see null.
		bitmap = RCache.LoadBitmap(picPath);
		if (bitmap == null)
			bitmap = DRemberValue.LoadBitmap;
	}

	/**
	 * 获取图片并且判断是否具备联网条件
	 */
	public Bitmap GetBitmap() {
		if (!DRemberValue.HaveWeb) {
			return UseBitmap();
		} else {
			if (bitmap == DRemberValue.LoadBitmap || bitmap == null
					|| bitmap.isRecycled())
				LoadBitmap();
			return UseBitmap();
		}
	}

	public Bitmap UseBitmap() {
		if (bitmap == null || bitmap.isRecycled())
			bitmap = DRemberValue.LoadBitmap;
		return bitmap;
	}
}
