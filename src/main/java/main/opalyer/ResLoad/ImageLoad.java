/*
 * Builds image requests for the app's views through the generated GlideApp entry point. The
 * URL-based loaders give up when the context is null or is an Activity already destroyed, and most
 * also give up on a null URL. They then map the integer load type to a sized URL through
 * getRequesrUrl and to a placeholder through getPlaceholderId. Each passes a transformation that
 * is also wrapped for animated WebP frames. Exceptions raised while building a request are caught
 * and printed, never thrown to the caller. getRequesrUrl appends the suffixes that
 * ImageSize.getImageSize fills in, so that method has to run before any sized load.
 */
package main.opalyer.ResLoad;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.log.Logger;

/**
 * The load type constants pick both the URL suffix and the placeholder. GAME_COVER and
 * GAME_COVER_NO_PLACEHOLDER get the same suffix and differ only in placeholder: game_default
 * versus 0.
 */
public class ImageLoad {
    private String TAG = "ImageLoad";
    public static final int GAME_COVER = 1; // 游戏封面
    public static final int GAME_COVER_NO_PLACEHOLDER = 0; // 游戏封面
    public static final int BADGE_COVER = 2; // 徽章
    public static final int USER_HEAD_COVER = 3; // 用户头像
    public static final int AD_COVER = 6; // 首页开屏图片
    public static final int ROLE_CARD = 4; // 角色卡
    public static final int GIFT_COVER = 5; // 男性大礼包
    public static final int SHOP_AD_COVER = 7; // 商城广告位
    public static final int S_AD_COVER = 8; // 小广告条
    public static final int A_AD_COVER = 9; // 大广告条
    public static final int FREE_AD_COVER = 10; // 免费游戏
    public static final int ALBUM_COVER = 11; // 专辑封面
    public static final int CATALOG = 12; // 目录
    public static final int SMALL_ICON_COVER = 13; // 图标
    public static final int DETAIL_AD = 14;
    public static final int PENDANT_TITLE = 15; // 挂件称号

    private static ImageLoad instance;

    private ImageLoad(){}

    /**
     * The instance is created lazily, and the class lock is taken on every call, not just the
     * first.
     */
    public static ImageLoad getInstance(){
        synchronized (ImageLoad.class){
            if(instance == null){
                instance = new ImageLoad();
            }
        }
        return instance;
    }

    /**
     * Wraps the sized URL with an Accept header that lists WebP first. The gaussian loaders pass a
     * plain string instead, so they send no such header.
     */
    private GlideUrl setGlideHeader(int loadType,String url,boolean isFullSize) {
        return new GlideUrl(getRequesrUrl(loadType,url,isFullSize), new LazyHeaders.Builder().addHeader("Accept", "image/webp, image/*").build());
    }

    /**
     * Fit-centers the image and shows the type's placeholder while loading. DiskCacheStrategy.DATA
     * stores the original downloaded bytes on disk, not the transformed result.
     */
    public void loadImage(Context context, int loadType, String url, ImageView view,boolean isFullSize) {
        if (url == null) {
            return;
        }
        try {
            // Glide.with throws on a destroyed Activity, so the request is dropped here before it
            // is built.
            if(isDestroy(context)){
                return;
            }
            // The same FitCenter instance goes to both optionalTransform calls; the second wraps
            // it so animated WebP frames are fitted the same way. Because they are optional,
            // resource types that cannot take the transformation are left unchanged instead of
            // failing.
            FitCenter imgBinaryTransformation = new FitCenter();
            GlideApp.with(context)
                    .load(setGlideHeader(loadType,url,isFullSize))
                    .placeholder(getPlaceholderId(loadType))
                    .fitCenter()
                    .optionalTransform(imgBinaryTransformation)
                    .optionalTransform(WebpDrawable.class ,new WebpDrawableTransformation(imgBinaryTransformation))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(view);
        }catch (Exception e){
            e.printStackTrace();
            Logger.error(TAG, "E:"+e.toString());
        }
    }

