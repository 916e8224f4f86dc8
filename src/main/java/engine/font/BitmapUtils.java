/*
 * Loads bitmaps from app assets, byte arrays, the game directory or GameGlobals.assetLoader, and
 * builds new ones by scaling, mirroring, rounding corners, filling, overlaying and nine-slicing.
 * It also saves bitmaps to the save directory and encodes them as a PNG data URI. Game-directory
 * paths get fileSuffix appended before decoding. Most loaders turn exceptions into a null result,
 * and several also catch OutOfMemoryError. Some transforms recycle their input, so callers must
 * switch to the returned bitmap.
 */
package engine.font;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Base64;
import android.util.Log;

import engine.game.ui.SaveFileManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BitmapUtils {
	static String fileSuffix = "0";
	
	/**
	 * indexOf > 0 needs the match to start after the first character, so a name that is exactly
	 * "png" falls through. PNG decodes with alpha at 32 bits per pixel, JPG without alpha at 16,
	 * and other names keep the decoder default.
	 */
	static Options createDecodeOptions(String f){
		Options opt = new Options();
		
		if(f.indexOf("png") > 0|| f.indexOf("PNG") > 0){
			opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}else if(f.indexOf("jpg") > 0|| f.indexOf("JPG") > 0|| f.indexOf("JPGE") > 0){
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
		}
		
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		
		return opt;
	}
	
	/**
	 * Closes the stream even if decoding fails. A missing asset, a decode error or running out of
	 * memory all give null.
	 */
	public static Bitmap loadAssetBitmap(Resources be, String string) {
		Bitmap bm = null;
		try {			
			InputStream bmInputStream = be.getAssets().open(string);
			try {
				bm = BitmapFactory.decodeStream(bmInputStream);
			} finally {
				bmInputStream.close();
			}
		} catch (Exception e) {
			bm = null;
		} catch (OutOfMemoryError e) {
			bm = null;
		}
		return bm;
	}

	public static Bitmap decodeBytes(byte[] buf) {
		Bitmap tmp = null;
		try{
			tmp = BitmapFactory.decodeByteArray(buf, 0, buf.length);
		}catch(OutOfMemoryError e){
			return null;
		}catch(Exception e){
			Log.e("WEB","资源文件已近损坏");
			return null;
		}
		
		return tmp;
	}

	public static Bitmap loadBitmap(String fileName) {
		Bitmap tmp = null;
		try {
			// In cache mode every name except "hotPath.png" goes through the asset loader; that
			// one name is always read from the game directory.
			if (GameGlobals.cacheEnabled  && !fileName.equals("hotPath.png")) {
				fileName = fileName.replace('\\', '/');

				try {
					// Normalizes separators: "img\\bg.png" becomes "img/bg.png", and a single pass
					// turns each "//" pair into "/".
					fileName = fileName.replace("//", "/");
				} catch (Exception e) {
					Log.e("WEB", "fileName:" + fileName);
					return app.view.BitmapUtils.createBlankBitmap(1, 1);
				}

				tmp = GameGlobals.assetLoader.loadBitmap(fileName);
			} else {

				// A missing file leaves tmp null. Decode options come from the extension of the
				// name before the suffix is added.
				File f = new File( GameGlobals.gameRootPath + fileName+fileSuffix);
				if(f.exists())
					tmp = BitmapFactory.decodeFile(GameGlobals.gameRootPath + fileName+fileSuffix,createDecodeOptions(BinaryFileReader.getFileExtension(fileName)));
			}
		} catch (Exception e) {
			Log.e("WEB", "fileName:" + fileName);
			// Any exception returns a 1x1 bitmap from createBlankBitmap instead of null.
			tmp = app.view.BitmapUtils.createBlankBitmap(1, 1);
		}
		return tmp;
	}
	
	public static Bitmap decodeFile(String path, Options opt) {
		try {
			// Appends fileSuffix to path, and a null opt uses default decoding. A missing file, an
			// exception or running out of memory returns null.
			File file = new File(path+fileSuffix);
			if(file.exists()){
				if(opt == null){
					return BitmapFactory.decodeFile(file.getPath());
				}else{
					return BitmapFactory.decodeFile(file.getPath(),opt);
				}
			}else{
				return null;
			}
		} catch (Exception e1) {
			return null;
		}catch(OutOfMemoryError outmem){
			return null;
		}
	}

	public static Bitmap loadLocalBitmap(String fileName) {
		try {
			// Uses fileName exactly as given, with no root or suffix.
			File f = new File(fileName);
			if (f.exists())
				return BitmapFactory.decodeFile(fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}catch (OutOfMemoryError outOfMem){
			outOfMem.printStackTrace();
		}
		return null;
	}

	public static Bitmap scaleBitmap(Bitmap oldBitmap, int _w, int _h,
			boolean center) {
		if (oldBitmap == null)
			return null;

		try {
			Matrix matrix = new Matrix();
			// The factors map the source onto _w by _h, so 200x100 to 100x100 gives 0.5 and 1.0.
			// center then mirrors horizontally. The source is never recycled here.
			matrix.postScale(_w * 1.0f / oldBitmap.getWidth() * 1.0f , _h * 1.0f
					/ oldBitmap.getHeight() * 1.0f);

			if (center){
				matrix.postScale(-1, 1);
			}

			return Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.getWidth(),
					oldBitmap.getHeight(), matrix, true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If scaling throws, this returns the top-left _w by _h region of the source unscaled, and
		// it throws in turn if that region exceeds the source.
		return Bitmap.createBitmap(oldBitmap, 0, 0, _w, _h, null, true);
	}

	/**
	 * Rescales only when shrinking or when filtering is requested, and then recycles the input
	 * unless createBitmap returned the input itself. Callers must use the returned bitmap.
	 */
	public static Bitmap scaleByFactor(Bitmap image, float f, boolean filtering) {
		Bitmap cachedImage = image;
		if (f < 1 || filtering){
			Matrix matrix = new Matrix();
			matrix.postScale(f, f);
			image = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
					image.getHeight(), matrix, true);
			if (image != cachedImage)
				cachedImage.recycle();
		}
		return image;
	}

	/**
	 * Sizes of 0 or less become 1, and a null source yields a blank ARGB bitmap of that size.
	 * center true mirrors horizontally. On success the source is recycled unless it is the result
	 * itself; on an exception the result is null.
	 */
	public static Bitmap createScaledCopy(Bitmap oldBitmap, int _w, int _h,
			boolean center) {
		try {
			if (_w <= 0) {
				_w = 1;
			}
			if (_h <= 0) {
				_h = 1;
			}

			if (oldBitmap == null) {
				return Bitmap.createBitmap(_w, _h, Bitmap.Config.ARGB_8888);
			}

			Matrix matrix = new Matrix();
			matrix.postScale(_w * 1.0f / oldBitmap.getWidth() * 1.0f, _h * 1.0f
					/ oldBitmap.getHeight() * 1.0f);

			if (center)
				matrix.postScale(-1, 1);

			Bitmap result = Bitmap.createBitmap(oldBitmap, 0, 0,
					oldBitmap.getWidth(), oldBitmap.getHeight(), matrix, true);

			if (result != oldBitmap)
				oldBitmap.recycle();

			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 圆角处理
	public static Bitmap roundCorners(Bitmap bitmap, int pxRound) {
		// The source is painted through a clamped shader into a same-size ARGB bitmap as one
		// rounded rectangle with radius pxRound, so the corners outside the curve stay
		// transparent. The source is then recycled, so callers must not draw it afterwards.
		BitmapShader TLshader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(TLshader);

		Bitmap round = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(round);

		// 圆角
		RectF rect = new RectF(0, 0, round.getWidth(), round.getHeight());
		canvas.drawRoundRect(rect, pxRound, pxRound, paint);

		bitmap.recycle();

		return round;
	}

	public static Bitmap createSolidBitmap(int _w, int _h, int color) {
		// Fills the whole _w by _h area with color, including its alpha.
		Bitmap bitmap = app.view.BitmapUtils.createBlankBitmap(_w, _h);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setColor(color);
		Rect rect = new Rect(0, 0, _w, _h);
		canvas.drawRect(rect, paint);
		return bitmap;
	}

	public static Bitmap overlayBitmaps(Bitmap oldBitmaps, Bitmap[] bitmaps) {

		try {
			long start = System.currentTimeMillis();
			// Draws each non-null layer at 0,0 in array order, later ones on top, directly into
			// oldBitmaps and returns it. Canvas needs a mutable bitmap; an immutable one throws,
			// and the catch returns oldBitmaps unchanged.
			Canvas canvas = new Canvas(oldBitmaps);
			for (Bitmap b : bitmaps) {
				if(b != null)
					canvas.drawBitmap(b, 0, 0, null);
			}
			long end = System.currentTimeMillis();
			return oldBitmaps;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return oldBitmaps;
	}

	// 按左、上、右、下边距把图片切成九宫格
	public static List<Bitmap> sliceBitmap(Bitmap src, int cellCount,
			int cellRows, int leftWidth, int topHeight, int rightWidth, int bottomHeight) {

		// Cells are added row by row. Rows 0, 1 and 2 are the top band, middle and bottom band,
		// and columns 0, 1 and 2 are left, centre and right. Example: a 100x60 source with left
		// 10, right 20, top 5 and bottom 15 gives a centre cell at x 10, y 5, 70 wide and 40 high.
		List<Bitmap> ret = new ArrayList<Bitmap>(cellCount * cellRows);

		int x;
		int y;
		int w;
		int h;
		int ww = src.getWidth();
		int hh = src.getHeight();

		for (int i = 0; i < cellRows; i++) {
			for (int j = 0; j < cellCount; j++) {
				y = 0;
				h = 0;
				if (i == 0) {
					h = topHeight;
					y = 0;
				} else if (i == 1) {
					h = hh - (topHeight + bottomHeight);
					y = topHeight;
				} else if (i == 2) {
					y = hh - bottomHeight;
					h = bottomHeight;
				}

				x = 0;
				w = 0;
				if (j == 0) {
					w = leftWidth;
					x = 0;
				} else if (j == 1) {
					w = ww - (leftWidth + rightWidth);
					x = leftWidth;
				} else if (j == 2) {
					x = ww - rightWidth;
					w = rightWidth;
				}

				// Indices past 2 keep x, y, w and h at 0, so they become 1x1 cells at the corner.
				// The clamps keep sizes at least 1, but createBitmap still throws if a region runs
				// past the source.
				if (x < 0)
					x = 0;

				if (y < 0)
					y = 0;

				if (w <= 0)
					w = 1;

				if (h <= 0)
					h = 1;

				Bitmap bmp = Bitmap.createBitmap(src, x, y, w, h);
				ret.add(bmp);
			}
		}

		return ret;
	}

	public static void saveBitmap(String path, Bitmap image, CompressFormat fmt, boolean create) {
		try {
			// path is relative to the save directory. ':' and '?' are removed from the whole
			// joined path, including the save directory part.
			path = SaveFileManager.getSavePath() + path;
			path = path.replaceAll(":", "");
			path = path.replaceAll("\\?", "");
			
			File f = new File(path);
			if (!f.exists()) {
				// Missing parent directories are not created; the IOException this raises is only
				// logged below.
				f.createNewFile();
			}
			
			FileOutputStream fOut = new FileOutputStream(f);
			try {
				// Quality 100, which PNG ignores.
				image.compress(fmt, 100, fOut);
			} finally {
				fOut.close();
			}
		} catch (IOException e) {
			String sou = e.getLocalizedMessage();
			Log.d("DSDS", String.valueOf(sou));
			String mss = e.getMessage();
			Log.d("DSDS", String.valueOf(mss));
		}
	}
	
	/**
	 * PNG-encodes the whole bitmap. Base64.DEFAULT wraps its output, so the URI contains a newline
	 * every 76 characters.
	 */
	public static String toBase64DataUri(Bitmap bm) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		bm.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		if (byteArray != null) {
			return "data:image/png;base64," + Base64.encodeToString(byteArray, Base64.DEFAULT);
		}
		return "";
	}
}
