/*
 * Holds one catalog entry, built from a JSON object or read back from an OWRFile cache, with a
 * bitmap whose placeholder is DRemberValue.TagBitmap. WriteCache and ReadCache share one field
 * order (tid, tName, iconUrl, weekCount, gameCount, tenAbstract) and must stay in step. GetBitmap
 * loads through RCache when online and the field holds no usable bitmap. DisposeBitmap recycles
 * any bitmap except the shared placeholders.
 */
package main.box.data;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.Serializable;
import java.util.List;

import main.box.root.RCache;
import main.rbrs.OWRFile;

import org.json.JSONException;
import org.json.JSONObject;

public class DNewCatalog implements Serializable{
	public String tName;
	public String tid;
	public String iconUrl;
	public String weekCount;
	public int gameCount;
	public String tenAbstract;
	public Bitmap bitmap;
//-----------------------
	public DNewCatalog(JSONObject jb)
	{
		bitmap=null;
		try {
		    tid = jb.getString("tid");
		    tName = jb.getString("tname");
			gameCount = jb.getInt("game_check_count");
			// These three fields are optional, and any failure resets all three to defaults, even
			// ones already read; for example, iconUrl becomes "" if week_count is missing.
			try{
				iconUrl = jb.getString("icon_url")+"!115x65";
				weekCount = jb.getString("week_count");
				tenAbstract = jb.getString("ten_abstract");
			}
			catch (Exception e) {
				e.printStackTrace();
				iconUrl = "";
				weekCount = "0";
				tenAbstract = "";
			}
		} catch (JSONException e) {
			Log.d("WEB", "json:"+jb.toString());
			e.printStackTrace();
		}
	}
	public DNewCatalog()
	{
	
	}
	public DNewCatalog(OWRFile ofr)
	{
		ReadCache(ofr);
	}
	public void ClearBitmap()
	{
		DisposeBitmap();
		bitmap=DRemberValue.TagBitmap;
	}
	public void DisposeBitmap() 
	{
		if (bitmap == DRemberValue.LoadBitmap || bitmap == DRemberValue.TagBitmap)
			return;
		if (bitmap != null && !bitmap.isRecycled()) {
			// The field switches to the placeholder before recycling, so it never holds a recycled
			// bitmap.
			Bitmap btm = bitmap;
			bitmap = DRemberValue.TagBitmap;
			btm.recycle();
		} else {
			bitmap = DRemberValue.TagBitmap;
		}
	}
	public Bitmap GetBitmap() 
	{
		if (DRemberValue.HaveWeb == false)
			return UseBitmap();
		if (bitmap == DRemberValue.TagBitmap || bitmap == null
				|| bitmap.isRecycled())
			LoadBitmap();
		return UseBitmap();
	}
	public void LoadBitmap() 
	{
		bitmap = RCache.LoadBitmap(iconUrl);
		if (bitmap == null)
			bitmap = DRemberValue.TagBitmap;
	}
//--------------------------------------
	public void ReadCache(OWRFile ofr) 
	{
		// Read order must match WriteCache.
		tid=ofr.read_string();
		tName=ofr.read_string();
		iconUrl=ofr.read_string();
		weekCount=ofr.read_string();
		gameCount=ofr.read_int32();
		tenAbstract=ofr.read_string();
	}

	public Bitmap UseBitmap() 
	{
		if (bitmap == null || bitmap.isRecycled())
			bitmap = DRemberValue.TagBitmap;
		return bitmap;
	}

	public void WriteCache(List<Byte> bbs) 
	{
		OWRFile.writeString(tid, bbs);
		OWRFile.writeString(tName, bbs);
		OWRFile.writeString(iconUrl, bbs);
		OWRFile.writeString(weekCount, bbs);
		OWRFile.writeInt(gameCount, bbs);
		OWRFile.writeString(tenAbstract, bbs);

	}
}
