/*
 * Holds one game's listing fields parsed from a JSON object, plus a cover bitmap that starts as
 * the shared placeholder DRemberValue.LoadBitmap. GetBitmap loads the cover from RCache when
 * online and the held one is the placeholder, null or recycled. UseBitmap, ClearBitmap and
 * DisposeBitmap hand callers the placeholder in place of a null or recycled bitmap and never
 * recycle the placeholder itself.
 */
package main.box.data;

import android.graphics.Bitmap;

import java.text.SimpleDateFormat;

import main.box.root.RCache;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @name DGameData <br>
 */
public class DGameData {

	public int width;
	public int height;
	public String userName;
	public String gameName;
	public String msg;
	public String guid;
	public int ver;
	/** 大图的 **/
	public String picPathBig;
	public String picPath;
	public int gindex;
	public int userId;
	public int price;
	public String updateTime;
	/** 短的描述 **/
	public String minMsg;
	/** 状态 **/
	public String status;
	/** score **/
	public float score;
	public int scoreNum;
	public int entergame;
	public int wordNum;
	public int size;

	public String[] bigPicList;

	public int isNew; // 是否是新游戏

	private Bitmap bitmap = null;

	/**
	 * The flag picks the picture suffix for picPath: true gives the same large suffix as
	 * picPathBig, false the small one. Fields are read with optInt and optString, so absent keys
	 * yield 0 or "" rather than exceptions.
	 */
	public DGameData(JSONObject json, boolean b) {
		isNew = -1;
		bitmap = DRemberValue.LoadBitmap;
		try {
			this.width = json.optInt("width");
			this.height = json.optInt("height");
			this.userName = json.optString("author_name");
			this.gameName = json.optString("name");
			this.msg = json.optString("description");
			this.guid = json.optString("guid");
			this.ver = json.optInt("version");
			this.picPathBig = json.optString("title") + "!640x360";
			this.picPath = json.optString("title") + (b ? "!640x360" : "!115x65");
			this.gindex = json.optInt("gindex");
			this.userId = json.optInt("author_uid");
			this.price = json.optInt("price");

			// update_time is read as seconds and multiplied by 1000 to get milliseconds, then
			// formatted as year-month-day in the device time zone.
			long time = Long.parseLong(json.optInt("update_time") + "") * 1000;
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			this.updateTime = formatter.format(time);

			this.minMsg = json.optString("hot_description");
			this.status = json.optString("status");
			// The integer score is divided by ten, so 85 becomes 8.5.
			this.score = (float) (json.optInt("score") / 10.0);
			this.scoreNum = json.optInt("score_num");
			this.entergame = json.optInt("entergame");
			this.wordNum = json.optInt("word_num");
			this.size = json.optInt("size");
			// isNew stays -1 when the key is absent.
			this.isNew = json.optInt("new", -1);
			JSONArray ja = json.optJSONArray("thumbs");
			// A missing thumbs array yields an empty array instead of null.
			this.bigPicList = new String[ja == null ? 0 : ja.length()];
			for (int i = 0; i < this.bigPicList.length; i++) {
				this.bigPicList[i] = ja.optString(i) + "!640x360";
			}
		} catch (Exception e) {
		    
		}
	}

	public void LoadBitmap() {
		bitmap = RCache.LoadBitmap(picPath);
		if (bitmap == null) {
			bitmap = DRemberValue.LoadBitmap;
		}
	}

	public Bitmap UseBitmap() {
		if (bitmap == null || bitmap.isRecycled())
			bitmap = DRemberValue.LoadBitmap;

		return bitmap;
	}

	public void ClearBitmap() {
		DisposeBitmap();
		bitmap = DRemberValue.LoadBitmap;
	}

	public void DisposeBitmap() {
		// The field is switched to the placeholder before recycle is called, so no later reader
		// receives the recycled bitmap.
		if (bitmap != DRemberValue.LoadBitmap) {
			if (bitmap != null && !bitmap.isRecycled()) {
				Bitmap b = bitmap;
				bitmap = DRemberValue.LoadBitmap;
				b.recycle();
			} else {
				bitmap = DRemberValue.LoadBitmap;
			}

		}
	}

	/**
	 * 如果程序没有联网,返回不是空的
	 */
	public Bitmap GetBitmap() {

		// Offline it returns whatever is held, or the placeholder, without trying the cache.
		if (!DRemberValue.HaveWeb) {
			return UseBitmap();
		} else {
			if (bitmap == DRemberValue.LoadBitmap || bitmap == null
					|| bitmap.isRecycled())
				LoadBitmap();
		}
		return UseBitmap();
	}

}
