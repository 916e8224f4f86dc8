/*
 * Holds one game entry parsed from a JSON object, plus a lazily loaded thumbnail bitmap. GetBitmap
 * loads the thumbnail through RCache only when online and the current bitmap is the shared
 * placeholder, null or recycled; otherwise it returns what is held.
 */
package main.box.data;

import android.graphics.Bitmap;

import main.box.root.RCache;

import org.json.JSONException;
import org.json.JSONObject;

public class DNewGameDataRe {
	public String gindex;
	public String gameName;
	public String picPath;
	public Bitmap bitmap;
	public String cTiems;
	public String url;
	public String picPathBig;

	public DNewGameDataRe(JSONObject j) {
		try {
			gindex = j.getString("gindex");
			// A gindex of "-1" marks an entry that carries only a url, so name, pictures and times
			// stay null.
			if (gindex.equals("-1")) {
				url = j.getString("url");
			} else {
				gameName = j.getString("gname");
				// Both paths come from the same real_thumb value and differ only in the size
				// suffix.
				picPathBig = j.getString("real_thumb") + "!640x360";
				picPath = j.getString("real_thumb") + "!230x130";
				cTiems = j.getString("fv_times");
			}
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
				bitmap = null;
				bitmap = DRemberValue.LoadBitmap;
			} else {
				bitmap = DRemberValue.LoadBitmap;
			}
		}
	}

	public void LoadBitmap() {
		bitmap = RCache.LoadBitmap(picPath);
		if (bitmap == null)
			bitmap = DRemberValue.LoadBitmap;
	}

	/**
	 * 获取图片并且判断是否具备联网条件
	 */
	public Bitmap GetBitmap() {
		// Offline, the bitmap is never loaded, so the placeholder is returned unless a bitmap was
		// already held.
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
