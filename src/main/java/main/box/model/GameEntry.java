package main.box.model;

import android.graphics.Bitmap;

/**
 * An advert entry of the old home (the start splash, the downloads page's header): type "0" opens
 * the game gameIndex, type "1" the web page url; imageUrl is its picture, bitmap the picture once
 * loaded.
 */
public class GameEntry {
	public String type = "";
	public int gameIndex;
	public String url = "";
	public String imageUrl = "";
	public Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}
}
