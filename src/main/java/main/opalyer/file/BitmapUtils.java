/*
 * Static helpers for Android bitmaps: decoding from assets, resources, byte arrays and files,
 * choosing sample sizes, scaling, cropping to squares and circles, overlaying, recolouring,
 * splitting into a three-by-three grid, padding, merging, and encoding to PNG or to disk. Several
 * decoders catch exceptions and out-of-memory errors and return null, so callers must check the
 * result. decodeSampledFile is the one multi-step path: a bounds-only decode feeds
 * calculateInSampleSize, and the sampled decode then goes to scaleAndRecycle. The static
 * fileSuffix is shared state read by every decodeFileWithSuffix call.
 */
package main.opalyer.file;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.log.Logger;

public class BitmapUtils {


    /**
     * Appended directly to the path by decodeFileWithSuffix, so changing it changes which file
     * every such call opens.
     */
    static String fileSuffix = "0";

    /**
     * 创建解析option
     */
    static BitmapFactory.Options createDecodeOptions(String filePath) {
        // A path containing png keeps ARGB_8888 so alpha survives, and one containing jpg uses
        // RGB_565, two bytes per pixel with no alpha. indexOf > 0 ignores a match at the very
        // first character, and any other path leaves the decoder's default config.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (filePath.indexOf("png") > 0 || filePath.indexOf("PNG") > 0) {
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        } else if (filePath.indexOf("jpg") > 0 || filePath.indexOf("JPG") > 0 || filePath.indexOf("JPGE") > 0) {
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        return opts;
    }

