package main.box.data;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures a user page holds in memory, by kind, so that leaving the page can let them go.
 */
public class DataCache {

	public final List<Image> userImages = new ArrayList<Image>();
	public final List<Image> gameImages = new ArrayList<Image>();
	public final List<Image> badgeImages = new ArrayList<Image>();

	/** One held picture. */
	public static class Image {
		public Bitmap bitmap;

		public Image(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public void dispose() {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = null;
		}
	}
}
