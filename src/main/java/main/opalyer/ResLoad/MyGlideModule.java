/*
 * Configures Glide once for the app: a disk cache on external storage when storage permission is
 * granted, a memory cache and bitmap pool sized from total device memory, and a default decode
 * format picked from RAM and the system's low-memory flag. Annotating an AppGlideModule with
 * @GlideModule is what makes Glide's annotation processor generate the GlideApp class that
 * ImageLoad calls.
 */
package main.opalyer.ResLoad;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import main.opalyer.Root.log.Logger;
import main.opalyer.util.DateUnits;
import main.opalyer.util.DensityHelper;
import main.opalyer.util.DeviceUtils;
import main.opalyer.util.IdUtils;

/**
 * Glide的选项设置
 */
@GlideModule
public class MyGlideModule extends AppGlideModule {
    /**
     * Computed once at class load from the external storage root.
     */
    public static final String diskPath = Environment.getExternalStorageDirectory()
            + "/AvgOrange/cache/";
    /**
     * 250 MB, which is 262,144,000 bytes.
     */
    private int diskSize = 250 * 1024 * 1024;
    /**
     * Overwritten in applyOptions before any use, in both the normal path and the failure path.
     */
    private int memorySize = (int) (Runtime.getRuntime().maxMemory() / 10);


    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        // Without the permission, the builder keeps Glide's default disk cache.
        if (PermissionUtils.isGranted(new String[]{"STORAGE"})) {
            builder.setDiskCache(new DiskCache.Factory() {
                @Override
                public DiskCache build() {
                    File cacheDirectory = new File(diskPath);
                    cacheDirectory.mkdirs();// 若文件夹不存在，则创建
                    return DiskLruCacheWrapper.create(cacheDirectory, diskSize);
                }
            });
        }

        Logger.debug("MyGlideModule", "maxMemory:" +DensityHelper.formatByteSize(Runtime.getRuntime().maxMemory(), DateUnits.SizeUnit.MB));
        try {
            // Takes 5% of the reported total, then clamps it to between 10 MB and 50 MB. Example:
            // a 400 MB total gives 20 MB, while a 2 GB total gives about 102 MB, which is cut to
            // 50 MB.
            memorySize = (int) (DeviceUtils.getTotalMemory(context) * 0.05f);
            memorySize = memorySize <= 50 * 1024 * 1024 ? memorySize : 50 * 1024 * 1024;
            memorySize = memorySize >= 10 * 1024 * 1024 ? memorySize : 10 * 1024 * 1024;
            Logger.debug("MyGlideModule", "memorySize:" + DensityHelper.formatByteSize(memorySize, DateUnits.SizeUnit.MB));
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback budget for when the memory query throws.
            memorySize = 20 * 1024 * 1024;
        }
        builder.setMemoryCache(new LruResourceCache(memorySize));
        // The bitmap pool gets the same byte budget as the memory cache, so together they can hold
        // twice memorySize.
        builder.setBitmapPool(new LruBitmapPool(memorySize));

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Stays null when the service is missing; then only the RAM threshold decides the format.
        ActivityManager.MemoryInfo memoryInfo = null;
        if (am != null) {
            memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
        }

        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888 and has no alpha channel.
        // ARGB_8888 is chosen only when getTotalRam exceeds 2 on API 23 and up, or 6 on older
        // releases, and the system is not flagging low memory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (IdUtils.getTotalRam() > 2) {
                if (memoryInfo != null && memoryInfo.lowMemory) {
                    builder.setDefaultRequestOptions(new RequestOptions().format( DecodeFormat.PREFER_RGB_565));
                } else {
                    builder.setDefaultRequestOptions(new RequestOptions().format( DecodeFormat.PREFER_ARGB_8888));
                }
            } else {
                builder.setDefaultRequestOptions(new RequestOptions().format( DecodeFormat.PREFER_RGB_565));
            }
        } else {
            if (IdUtils.getTotalRam() > 6) {
                if (memoryInfo != null && memoryInfo.lowMemory) {
                    builder.setDefaultRequestOptions(new RequestOptions().format( DecodeFormat.PREFER_RGB_565));
                } else {
                    builder.setDefaultRequestOptions(new RequestOptions().format( DecodeFormat.PREFER_ARGB_8888));
                }
            } else {
                builder.setDefaultRequestOptions(new RequestOptions().format( DecodeFormat.PREFER_RGB_565));
            }
        }

    }
}
