/*
 * Holds the size suffixes that getRequesrUrl appends to image URLs, and picks the small, large and
 * pad-ad ones from the screen width.
 */
package main.opalyer.ResLoad;

import android.content.Context;

import main.opalyer.util.ScreenUtil;

public class ImageSize {
    /**
     * 根据分辨率 加载图片 大小优化
     */
    public static final String s300 = "!n300"; // 小分辨率
    public static final String GIF_SUPER_SMALL = "!115x65"; // 图片超小尺寸
    public static final String GIF_SMALL = "!small"; // 图片小尺寸
    public static final String S600 = "!n600"; // 中等分辨率
    public static final String S900 = "!n720"; // 高分辨率
    public static final String USER_BIG_HEAD = "&size=big"; // 用户大头像
    private static String TAG = "ImageSize";
    /**
     * These three are null until getImageSize runs, and string concatenation would then append the
     * text null.
     */
    public static String SmallSize;
    public static String MaxSize;
    public static String AD_PAD_SIZE;
    public static final String AD_PAD_SMALL_SIZE = "!768x1024";
    public static final String AD_PAD_LARGE_SIZE = "!1536x2048";
    public static final String AD_PHONE_SIZE = "!1080x1920";

    /**
     * Example: width 1440 gives !n300, !n720 and !768x1024. Width 800 gives !n300 and !n600 and
     * leaves AD_PAD_SIZE as it was.
     */
    public static void getImageSize(Context context){
        int width = ScreenUtil.getScreenWidth(context);
        if(width>=1080){
            SmallSize = s300;
            MaxSize = S900;
            if(width <1536){
                AD_PAD_SIZE = AD_PAD_SMALL_SIZE;
            }else {
                AD_PAD_SIZE = AD_PAD_LARGE_SIZE;
            }
        }else if(width>=720){
            SmallSize = s300;
            MaxSize = S600;
        }else {
            SmallSize = s300;
            MaxSize = s300;
        }
    }
}
