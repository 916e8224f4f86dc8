/*
 * Loads, scales and saves game bitmaps. The loaders read from the game root with the endIndex
 * suffix or through GameGlobals.assetLoader, and also from full paths, app resources, byte arrays
 * and assets. Most of them turn a failure into a null result instead of an exception. The Zoom
 * methods rescale by GameConfig.scale, the sample-size helpers pick decode subsampling from bounds
 * read with inJustDecodeBounds, and the save methods write a bitmap to a file after removing
 * colons and question marks from its path.
 */
package main.rbrs;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import app.view.GameConfig;
import engine.font.GameGlobals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import main.opalyer.MyApplication;
import main.opalyer.file.FileBuffer;

/**
 * 游戏图片类
 *
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class OBitmap
{
    /**
     * Suffix appended to game-root names and to the option-taking full-path overload, but not to
     * the one-argument LoadBitampAllPath.
     */
    static String endIndex = "0";

    /**
     * 以游戏自定义目录加载图片
     *
     * @param file 文件名
     * @return 图片
     */
    public static Bitmap LoadBitamp(String file)
    {
        Bitmap bmp = null;
        try {
            // When an asset loader is set, it serves every name except hotPath.png, which is
            // always read from the game root folder.
            if(GameGlobals.assetLoader != null && !file.equals("hotPath.png")){
                bmp = GameGlobals.assetLoader.loadBitmap(file);
            }
            else {
                File f = new File(GameGlobals.gameRootPath + file
                        + endIndex);
                // A missing file leaves bmp null; the decode options follow the extension that
                // FileBuffer.getExtension returns.
                if (f.exists() == true) {
                    bmp = BitmapFactory.decodeFile(GameGlobals.gameRootPath + file
                            + endIndex, autoOptions(FileBuffer.getExtension(file)));
                }
            }
        }
        catch (Exception e)
        {
            // Any exception is logged and null is returned.
            Log.e("WEB", "error：" + e.toString());
        }
        return bmp;
    }

    /**
     * 以参数为完整路径来加载图片
     *
     * @param path 路径
     * @return 图片
     */
    public static Bitmap LoadBitampAllPath( String path)
    {
        Bitmap bmp = null;
        try
        {

            // Uses path as given, with no suffix. A missing file or any exception falls back to
            // the default game picture (default_game), but an existing file that fails to decode still yields null
            // from decodeFile.
            File f = new File(path);
            if (f.exists() == true)
            {
                bmp = BitmapFactory.decodeFile(path);
            }
            else
            {
                bmp = LoadBitmap(MyApplication.AppContext.getResources(), main.opalyer.R.drawable.default_game);
            }

        } catch (Exception e)
        {
            bmp = LoadBitmap(MyApplication.AppContext.getResources(), main.opalyer.R.drawable.default_game);
        }
        return bmp;
    }
    public static Bitmap LoadBitampAllPath(String path,
                                           BitmapFactory.Options options) // 以参数为完整路径来加载图片
    {
        Bitmap bmp = null;
        try
        {

            // Unlike the one-argument overload, this appends endIndex and has no default-image
            // fallback: a missing file or any exception returns null.
            File f = new File(path + endIndex);
            if (f.exists() == true)
            {
                // Null options decode with BitmapFactory defaults.
                if (options == null)
                {
                    bmp = BitmapFactory.decodeFile(path + endIndex);
                }
                else
                {
                    bmp = BitmapFactory.decodeFile(path + endIndex, options);
                }
            }
        } catch (Exception e)
        {

        }
        return bmp;
    }

    /**
     * 加载系统资源图片
     *
     * @param resources res对象
     * @param id        res文件ID
     * @return 图片
     */
    public static Bitmap LoadBitmap(Resources resources, int id) // 加载系统资源图片
    {
        Bitmap bmp = null;
        try
        {
            // No file name is passed, so neither format branch in autoOptions applies and only the
            // purgeable flags are set.
            bmp = BitmapFactory.decodeResource(resources, id,
                    autoOptions("")); // 加载系统特殊格式图片
        } catch (Exception e)
        {

        }
        return bmp;
    }

    /**
     * 加载Temp文件
     *
     * @param b 二进制流数据
     * @return 图片
     */
    public static Bitmap LoadBitmap(byte[] b) // 加载Temp文件
    {
        Bitmap bmp = null;
        try
        {

            // Running out of memory returns null silently; other failures, including a null array,
            // are logged as damaged data.
            bmp = BitmapFactory.decodeByteArray(b, 0, b.length);

        } catch (OutOfMemoryError e1)
        {

        } catch (Exception e)
        {
            Log.e("WEB", "资源文件已近损坏");
        }
        return bmp;
    }

    /**
     * 加载Assets文件图片
     *
     * @param resources res对象
     * @param file      Assets文件名
     * @return 图片
     */
    public static Bitmap LoadBitmapAssets(Resources resources, String file)
    {
        Bitmap bmp = null;
        try
        {

            AssetManager asset = resources.getAssets();
            InputStream is = null;
            is = asset.open(file);
            // Any failure while opening or decoding returns null.
            bmp = BitmapFactory.decodeStream(is);
            is.close();

        } catch (Exception e)
        {

        }
        return bmp;
    }

    /**
     * 根据系统缩放比例缩放图片
     *
     * @param bmp 图片对象
     * @return 图片
     */
    public static Bitmap Zoom(final Bitmap bmp)
    {
        // Scales by GameConfig.scale, e.g. 200x100 at 1.5 gives 300x150. On success the source is
        // recycled, so callers must not use bmp again. Images 1 pixel wide or high are returned as
        // the same object.
        Bitmap out = null;
        if (bmp == null)
        {
            return out;
        }
        // 获得图片的宽，高
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        try
        {
            if (width > 1 && height > 1)
            {
                Matrix matrix = new Matrix();
                matrix.postScale(GameConfig.scale,
                        GameConfig.scale);
                // Target size is truncated, e.g. 101 x 1.5 = 151.5 becomes 151; the matrix draws
                // the whole source, scaled, onto this canvas.
                Bitmap temp = Bitmap.createBitmap(
                        (int) (width * GameConfig.scale),
                        (int) (height * GameConfig.scale),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(temp);
                canvas.drawBitmap(bmp, matrix, new Paint());
                out = temp;
                // Recycled only after drawing succeeds; an exception before this point returns
                // null and leaves the source intact.
                bmp.recycle();
            }else {
                out = bmp;
            }
        } catch (Exception e)
        {
            out = null;
        }
        return out;
    }

    /**
     * 根据系统缩放比例缩放图片
     *
     * @param bmp    图片对象
     * @param width  图片宽度
     * @param height 图片高度
     * @return 图片
     */
    public static Bitmap Zoom(final Bitmap bmp, final float width,
                              final float height)
    {
        Bitmap out = null;
        if (bmp == null)
        {
            // With no source, a blank ARGB_8888 bitmap of the target size is returned, e.g. 100 x
            // 50 at scale 2 gives 200 x 100.
            out = Bitmap.createBitmap((int) (width * GameConfig.scale),
                    (int) (height * GameConfig.scale),
                    Bitmap.Config.ARGB_8888);
            return out;
        }
        // 获得图片的宽，高
                int widget = bmp.getWidth();
                int hights = bmp.getHeight();
                // There is no try here, so errors from createBitmap reach the caller; images 1
                // pixel wide or high come back as the same object.
                if(widget > 1 && hights > 1){
                    Matrix matrix = new Matrix();
                    float wids = bmp.getWidth();
                    float higs = bmp.getHeight();
                    // Over the whole source region, this scale makes the result
                    // width*SZoom by height*SZoom. For example, width 100 at SZoom 2 gives 200.
                    // The source is not recycled.
                    matrix.postScale((float) width * GameConfig.scale / wids,
                            (float) height * GameConfig.scale / higs);
                    // Filtering is on, for smoother scaling.
                    out = Bitmap.createBitmap(bmp, 0, 0, (int) wids,
                            (int) higs, matrix, true);
                }else {
                    out = bmp;
                }
        return out;
    }

    /**
     * 根据文件后缀选择解码配置
     *
     * @param file 文件名
     * @return 解码配置
     */
    static BitmapFactory.Options autoOptions(String file)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // indexOf > 0 matches the text anywhere but at the start, e.g. a.png gets ARGB_8888 and
        // photo.JPG gets RGB_565; mixed case such as Png matches neither and keeps the decoder
        // default.
        if (file.indexOf("png") > 0 || file.indexOf("PNG") > 0)
        {
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }
        // 如果是jpg格式，用RGB565、
        else if (file.indexOf("jpg") > 0 || file.indexOf("JPG") > 0
                || file.indexOf("JPGE") > 0)
        {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }

        options.inPurgeable = true; // 同时设置才会有效
        options.inInputShareable = true; // 当系统内存不够时候图片自动被回收
        return options;
    }


    //对位图进行有效的缩放 防止程序闪退
    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Starts at 1, so an image already within the requested size is decoded at full size.
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // 取满足宽高都大于目标宽高的最大2的幂
            while((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth){
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
    //用于计算位图的缩放值

    public static int computeSampleSize(BitmapFactory.Options options,
                                        int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);

        int roundedSize;
        // Small values round up to a power of two, e.g. 3 gives 4 and 5 gives 8; larger ones round
        // up to a multiple of 8, e.g. 10 gives 16.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    //计算大概的值，不使用的参数传-1
    private static int computeInitialSampleSize(BitmapFactory.Options options,
                                                int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        // Smallest divisor that keeps pixels at or under maxNumOfPixels: 4000 x 3000 with
        // 1,000,000 gives ceil(sqrt 12) = 4.
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        // Largest divisor that keeps both sides at least minSideLength: 500 gives min(8, 6) = 6;
        // -1 means no limit and uses 128.
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));
        // With both limits set, the upper bound wins unless it is below the lower one, so the
        // example above returns 6; with neither set the result is 1.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }
        if ((maxNumOfPixels == -1) &&
                (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
    //缩放到指定尺寸，并回收原图

    private static Bitmap createScaleBitmap(Bitmap bitmap, int mScaleWidth, int mScaleHeight) {
        // Scales to exactly the given size without filtering, so the source aspect ratio is not
        // kept.
        Bitmap retBitmap = Bitmap.createScaledBitmap(bitmap, mScaleWidth,
                mScaleHeight, false);
        // createScaledBitmap can hand back the same object when no scaling is needed, and
        // recycling it then would destroy the result.
        if (bitmap != retBitmap) {
            bitmap.recycle();
        }
        return retBitmap;
    }
    // Decode and sample down a bitmap from a file to the requested width and height.

    public static Bitmap decodeSampledBitmapFromFd(String fd,int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();

        // The first pass fills only outWidth and outHeight and returns no pixels, so the sample
        // size is chosen before any pixel memory is spent.
        options.inJustDecodeBounds = true;//只解码边框
        BitmapFactory.decodeFile(fd, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(fd, options);
        // A path that cannot be decoded returns null here, before any scaling.
        if (decoded == null) {
            return null;
        }
        // The decoded bitmap is stretched to exactly reqWidth x reqHeight, and the intermediate
        // one is recycled if a new bitmap was made.
        Bitmap retBitmap = createScaleBitmap(decoded, reqWidth, reqHeight);
        return retBitmap;
    }

    public static void saveALLPathBmp(String pngName, Bitmap bitmap,Bitmap.CompressFormat type) {
        try {
            // replaceAll takes a regex, hence the escaped question mark; every colon and question
            // mark in the whole path is removed.
            pngName=pngName.replaceAll(":", "");
            pngName=pngName.replaceAll("\\?","");
            File file = new File(pngName);
            // createNewFile does not create missing parent folders; that failure is an
            // IOException, which is logged and skips the save.
            if(file.exists()==false){
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(type, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (IOException e) {

            Log.d(null, e.getLocalizedMessage());
            Log.d(null, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void saveBmp(String pngName, Bitmap bitmap,Bitmap.CompressFormat type) {
        try {
            // The root is joined before stripping, so characters in gameRootPath are stripped too.
            // Only IOException is caught here, so other exceptions, such as one from a null
            // bitmap, reach the caller.
            pngName=GameGlobals.gameRootPath+pngName;
            pngName=pngName.replaceAll(":", "");
            pngName=pngName.replaceAll("\\?","");

            File file = new File(pngName);

            if(file.exists()==false){
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(type, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (IOException e) {

            Log.d(null, e.getLocalizedMessage());
            Log.d(null, e.getMessage());

        }
    }

}
