/*
 * Keeps string values in one file per key under cacheDir. Each file starts with the version
 * number, followed by the string. loadCache returns an empty string for a missing file, a file
 * older than maxAgeSeconds, a version mismatch or any read error, so callers must treat an empty
 * result as a miss.
 */
package main.opalyer.Root;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.file.FileBuffer;

// 游戏信息数据缓存。
public class GameInfoCache {

    /**
     * Changing this number makes every existing file fail the check in loadCache, which then
     * deletes that file.
     */
    public static int version = 13;// 缓存数据版本号
    /**
     * 86400 × 30 = 2,592,000 seconds, which is 30 days.
     */
    public static final int maxAgeSeconds = 86400 * 30;// 缓存时长
    public static final int refreshSeconds = 43200;// 12个小时
    public static String cacheName = "GameRache";
    public static String cacheDir = OrgConfigPath.PathBase + "GameInfoCache/";
    public static long lastUpdate;

    /**
     * Recomputes cacheDir and creates it along with any missing parent directories.
     */
    public static void initDir() {
        // 创建缓存路径
        cacheDir = OrgConfigPath.PathBase + "GameInfoCache/";
        File cacheFile = new File(cacheDir);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
    }

    public static void saveCache(String key, String value) {
        // Example: the key home maps to cacheDir + "home_Cache".
        String file = cacheDir + key + "_Cache";
        try {
            File f = new File(file);
            if (f.exists()) {
                f.delete();
            }
            ArrayList<Byte> array = new ArrayList<Byte>();
            FileBuffer.putInt(version, array);
            FileBuffer.putString(value, array);
            FileBuffer.writeBytesToFile(file, array);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String loadCache(String key) {
        String file = cacheDir + key + "_Cache";
        try {
            File f = new File(file);
            if (!f.exists())
                return "";
            Date date = new Date();
            long cTime = f.lastModified();
            // The age comes from the file's modification time. Example: a file written 31 days ago
            // gives 2,678,400 s, which is above 2,592,000, so the file is skipped but not deleted.
            int sec = (int) ((date.getTime() - cTime) / 1000);
            // 数据过期
            if (sec > maxAgeSeconds)
                return "";
            FileBuffer fb = new FileBuffer(file);
            int v = fb.readInt();
            if (v != version) {
                f.delete();
                return "";
            }
            return fb.readString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static void saveLoginCache() {
        String file = cacheDir + "orgLoginInfor.Cache";
        try {
            File f = new File(file);
            if (f.exists()) {
                f.delete();
            }
            ArrayList<Byte> array = new ArrayList<Byte>();
            FileBuffer.putInt(version, array);
            // If userData.login is null, the exception is caught after the old file has already
            // been deleted, so no login file remains.
            FileBuffer.putString(MyApplication.userData.login.uid, array);
            FileBuffer.writeBytesToFile(file, array);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
