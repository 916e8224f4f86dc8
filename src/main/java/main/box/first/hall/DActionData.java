/*
 * Holds one activity entry parsed from JSON and a bitmap that falls back to the shared placeholder
 * DRemberValue.LoadBitmap. GetBitmap loads the image via RCache from act_img_url only when the
 * network is available and the current bitmap is the placeholder, null or recycled; otherwise it
 * returns the held bitmap or the placeholder.
 */
package main.box.first.hall;

import android.graphics.Bitmap;

import main.box.data.DRemberValue;
import main.box.root.RCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动数据
 */
public class DActionData {
	public String add_time;
	public String end_date;
	public String status;
	public String start_date;
	public String act_img_url;// 图片地址
	public String add_date;
	public String act_id;
	public String act_link_url;// 点击图片触发地址
	public String act_dsp_name;// 名称
	public String act_type;// 类型
	public Bitmap bitmap;

	/**
	 * A missing key stops parsing there, so it and later fields stay null; the exception is only
	 * logged.
	 */
	public DActionData(JSONObject entity) {
		try {
			this.add_time = entity.getString("add_time");
			this.end_date = entity.getString("end_date");
			this.status = entity.getString("status");
			this.start_date = entity.getString("start_date");
			this.act_img_url = entity.getString("act_img_url");
			this.add_date = entity.getString("add_date");
			this.act_id = entity.getString("act_id");
			this.act_link_url = entity.getString("act_link_url");
			this.act_dsp_name = entity.getString("act_dsp_name");
			this.act_type = entity.getString("act_type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void ClearBitmap() {
		DisposeBitmap();
		this.bitmap = DRemberValue.LoadBitmap;
	}

	/**
	 * In every branch the field ends as the placeholder; the old bitmap is not recycled here.
	 */
	public void DisposeBitmap() {
		if (this.bitmap != DRemberValue.LoadBitmap) {
			if (this.bitmap == null || this.bitmap.isRecycled()) {
				this.bitmap = null;
				this.bitmap = DRemberValue.LoadBitmap;
			} else {
				this.bitmap = DRemberValue.LoadBitmap;
			}
		}
	}

	public Bitmap GetBitmap() {
		if (DRemberValue.HaveWeb == false) {
			return UseBitmap();
		} else {
			if (this.bitmap == DRemberValue.LoadBitmap || this.bitmap == null|| this.bitmap.isRecycled()) {
				LoadBitmap();
			}
			return UseBitmap();
		}
	}

	public void LoadBitmap() {
		this.bitmap = RCache.LoadBitmap(this.act_img_url);
		if (this.bitmap == null) {
			this.bitmap = DRemberValue.LoadBitmap;
		}
	}

	/**
	 * A null or recycled bitmap is replaced by the placeholder before returning.
	 */
	public Bitmap UseBitmap() {
		if (this.bitmap == null || this.bitmap.isRecycled()) {
			this.bitmap = DRemberValue.LoadBitmap;
		}
		return this.bitmap;
	}
}
