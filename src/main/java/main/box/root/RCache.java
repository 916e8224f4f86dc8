/*
 * Loads images by URL through a two-level cache: decoded Bitmaps are kept in a static list, and
 * raw bytes are kept as files under CachePath. On a miss, bytes come from the file or, failing
 * that, from OWeb.DownFile, which writes them to a file; they are then decoded with OBitmap.
 * RemoveCache recycles every held bitmap and empties the list.
 */
package main.box.root;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import main.box.data.DRemberValue;
import main.rbrs.OBitmap;
import main.rbrs.OWRFile;
import main.rbrs.OWeb;

public class RCache {
	
	public static String CachePath = Environment.getExternalStorageDirectory() + "/AvgOrange_Cache/";
	/**
	 * Shared, unsynchronized list searched by key in insertion order; entries leave it only
	 * through RemoveCache or when FindCache finds their bitmap recycled.
	 */
	public static List<CahceBitmap> BitmapCache = new ArrayList<CahceBitmap>();
	
	public static class CahceBitmap {
		public String key;
		public Bitmap bitmap;
		
		public CahceBitmap(String key, Bitmap bitmap) {
			this.key = key;
			this.bitmap = bitmap;
		}
		
		/**
		 * Recycles and drops the bitmap only if it is still live; a recycled bitmap keeps its
		 * reference.
		 */
		public void Remove(){
			if (bitmap == null)return;
			if (!bitmap.isRecycled()) {
				bitmap.recycle();				
				bitmap = null;
			}
		}
	}
	
	/**移除Cache**/
	public static void RemoveCache() {
		try {
			for (int i = 0; i < BitmapCache.size(); i++) {
				if ((BitmapCache.get(i).bitmap != null) && !BitmapCache.get(i).bitmap.isRecycled())
					BitmapCache.get(i).bitmap.recycle();
				BitmapCache.get(i).bitmap = null;
				// After recycling, each entry is pointed at the shared DRemberValue.LoadBitmap
				// before the list is cleared.
				BitmapCache.get(i).bitmap = DRemberValue.LoadBitmap;
			} BitmapCache.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static CahceBitmap FindCache(String key) {
		try {
			for (CahceBitmap item : BitmapCache) {
				// An entry with a recycled bitmap is removed and null is returned, which makes the
				// caller reload. The method returns right after the removal, so the loop's
				// iterator is not advanced again.
				if (item.key.equals(key)) {
					if (item.bitmap != null) {
						if (item.bitmap.isRecycled()) {
							item.bitmap = null;
							RCache.BitmapCache.remove(item);
							item = null;
						} return item;
					} return null;
				}
			}	
		} catch (ConcurrentModificationException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**加载在线图片**/
	public static Bitmap LoadBitmap(String url){
		CahceBitmap cBm = FindCache(url);
		Bitmap bitmap = null;
		if (cBm == null) {
			byte[] content = ReadCache(url);
			if (content == null) return null;
			bitmap = OBitmap.LoadBitmap(content);
			if (bitmap == null) return null;
			cBm = new CahceBitmap(url, bitmap);
			BitmapCache.add(cBm);
		} else bitmap = cBm.bitmap;
		return bitmap;
	}
	
	public static byte[] ReadCache(String url) {
		// The file name is the URL with every "/" and ":" removed, for example "a/b:c" becomes
		// "abc"; two URLs that differ only in those characters share one file.
		String cmpStr = url.replace("/", "").replace(":", "");
		if (new File(CachePath + cmpStr).exists()) 
			return new OWRFile(CachePath + cmpStr).copyData();
		else {
			byte[] content = OWeb.DownFile(url);
			if (content != null) {
				WriteCache(cmpStr,content);
				return content;
			} return null;
		}
	}
	
	public static void WriteCache(String filename, byte[] data) {
		String cmpStr = filename.replace("/", "");
		File file = new File(CachePath);
		// mkdir creates only the last directory, so the parent storage directory must already
		// exist.
		if (!file.exists()) file.mkdir();
		OWRFile.writeFile(CachePath + cmpStr, data);
	}
}