    public void loadWebP(Context context,int id,ImageView imageView){
        try{
            FitCenter imgBinaryTransformation = new FitCenter();
            GlideApp.with(context)
                    .load(id)
                    .skipMemoryCache(true)
                    .optionalTransform(WebpDrawable.class ,new WebpDrawableTransformation(imgBinaryTransformation))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same as the five-argument loadImage, but it skips the memory cache. The image is therefore
     * decoded again from disk or network each time, while the disk copy is still used.
     */
    public void loadImageSkipMem(Context context, int loadType, String url, ImageView view,boolean isFullSize) {
        if (url == null) {
            return;
        }
        try {
            if(isDestroy(context)){
                return;
            }
            FitCenter imgBinaryTransformation = new FitCenter();
            GlideApp.with(context)
                    .load(setGlideHeader(loadType,url,isFullSize))
                    .placeholder(getPlaceholderId(loadType))
                    .fitCenter()
                    .skipMemoryCache(true)
                    .optionalTransform(imgBinaryTransformation)
                    .optionalTransform(WebpDrawable.class ,new WebpDrawableTransformation(imgBinaryTransformation))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(view);
        }catch (Exception e){
            e.printStackTrace();
            Logger.error(TAG, "E:"+e.toString());
        }
    }

    /**
     * When needCircle is true, the fitted image is cropped to a circle.
     */
    public  void loadImage(Context context, int loadType, String url, ImageView view ,boolean needCircle,boolean isFullSize) {
        if (url == null) {
            return;
        }
        try {
            if(isDestroy(context)){
                return;
            }
             if(needCircle) {
                 FitCenter imgBinaryTransformation = new FitCenter();
                 GlideApp.with(context)
                         .load(setGlideHeader(loadType,url,isFullSize))
                         .placeholder(getPlaceholderId(loadType))
                         .transform(imgBinaryTransformation)
                         .optionalTransform(WebpDrawable.class ,new WebpDrawableTransformation(imgBinaryTransformation))
                         .diskCacheStrategy(DiskCacheStrategy.DATA)
                         .circleCrop()
                         .into(view);
             }else {
                 // The false case delegates to the five-argument overload, which repeats the null
                 // and destroyed checks.
                 loadImage(context,loadType,url,view,isFullSize);
             }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rounds the corners with the given radius and a margin of 0 instead of fit-centering, and
     * applies the same rounding to animated WebP frames.
     */
    public void loadImage(Context context, int loadType, String url, ImageView view ,int radius,boolean isFullSize) {
        if (url == null) {
            return;
        }
        try {
            if(isDestroy(context)){
                return;
            }
            jp.wasabeef.glide.transformations.RoundedCornersTransformation imgBinaryTransformation = new jp.wasabeef.glide.transformations.RoundedCornersTransformation(radius,0);
            GlideApp.with(context)
                    .load(setGlideHeader(loadType,url,isFullSize))
                    .placeholder(getPlaceholderId(loadType))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .optionalTransform(imgBinaryTransformation)
                    .optionalTransform(WebpDrawable.class ,new WebpDrawableTransformation(imgBinaryTransformation))
                    .into(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * override makes Glide decode at width by height rather than at the view's measured size.
     */
    public void loadImage(Context context, int loadType, String url, ImageView view , boolean isFullSize, int width , int height) {
        if (url == null) {
            return;
        }
        try {
            if(isDestroy(context)){
                return;
            }
            FitCenter imgBinaryTransformation = new FitCenter();
            GlideApp.with(context)
                    .load(setGlideHeader(loadType,url,isFullSize))
                    .placeholder(getPlaceholderId(loadType))
                    .optionalTransform(imgBinaryTransformation)
                    .optionalTransform(WebpDrawable.class ,new WebpDrawableTransformation(imgBinaryTransformation))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(width,height)
                    .into(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same as the previous overload, plus errorId, which is shown when the load fails. The
     * placeholder still comes from the load type.
     */
    public void loadImage(Context context, int loadType, String url, ImageView view , boolean isFullSize, int width , int height,int errorId) {
        if (url == null) {
            return;
        }
        try {
            if(isDestroy(context)){
                return;
            }
            FitCenter imgBinaryTransformation = new FitCenter();
            GlideApp.with(context)
                    .load(setGlideHeader(loadType,url,isFullSize))
                    .placeholder(getPlaceholderId(loadType))
                    .optionalTransform(imgBinaryTransformation)
                    .optionalTransform(WebpDrawable.class ,new WebpDrawableTransformation(imgBinaryTransformation))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(errorId)
                    .override(width,height)
                    .into(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Blurs a GAME_COVER-sized image with radius 23 and sampling 4, and cross-fades it in over 500
     * ms. stackblur_default shows while loading and on failure. A null url throws inside
     * getRequesrUrl, and the catch absorbs it.
     */
    public  void displayGaussian(Context context,String url,ImageView view){
        try{
            if(isDestroy(context)){
                return;
            }
            BlurTransformation imgBinaryTransformation = new BlurTransformation(23, 4);
            GlideApp.with(context)
                    .load(getRequesrUrl(GAME_COVER,url,false))
                    .error(R.drawable.stackblur_default)
                    .placeholder(R.drawable.stackblur_default)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .optionalTransform(imgBinaryTransformation)
                    .optionalTransform(WebpDrawable.class ,new WebpDrawableTransformation(imgBinaryTransformation))
                    .into(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same as displayGaussian but with blur radius 25.
     */
    public  void displayGaussianLight(Context context,String url,ImageView view){
        try{
            if(isDestroy(context)){
                return;
            }
            BlurTransformation imgBinaryTransformation = new BlurTransformation(25, 4);
            GlideApp.with(context)
                    .load(getRequesrUrl(GAME_COVER,url,false))
                    .error(R.drawable.stackblur_default)
                    .placeholder(R.drawable.stackblur_default)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .optionalTransform(imgBinaryTransformation)
                    .optionalTransform(WebpDrawable.class ,new WebpDrawableTransformation(imgBinaryTransformation))
                    .into(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Like displayGaussianLight, but it shows transparent_back while loading or on failure and
     * caches the original data on disk.
     */
    public  void displayGaussianLightTransparent(Context context,String url,ImageView view){
        try{
            if(isDestroy(context)){
                return;
            }
            BlurTransformation imgBinaryTransformation = new BlurTransformation(25, 4);
            GlideApp.with(context)
                    .load(getRequesrUrl(GAME_COVER,url,false))
                    .error(R.drawable.transparent_back)
                    .placeholder(R.drawable.transparent_back)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .optionalTransform(imgBinaryTransformation)
                    .optionalTransform(WebpDrawable.class ,new WebpDrawableTransformation(imgBinaryTransformation))
                    .into(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads url exactly as given, with no size suffix, and blurs with the caller's radius and
     * sampling.
     */
    public  void displayGaussianCustom(Context context, String url, ImageView view, int radius, int sampling){
        try{
            if(isDestroy(context)){
                return;
            }
            BlurTransformation imgBinaryTransformation = new BlurTransformation(radius, sampling);
            GlideApp.with(context)
                    .load(url)
                    .error(R.drawable.stackblur_default)
                    .placeholder(R.drawable.stackblur_default)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .optionalTransform(imgBinaryTransformation)
                    .optionalTransform(WebpDrawable.class ,new WebpDrawableTransformation(imgBinaryTransformation))
                    .into(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Glide allows disk cache clearing only off the main thread, so it runs on a new thread and
     * this method returns before clearing finishes.
     */
    public static void clearDiskCache(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * Clears on the calling thread, so the caller must already be on a background thread.
     */
    public static void cleanDiskCache(final Context context) {
        Glide.get(context).clearDiskCache();
    }

    /**
     * Glide requires memory clearing to be called on the main thread.
     */
    public static void cleanMemory(Context context){
        Glide.get(context).clearMemory();
    }

    public void resumeRequests(Context context){
        GlideApp.with(context).resumeRequests();
    }

    /**
     * Holds back requests tied to this context's lifecycle until resumeRequests is called with the
     * same context.
     */
    public void pauseRequests(Context context){
        GlideApp.with(context).pauseRequests();
    }

    /**
     * Returns true for a null context or for an Activity already destroyed.
     */
    private boolean isDestroy(Context context){
        if(context==null){
            return true;
        }
        // Activity.isDestroyed exists only from API 17, so on older releases an Activity always
        // counts as alive.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
             if(((Activity) context).isDestroyed()) {
                 Logger.error(TAG, "context has destory");
                 return true;
             }
        }
        return false;
    }

    /**
     * Appends a size suffix chosen by load type. Example: GAME_COVER with isFullSize true on a
     * 1080-wide screen gives url plus !n720, and with false gives url plus !n300.
     */
    public String getRequesrUrl(int loadType, String url,boolean isFullSize){
        String originUrl = url;
        String finalUrl = "";
        // A URL that already contains !n, as the !n300, !n600 and !n720 suffixes do, is returned
        // untouched, so a second size is not appended. A null url throws here.
        if(url.indexOf("!n")!=-1){
            return originUrl;
        }
        switch (loadType){
            case GAME_COVER_NO_PLACEHOLDER:// 游戏封面
            case GAME_COVER:// 游戏封面
                finalUrl= isFullSize? (originUrl+ ImageSize.MaxSize): (originUrl+ImageSize.SmallSize);
                break;
            case BADGE_COVER:// 徽章
                finalUrl= isFullSize?(originUrl + "!small"):(originUrl + "!115x65");
                break;
            case USER_HEAD_COVER:// 用户头像
                // User head URLs get a query parameter instead of a ! suffix, whatever isFullSize
                // is.
                finalUrl= originUrl + "&size=big";
                break;
            case AD_COVER:// 首页开屏图片
                // Pads take ImageSize.AD_PAD_SIZE, which getImageSize sets only for screens at
                // least 1080 wide. Phones always get the fixed 1080x1920 size.
                if(MyApplication.userData.isNormalPad){
                    finalUrl = originUrl+ ImageSize.AD_PAD_SIZE;
                }else {
                    finalUrl = originUrl + "!1080x1920";
                }
                break;
            case ROLE_CARD:// 角色卡
            case GIFT_COVER:// 男性大礼包
            case S_AD_COVER:// 小广告条
            case A_AD_COVER:// 大广告条
            case ALBUM_COVER:// 专辑封面
            case FREE_AD_COVER:// 免费游戏
            case CATALOG://目录
            case PENDANT_TITLE://挂件称号
                finalUrl= isFullSize?(originUrl + ImageSize.MaxSize):(originUrl + ImageSize.SmallSize);
                break;
            // These types use the URL exactly as given.
            case SHOP_AD_COVER:// 商城广告位
            case SMALL_ICON_COVER:// 图标
            case DETAIL_AD:
                finalUrl = originUrl;
                break;
        }

        // A load type that matches no case returns the empty string set above.
        Logger.debug(TAG, "finalUrl:"+finalUrl);
        return finalUrl;
    }

    /**
     * Reads a GIF from a local file path. asGif means data that is not a GIF fails to load rather
     * than showing as a still image.
     */
    public void loadGifView(Context context, String gifFilePath, ImageView view){
        try {
            GlideApp.with(context)
                    .asGif()
                    .load(new File(gifFilePath))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(view);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Takes gifFilePath as a URL or path string without the Accept header or a size suffix.
     */
    public void loadGifWithUrl(Context context, String gifFilePath, ImageView view){
        try {
            FitCenter imgBinaryTransformation = new FitCenter();
            GlideApp.with(context)
                    .asGif()
                    .load(gifFilePath)
                    .optionalTransform(imgBinaryTransformation)
                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(imgBinaryTransformation))
                    .into(view);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads a GIF bundled as a resource id.
     */
    public void loadGifViewID(Context context, int id, ImageView view){
        try {
            GlideApp.with(context)
                    .asGif()
                    .load(id)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(view);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * GradientDrawable takes eight radii, an x and y pair for each corner starting at top-left.
     * Copying one value into all eight gives four equal round corners. The fill is backColor, with
     * a border strokeWidth wide in strokeColor.
     */
    public static GradientDrawable getRoundRectDrawable(int roundRectRadius, int strokeColor, int backColor, int strokeWidth) {
        float[] radius = new float[8];
        radius[0] = roundRectRadius;
        radius[1] = radius[0];
        radius[2] = radius[0];
        radius[3] = radius[0];
        radius[4] = radius[0];
        radius[5] = radius[0];
        radius[6] = radius[0];
        radius[7] = radius[0];
        GradientDrawable mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setCornerRadii(radius);
        mGradientDrawable.setColor(backColor);
        mGradientDrawable.setStroke(strokeWidth, strokeColor);
        return mGradientDrawable;
    }

    /**
     * Blocks the calling thread until Glide has loaded url as a Drawable. Any failure returns
     * null, including an interrupted wait and Glide's refusal to wait on the main thread.
     */
    public Drawable loadDrawable(Context context,String url){
        try {
            return  Glide.with(context).load(url).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * SHOP_AD_COVER, GAME_COVER_NO_PLACEHOLDER and any unlisted type return 0. AD_COVER and
     * PENDANT_TITLE share the transparent image.
     */
    private int getPlaceholderId(int loadType) {
        switch (loadType) {
            case GAME_COVER:// 游戏封面
                return R.mipmap.game_default;
            case USER_HEAD_COVER:// 用户头像
                return R.mipmap.default_face;
            case BADGE_COVER:// 徽章
                return R.mipmap.badge_default;
            case AD_COVER:// 首页开屏图片
               return R.mipmap.transparent;
            case ROLE_CARD:// 角色卡
               return R.mipmap.no_card_holder;
            case GIFT_COVER:// 男性大礼包
               return R.mipmap.male_vote_gift;
            case PENDANT_TITLE:// 挂件称号
               return R.mipmap.transparent;
            case SHOP_AD_COVER:// 商城广告位
                return 0;
            case S_AD_COVER:// 小广告条
               return R.mipmap.default_s_adver;
            case A_AD_COVER:// 大广告条
               return R.mipmap.default_a_adver;
            case ALBUM_COVER:// 专辑封面
               return R.mipmap.default_album_cover;
            case FREE_AD_COVER:// 免费游戏
               return R.mipmap.default_free;
            case CATALOG://目录
                return R.mipmap.default_catalog;
            case SMALL_ICON_COVER://图标
                return R.mipmap.shop_small_icon;
            case DETAIL_AD:
                return R.mipmap.detail_ad;
            case GAME_COVER_NO_PLACEHOLDER:// 游戏封面
            default:
                return 0;

        }
    }

}
