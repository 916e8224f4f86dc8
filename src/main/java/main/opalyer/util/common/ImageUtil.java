package main.opalyer.util.common;

import android.graphics.Bitmap;

/**
 * Sizes of decoded pictures.
 */
public class ImageUtil {

    /**
     * The bytes the bitmap's pixels take in memory, e.g. 1080x1920 ARGB_8888 gives 8,294,400.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (bitmap == null) return 0;
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