    /**
     * 解析大位图
     * inSampleSize 不超过 8 时取不小于它的 2 的 N 次方，否则向上取 8 的倍数
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                        int reqWidth, int reqHeight) {
        // Example: a ratio of 5 rounds through 1, 2, 4 and 8 to 8, and a ratio of 11 becomes (11 +
        // 7) / 8 * 8 = 16. A ratio of 0 or less stays at 1.
        int scale = calculateSampleRatio(options, reqWidth, reqHeight);
        int roundedScale = 0;
        if (scale <= 8) {
            roundedScale = 1;
            while (roundedScale < scale) {
                roundedScale <<= 1;
            }
        } else {
            roundedScale = (scale + 7) / 8 * 8;
        }
        return roundedScale;
    }

    private static int calculateSampleRatio(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // min bounds the total pixel count by reqHeight, and max is the smaller per-side ratio
        // against reqWidth; -1 disables either one. Example: a 1000x800 image with reqHeight 10000
        // gives min = ceil(sqrt(80)) = 9, and reqWidth 100 gives max = min(10, 8) = 8. Since max <
        // min, the result is 9.
        double w = options.outWidth;
        double h = options.outHeight;
        int min = reqHeight == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h
                / reqHeight));
        int max = reqWidth == -1 ? 128 : (int) Math.min(Math.floor(w / reqWidth), Math.floor(h / reqWidth));
        if (max < min) {
            return min;
        }
        // Reached only when max >= min. With both limits off the result is 1, and when only
        // reqWidth is off the pixel-count ratio is used.
        if (reqHeight == -1 && reqWidth == -1) {
            return 1;
        } else if (reqWidth == -1) {
            return min;
        } else {
            return max;
        }
    }

    /**
     * 加载assasets文件,
     */
    public static Bitmap decodeAsset(Resources mResources,
                                     String filePathString) {

        try {

            // The finally closes the asset stream whether or not decoding succeeds. Any exception
            // or out-of-memory error, including a missing asset, yields null.
            InputStream is = mResources.getAssets().open(filePathString);
            try {
                return BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (Exception e) {
            return null;

        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap decodeByteArray(byte[] byteArray) {

        Bitmap bitMap = null;
        try {
            // Out-of-memory returns null silently, and other exceptions are logged before also
            // giving null. A null array fails on byteArray.length and lands in the second catch.
            bitMap = BitmapFactory.decodeByteArray(byteArray, 0,
                    byteArray.length);
        } catch (OutOfMemoryError e) {
            return null;
        } catch (Exception e) {
            bitMap = null;
            Log.e("WEB", "资源文件已近损坏");
        }
        return bitMap;

    }

    public static InputStream toInputStream(byte[] byteArray) {

        return new ByteArrayInputStream(byteArray);
    }

    public static Bitmap decodeStream(InputStream is) {
        // There is no error handling here, so exceptions propagate, and the stream is left open
        // for the caller to close.
        return BitmapFactory.decodeStream(is);

    }

    public static Bitmap decodeResource(Resources res, int picId) {
        Bitmap tempBitmap = null;
        try {
            // Decodes with options from createDecodeOptions, and any exception returns null.
            tempBitmap = BitmapFactory.decodeResource(res, picId,
                    createDecodeOptions(""));

        } catch (Exception e) {
            return null;
        }

        return tempBitmap;
    }

    /**
     * 解码 路径 + 后缀 对应的文件，文件不存在时返回 null
     */
    public static Bitmap decodeFileWithSuffix(String filePathString,
                                              BitmapFactory.Options mDecodeOptions) {
        try {

            // The file that is checked and decoded is filePathString followed by fileSuffix, not
            // the bare path. A missing file returns null without decoding.
            File resouceFile = new File(filePathString + fileSuffix);
            if (resouceFile.exists()) {
                // Null options fall back to the decoder's defaults.
                if (mDecodeOptions == null) {
                    return BitmapFactory.decodeFile(filePathString + fileSuffix);
                } else {
                    return BitmapFactory.decodeFile(filePathString + fileSuffix, mDecodeOptions);
                }
            }
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
        return null;
    }

    public static Bitmap decodeFile(String filePathString) {
        try {

            File resouceFile = new File(filePathString);
            // A missing file returns null before decoding, and decode errors and out-of-memory
            // also return null.
            if (resouceFile.exists()) {
                return BitmapFactory.decodeFile(filePathString);
            }
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
        return null;
    }

    public static void saveBitmap(String filePath, Bitmap bitmap,
                                  Bitmap.CompressFormat format) {
        try {
            // replaceAll takes a regex, hence the escaped question mark. Both characters are
            // removed from the whole path, directories included, so "a:b?c.png" becomes "abc.png".
            filePath = filePath.replaceAll(":", "");
            filePath = filePath.replaceAll("\\?", "");
            File file = new File(filePath);
            if (!file.exists()) {
                // FileOutputStream truncates an existing file, so an old image is fully
                // overwritten. Only IOException is caught and logged, and other exceptions
                // propagate.
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Quality 100 is passed, which PNG ignores because it is lossless.
                bitmap.compress(format, 100, fos);
            } finally {
                fos.close();
            }
        } catch (IOException e) {

            Log.d(null, e.getLocalizedMessage());
            Log.d(null, e.getMessage());

        }

    }

    public static void saveBitmapSafely(String filePath, Bitmap bitmap,
                                        Bitmap.CompressFormat format) {
        // The outer catch also covers runtime exceptions such as a null bitmap, so those are
        // printed rather than thrown.
        try {
            try {
                filePath = filePath.replaceAll(":", "");
                filePath = filePath.replaceAll("\\?", "");
                File file = new File(filePath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(format, 100, fos);
                fos.close();
            } catch (IOException e) {

                Log.d(null, e.getLocalizedMessage());
                Log.d(null, e.getMessage());

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * @param isRecycle true 回收原bitmap
     */
    public static void saveSquareJpeg(String filePath, Bitmap bitmap,
                                      Bitmap.CompressFormat format, boolean isRecycle) {
        try {
            int bitMapWidth = 0;
            int bitMapHeight = 0;

            // The square side is the smaller dimension, and the square is taken from the top-left
            // corner because both rects start at 0, 0.
            boolean heightIsBigger = bitmap.getHeight() > bitmap.getWidth();
            // 如果高度大于宽

            if (heightIsBigger) {
                bitMapWidth = bitmap.getWidth();
                bitMapHeight = bitmap.getWidth();
            } else {
                bitMapWidth = bitmap.getHeight();
                bitMapHeight = bitmap.getHeight();
            }

            Rect mRect = new Rect(0, 0, bitMapWidth, bitMapHeight);
            // RGB_565 drops alpha, and the square is later encoded as JPEG at quality 100.
            Bitmap roundedBitmap = Bitmap.createBitmap(bitMapWidth,
                    bitMapHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(roundedBitmap);
            filePath = filePath.replaceAll(":", "");
            filePath = filePath.replaceAll("\\?", "");
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
            ByteArrayOutputStream baos = null;
            while (true) {
                // Drawing must come before the optional recycle of the source, because a recycled
                // bitmap cannot be drawn.
                canvas.drawBitmap(bitmap, mRect, mRect, null);// 先画新图

                if (isRecycle) {
                    bitmap.recycle();
                }

                baos = new ByteArrayOutputStream();
                // 将转换拼接好后的图片转为字节数组准备使用IO流写出
                roundedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // The square copy is recycled right after encoding, once its bytes are held in
                // baos.
                roundedBitmap.recycle();

                byte[] newBytess = baos.toByteArray();
                try {
                    baos.close();
                    // 使用IO流写出
                    fos.write(newBytess);
                    fos.close();
                    // Both the success path and the catch break out, so the loop body runs once.
                    break;

                } catch (Exception e) {

                    bitMapWidth = bitmap.getHeight();

                    bitMapHeight = bitmap.getHeight();
                    mRect = new Rect(0, 0, bitMapWidth, bitMapHeight);
                    break;
                }
            }
            } finally {
                fos.close();
            }

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        try {
            // 获得图片的宽高
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // 计算缩放比例
            float scaleWidth = ((float) newWidth) * 1.0f / (float) width * 1.0f;
            float scaleHeight = ((float) newHeight) * 1.0f / (float) height
                    * 1.0f;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            // Each axis gets its own factor, so aspect ratio is not preserved: 200x100 to 100x100
            // gives 0.5 and 1.0. Passing true to createBitmap filters the resample.
            matrix.postScale(scaleWidth, scaleHeight);
            // 得到新的图片
            Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                    matrix, true);
            return newbmp;
        } catch (Exception e) {
            e.printStackTrace();

            // On failure, the fallback returns the top-left newWidth by newHeight region unscaled.
            // If that region exceeds the source, this call throws too.
            Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, newWidth,
                    newHeight, null, true);
            return newbmp;
        }
    }

    /**
     * 先按采样率解码文件，再缩放到指定尺寸.
     *
     * @param path      文件 url 绝对路径.
     * @param reqWidth  缩略图的宽度.
     * @param reqHeight 缩略图的高度.
     * @return 返回一个原尺寸图 缩放至 reqWidth，reqHeight
     */
    public static Bitmap decodeSampledFile(String path, int reqWidth,
                                           int reqHeight) {
        // 首先通过 opttion 得到内容信息.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds makes this decode fill only outWidth and outHeight, without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // 从 option 读取已经被计算的合适的 sampleSize的参数值
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);

        // 解码 bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        // Sampling only divides by powers of two, so scaleAndRecycle then forces exactly reqWidth
        // by reqHeight. A failed decode returns null.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            bitmap = scaleAndRecycle(bitmap, reqWidth, reqHeight);
        }
        return bitmap;
    }

    /**
     * 计算 2 的 N 次方的采样率
     *
     * @param options   某个加载图片的参数信息.
     * @param reqWidth  缩略图的宽度.
     * @param reqHeight 缩略图的高度.
     * @return sampleSize 替代值
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // Raw 模式高度和宽度.
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Example: 4000x3000 with 500x500 requested gives halves 1500 and 2000. The loop doubles
        // the sample to 2 and then 4, and stops when 1500 / 4 = 375 is no longer above 500. The
        // decode is 1000x750, with both sides still at least the request.
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // 计算 inSampleSize的值,确保宽度保持在缩略图的宽度以上.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 根据参数高和宽 缩放图片，如果成功则回收原图
     */
    private static Bitmap scaleAndRecycle(Bitmap bitmap, int w, int h) {
        // createScaledBitmap can return the input itself when no change is needed. The identity
        // check keeps that bitmap from being recycled while it is being returned.
        Bitmap retBmp = Bitmap.createScaledBitmap(bitmap, w, h, false);
        if (bitmap != retBmp) {
            bitmap.recycle();
        }
        return retBmp;
    }

    /**
     * 把 bmp2 中非零的像素覆盖到 bmp1 的副本上
     */
    public static Bitmap overlayBitmap(Bitmap bmp1, Bitmap bmp2) {

        int w1 = bmp1.getWidth();
        int h1 = bmp1.getHeight();
        int w2 = bmp2.getWidth();
        int h2 = bmp2.getHeight();

        // 准备 mask
        Bitmap retBmp = bmp1.copy(Bitmap.Config.ARGB_8888, true);

        // The mutable ARGB_8888 copy lets setPixel work and leaves bmp1 untouched. Only the
        // overlap of the two sizes is visited, so pixels outside bmp2 keep bmp1's values.
        for (int i = 0; i < w1; i++) {
            for (int j = 0; j < h1; j++) {
                if (i < w2 && j < h2) {
                    int color = bmp2.getPixel(i, j);
                    // Only colour 0, fully transparent black, is skipped. Any other pixel,
                    // including a partly transparent one, replaces the base pixel rather than
                    // blending with it.
                    if (color != 0) {
                        try {
                            retBmp.setPixel(i, j, color);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }
            }
        }
        return retBmp;
    }


    /**
     * 替换颜色
     */
    public static Bitmap replaceColor(Bitmap bmp, int srcColor, int destColor) {
        long timeMillis = System.currentTimeMillis();


        // Null input comes back as null.
        if (bmp == null) {
            return bmp;
        }
        int retWidth = bmp.getWidth();
        int retHeight = bmp.getHeight();
        if (retWidth < 0 || retHeight < 0) {
            return bmp;
        }


        // Pixels are read from bmp and written to this mutable copy in the same config, so earlier
        // replacements never affect later matches.
        Bitmap retBmp = bmp.copy(bmp.getConfig(), true);

        int destRed = Color.red(destColor);
        int destGreen = Color.green(destColor);
        int destBlue = Color.blue(destColor);
        int srcRed = Color.red(srcColor);
        int srcGreen = Color.green(srcColor);
        int srcBlue = Color.blue(srcColor);
        for (int i = 0; i < retWidth; ++i) {
            for (int j = 0; j < retHeight; ++j) {
                int color = bmp.getPixel(i, j);
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                // The match compares red, green and blue only and ignores alpha, and Color.rgb
                // writes the result fully opaque. Example: srcColor 0x80FF0000 matches an opaque
                // red pixel.
                if (red == srcRed && green == srcGreen && blue == srcBlue) {
                    retBmp.setPixel(i, j, Color.rgb(destRed, destGreen, destBlue));
                }
            }
        }
        // Per-pixel getPixel and setPixel make the cost grow with width times height, and the
        // elapsed time is logged.
        timeMillis = System.currentTimeMillis() - timeMillis;
        Logger.debug("color", "mTvTime:" + timeMillis);


        return retBmp;
    }


    public static List<Bitmap> splitIntoGrid(Bitmap bitmap, int cols, int rows, int leftWith, int topWidth, int rightWidth, int bottomWidth) {
        List<Bitmap> bitmaps = new ArrayList<>(cols * rows);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                int y = 0, h = 0;
                // Indices 0, 1 and 2 map to the start band, the stretchable middle and the end
                // band, nine-patch style. An index of 3 or more leaves the size at 0, which
                // createBitmap rejects.
                if (i == 0) {
                    y = 0;
                    h = topWidth;
                } else if (i == 1) {
                    y = topWidth;
                    h = height - (topWidth + bottomWidth);
                } else if (i == 2) {
                    y = height - bottomWidth;
                    h = bottomWidth;
                }


                int x = 0, w = 0;
                if (j == 0) {
                    x = 0;
                    w = leftWith;
                } else if (j == 1) {
                    x = leftWith;
                    // Example: width 100, leftWith 10 and rightWidth 20 give a middle piece at x
                    // 10 with w 70, and a right piece at x 80 with w 20.
                    w = (width - (leftWith + rightWidth));
                } else if (j == 2) {
                    x = width - rightWidth;
                    w = rightWidth;
                }


                Bitmap createBitmap = Bitmap.createBitmap(bitmap, x, y, w, h); //x, y, width, height
                // Pieces are added row by row, left to right.
                bitmaps.add(createBitmap);
            }
        }
        return bitmaps;
    }


    /**
     * 膨胀填充bitamp
     */

    public static Bitmap padBitmapWidth(Bitmap bitmap, int paddedWidth) {
        try {

            int orignalHeight = bitmap.getHeight();

            // The source is drawn at the left edge, and the extra columns on the right keep the
            // new bitmap's initial pixels.
            Bitmap paddedBitmap = Bitmap.createBitmap(paddedWidth, orignalHeight, bitmap.getConfig());


            Canvas canvas = new Canvas(paddedBitmap);

            canvas.drawBitmap(bitmap, 0, 0, null);

            int orignalWidth = bitmap.getWidth();

            // When the source is already at least paddedWidth wide, the original is returned and
            // the new bitmap is discarded. Exceptions also return the original.
            if (orignalWidth >= paddedWidth) {
                return bitmap;
            }

            return paddedBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }


    /**
     * 转换圆形图片
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        // Portrait or square input keeps its top square, and landscape input keeps a horizontally
        // centred square. Example: 300x200 gives clip 50, a source span of 50 to 250, a 200x200
        // output and radius 100.
        if (width <= height) {
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;

            float clip = (width - height) / 2;

            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;

            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        // A rounded rect whose radius is half its side is a circle, and its opaque fill serves as
        // the mask.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the circle was drawn, so the corners stay
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }


    public static Bitmap mergeBitmaps(Bitmap bitmap, Bitmap[] bitmaps) {
        try {

            long currentTime = System.currentTimeMillis();
            // Canvas draws into bitmap itself, so it must be mutable; it is changed in place and
            // the same instance is returned.
            Canvas canvas = new Canvas(bitmap);
            int count = 0;
            for (Bitmap bitmap2 : bitmaps) {
                if (null != bitmap2) {
                    // Each layer is drawn at the origin in array order, with later ones on top.
                    // Nulls are skipped and not counted.
                    canvas.drawBitmap(bitmap2, 0, 0, null);
                    count++;
                }
            }
            long diffTime = System.currentTimeMillis() - currentTime;
            Log.d("WEB", "时间差:" + diffTime + "个数:" + count);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    public static byte[] toPngBytes(Bitmap bitmap) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG ignores the quality argument, and any exception or out-of-memory error returns
            // null.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }


    }

    public static int extractAlpha(int color) {
        // -16777216 is 0xFF000000. Masking the top byte and shifting unsigned gives 0 to 255, so
        // 0x80FF0000 yields 128.
        return ((-16777216 & color) >>> 24);
    }


}
