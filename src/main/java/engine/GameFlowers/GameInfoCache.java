/*
 * Keeps shared settings for the game info cache: its version, its ages in seconds and a folder
 * path.
 */
package engine.GameFlowers;

import java.io.File;

import main.opalyer.Data.OrgConfigPath;

/**
 * 通用游戏缓存类
 */

public class GameInfoCache {
    public static int cacheVersion = 13;
    public static String cacheFolderName = "GameRache";
    public static String cacheDir = OrgConfigPath.PathBase + "GameInfoCache/";

    public static final int shortCacheAge = 12 * 60 * 60; // 12 hours
    public static final int cacheMaxAge = 30 * 24 * 60 * 60; // 30 days

    public static long lastUpdate = 0;

    /**
     * Rebuilds cacheDir from PathBase on each call, then creates any missing folders with mkdirs.
     */
    public static void ensureCacheDir() {
        cacheDir = OrgConfigPath.PathBase + "GameInfoCache/";
        File fo = new File(cacheDir);
        if(!fo.exists()) fo.mkdirs();
    }
}
