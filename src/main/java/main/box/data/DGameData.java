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

	public DGameData(JSONObject json, boolean b) {
		isNew = -1;
		try {
			this.width = json.getInt("width");
			this.height = json.getInt("height");
			this.userName = json.getString("author_name");
			this.gameName = json.getString("name");
			this.msg = json.getString("description");
			this.guid = json.getString("guid");
			this.ver = json.getInt("version");
			this.picPathBig = json.getString("title") + "!640x360";
			this.picPath = json.getString("title") + (b ? "!640x360" : "!115x65");
			this.gindex = json.getInt("gindex");
			this.userId = json.getInt("author_uid");
			this.price = json.getInt("price");

			long time = Long.parseLong(json.getInt("update_time") + "") * 1000;
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			this.updateTime = formatter.format(time);

			this.minMsg = json.getString("hot_description");
			this.status = json.getString("status");
			this.score = (float) (json.getInt("score") / 10.0);
			this.scoreNum = json.getInt("score_num");
			this.entergame = json.getInt("entergame");
			this.wordNum = json.getInt("word_num");
			this.size = json.getInt("size");
			this.isNew = json.getInt("new");
			JSONArray ja = json.getJSONArray("thumbs");
			this.bigPicList = new String[ja.length()];
			for (int i = 0; i < ja.length(); i++) {
				this.bigPicList[i] = ja.getString(i) + "!640x360";
			}
			bitmap = DRemberValue.LoadBitmap;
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
