/*
 * Holds one medal parsed from a JSON object, plus a bitmap that falls back to the shared
 * DRemberValue.LoadBitmap placeholder. GetBitmap fetches through RCache only when HaveWeb is true
 * and the field holds the placeholder, null or a recycled bitmap, while UseBitmap swaps a null or
 * recycled bitmap for the placeholder.
 */
package main.box.data;

import android.graphics.Bitmap;

import main.box.root.RCache;

import org.json.JSONException;
import org.json.JSONObject;

public class DMedal {
	public String openStatus;
	public String openTime;
	public String medalName;
	public String pathPic;
	public String medalDesc;
	public Bitmap bitmap;
//--------------------------------------
	public DMedal(JSONObject json)
	{
		// A missing key stops parsing at that field, so every later field stays null; for example,
		// without medal_desc, both openTime and openStatus are left null.
		try {
			medalName=json.getString("medal_name");
			pathPic=json.getString("medal_pic")+"!115x65";
			medalDesc=json.getString("medal_desc");
			medalDesc = medalDesc.replaceAll("<br>","\n");
			openTime=json.getString("open_time");
			openStatus=json.getString("open_status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
//-----------------------------------
	public void ClearBitmap()
	{
		DisposeBitmap();
		bitmap = DRemberValue.LoadBitmap;
	}
	public void DisposeBitmap() 
	{
		if (bitmap != DRemberValue.LoadBitmap) 
		{
			if (bitmap == null || bitmap.isRecycled())
			{
				bitmap = null;
				bitmap = DRemberValue.LoadBitmap;
				return;
			}
			bitmap = DRemberValue.LoadBitmap;
		}
	}
	public Bitmap GetBitmap() 
	{
		if (DRemberValue.HaveWeb == false) 
			return UseBitmap();
		if (bitmap == DRemberValue.LoadBitmap || bitmap == null
				|| bitmap.isRecycled())
			LoadBitmap();
		return UseBitmap();
	}
	public void LoadBitmap() 
	{
		bitmap = RCache.LoadBitmap(pathPic);
		if (bitmap == null)
			bitmap = DRemberValue.LoadBitmap;
	}
	public Bitmap UseBitmap() 
	{
		if (bitmap == null || bitmap.isRecycled())
			bitmap = DRemberValue.LoadBitmap;
		return bitmap;
	}
}
