/*
 * Loads, converts, combines and transforms Android bitmaps for the view layer. Bitmaps can be
 * loaded from a file path, the app's assets, resources or a byte array. The asset and byte-array
 * paths pass the result through copyToArgb, so callers get a fresh ARGB_8888 copy. Several methods
 * recycle their input, so a caller must stop using any bitmap passed to copyToArgb or
 * rotateBitmap, or to toGrayscale or scaleAndFlip with the flag set. The four loaders turn a
 * failed decode or a caught exception into null.
 */
package app.view;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class BitmapUtils {
	/**
	 * A missing path returns null without calling the decoder. A file that exists but cannot be
	 * decoded also gives null, because BitmapFactory returns null in that case.
	 */
	public static Bitmap loadFile(String str) {
		Bitmap bitmap;
		try {
			File file = new File(str);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(str);
			} else {
				bitmap = null;
			}
		} catch (Exception exception) {
			bitmap = null;
		}
		return bitmap;
	}

	public static Bitmap loadAsset(String str) {
		// GameConfig.context must already be set, since this line is outside the try; the
		// MySurfaceView constructor sets it.
		Resources resources = GameConfig.context.getResources();
		AssetManager assets = resources.getAssets();
		try {
			InputStream stream = assets.open(str);
			Bitmap bitmap = BitmapFactory.decodeStream(stream);
			stream.close();
			// The decoded bitmap is replaced by an ARGB_8888 copy, and the decoded one is
			// recycled.
			bitmap = copyToArgb(bitmap);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Bitmap loadResource(int id) {
		Bitmap bitmap = null;
		try {
			Resources resources = GameConfig.context.getResources();
			bitmap = BitmapFactory.decodeResource(resources, id);
		} catch (Exception e) {

		}
		return bitmap;
	}

	public static Bitmap decodeBytes(byte[] buf) {
		try {
			try {
				// OutOfMemoryError is an Error, not an Exception, so the inner catch is what turns
				// it into null. The outer catch covers a null buf.
				return copyToArgb(BitmapFactory.decodeByteArray(buf, 0, buf.length));
			} catch (OutOfMemoryError error) {
				error.printStackTrace();
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Draws the source at the origin onto a new ARGB_8888 bitmap of the same size, then recycles
	 * the source, so only the returned copy stays usable. A null source is passed straight
	 * through.
	 */
	public static Bitmap copyToArgb(Bitmap bitmap) {
		if (bitmap == null) return bitmap;
		Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(copy);
		canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return copy;
	}

	public static Bitmap createBlankBitmap(int width, int height) {
		try {
			// Sizes of zero or less are raised to 1, so a 0x0 request gives a 1x1 transparent
			// bitmap. Only running out of memory returns null.
			if (width <= 0) width = 1;
			if (height <= 0) height = 1;
			Bitmap bitmapEx = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

			return bitmapEx;
		} catch (OutOfMemoryError errorEx) {
			errorEx.printStackTrace();
		}
		return null;
	}

	public static void saveBitmap(String path, Bitmap bitmap, Bitmap.CompressFormat format) {
		try {
			// Colons and question marks are stripped from the whole path before the file is
			// opened, so "a:b?.png" is written as "ab.png".
			String path2 = path.replaceAll(":", "").replaceAll("\\?", "");
			File file = new File(path2);
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			// Quality 100 is the highest setting; lossless formats such as PNG ignore it. Any
			// failure, including a null bitmap, is swallowed.
			bitmap.compress(format, 100, fileOutputStream);
			fileOutputStream.close();
		} catch (Exception ignored) {

		}
	}

	public static Bitmap toGrayscale(Bitmap bitmap, boolean x) {
		if (bitmap == null) return null;
		int height = bitmap.getHeight();
		// The target is RGB_565, which has no alpha channel. The source is drawn through a
		// zero-saturation colour matrix, and x decides whether the source is recycled afterwards.
		Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap2);
		Paint paint = new Paint();
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(0.0f);
		paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
		if (x) {
			bitmap.recycle();
		}
		return bitmap2;
	}

	public static Bitmap overlay(Bitmap bitmap, Bitmap bitmap2) {
		try {
			// The canvas takes the first bitmap's size, and bitmap2 is drawn over it at the
			// origin. If anything throws, bitmap2 itself is returned.
			Bitmap bitmap3 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap3);
			canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
			canvas.drawBitmap(bitmap2, 0.0f, 0.0f, null);
			return bitmap3;
		} catch (Exception exception) {
			exception.printStackTrace();
			return bitmap2;
		}
	}

	public static Bitmap mergeLayers(Bitmap bitmap, List<Bitmap> interstitials) {
		try {
			// bitmap is the canvas target, so it must be mutable. It is cleared to transparent,
			// then the list entries are drawn in order, so later entries cover earlier ones.
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			for (Bitmap interstitial : interstitials) {
				canvas.drawBitmap(interstitial, 0.0f, 0.0f, null);
			}
			return bitmap;
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return bitmap;
	}

	public static Bitmap scaleAndFlip(Bitmap bitmap, float scale, float flip, int i, boolean x) {
		if (bitmap == null) return null;
		Matrix matrix = new Matrix();
		// scale and flip are the x and y scale factors. i then mirrors the result: 1 flips
		// vertically, 2 horizontally, 3 both, and other values add nothing. For example, scale 2,
		// flip 2 and i 2 give a net scale of (-2, 2).
		matrix.postScale(scale, flip);
		if (i == 1) {
			matrix.postScale(1.0f, -1.0f);
		} else if (i == 2) {
			matrix.postScale(-1.0f, 1.0f);
		} else if (i == 3) {
			matrix.postScale(-1.0f, -1.0f);
		}
		Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// createBitmap can return the same instance when the matrix changes nothing, so the source
		// is recycled only when a new bitmap was made.
		if (x && scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}

	public static Bitmap rotateBitmap(Bitmap src, int rotation) {
		if (src == null) return null;
		Matrix matrix = new Matrix();
		// The angle is in degrees around the integer centre. The output takes the rotated bounds,
		// so a 90-degree turn of a 40x20 bitmap gives 20x40.
		matrix.setRotate(rotation, src.getWidth() / 2, src.getHeight() / 2);
		Bitmap rotated = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
		// There is no flag here: the source is recycled whenever a new bitmap results.
		if (rotated != src && !src.isRecycled()) {
			src.recycle();
		}
		return rotated;
	}
}
