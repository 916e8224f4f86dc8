/*
 * Measures and frees the app's disk caches. Several fixed cache directories are sized and cleared
 * whole, and each game directory under OrgConfigPath.PathBase is examined entry by entry.
 * getCacheSize and clearCache use the same keep list (save, game.oge, map.oge, game.in and
 * down.status) and the same online-folder test, so the parts a game keeps are left out of the
 * size. deleteUnsavedDir is the helper that both clearCache branches use to drop a save folder
 * holding no save files.
 */
package main.opalyer.Root;

import java.io.File;

import engine.GameFlowers.GameInfoCache;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.NetWork.OrgOkhttp.Cache.OkHttpCache;
import main.opalyer.ResLoad.MyGlideModule;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.FileUtils;

/**
 * 缓存管理器：计算、清理应用相关缓存目录。
 * 1. getCacheSize：统计引擎缓存 / Glide 磁盘缓存 / OkHttp 缓存 / 引擎基础目录，以及含 online 目录的游戏目录中除 save 以外的部分，返回格式化大小。
 * 2. clearCache：
 * - 基础目录清空：引擎缓存、Glide、OkHttp、引擎基础目录。
 * - 游戏下载目录：若仅有 save 则在无存档时删除；若含 online 则删除 save/game.oge/map.oge/game.in/down.status 以外的子项，目录为空时删除该游戏目录。
 * 3. deleteUnsavedDir：若 save 目录下不含存档文件，则整个目录删除。
 */public class CacheManager {

    private String cacheDirName = "AppCache";

    /**
     * 计算应用缓存大小并以易读字符串返回
     */
    public static String getCacheSize() {
        File GameInfoCacheDir = new File(GameInfoCache.cacheDir);
        File GlideCacheDir = new File(MyGlideModule.diskPath);
        File OkhttpCacheDir = new File(OkHttpCache.OK_CACHE_PATH);
        File engineCacheDir = new File(OrgConfigPath.pathEngineBase);
        try {
            long size = FileUtils.getFolderSize(GameInfoCacheDir) + FileUtils.getFolderSize(GlideCacheDir)
                    + FileUtils.getFolderSize(OkhttpCacheDir) + FileUtils.getFolderSize(engineCacheDir);
            // 读取游戏下载目录 剔除不可删除部分大小
            String[] list = new File(OrgConfigPath.PathBase).list();
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    // 只计算包含 online 目录的游戏目录
                    String onlineDirtory = OrgConfigPath.PathBase + list[i] + "/online";
                    File onlineDir = new File(onlineDirtory);
                    // Only game directories holding an online folder count, minus their save
                    // folder and game data files, which clearCache keeps. Example: a 120 MB game
                    // directory with a 20 MB save and no game data files adds 100 MB.
                    if (onlineDir.exists()) {
                        // File.length returns 0 for a missing file, so an absent game.oge or other
                        // kept file subtracts nothing.
                        size += FileUtils.getFolderSize(new File(OrgConfigPath.PathBase + list[i]))
                                - FileUtils.getFolderSize(new File(OrgConfigPath.PathBase + list[i] + "/save"))
                                - new File(OrgConfigPath.PathBase + list[i] + "/game.oge").length()
                                - new File(OrgConfigPath.PathBase + list[i] + "/map.oge").length()
                                - new File(OrgConfigPath.PathBase + list[i] + "/game.in").length()
                                - new File(OrgConfigPath.PathBase + list[i] + "/down.status").length();
                    }
                }
            }
            return FileBuffer.formatSizeLong(size);
        } catch (Exception e) {
            // Any exception drops the partial total, and the method falls through to report a zero
            // size.
            e.printStackTrace();
        }
        return FileBuffer.formatSizeLong(0L);
    }

    /**
     * 分级清理缓存并删除无用目录/文件
     */
    public static void clearCache() {
        // 清除基础目录
        FileUtils.clearDir(GameInfoCache.cacheDir);
        FileUtils.clearDir(MyGlideModule.diskPath);
        FileUtils.clearDir(OkHttpCache.OK_CACHE_PATH);
        // This runs after GameInfoCache.cacheDir has been cleared, so whatever ensureCacheDir sets
        // up is not undone by that clear. The engine base directory is cleared after it.
        GameInfoCache.ensureCacheDir();
        FileUtils.clearDir(OrgConfigPath.pathEngineBase);
        // 清理游戏下载目录
        String[] list = new File(OrgConfigPath.PathBase).list();
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                File prodir = new File(OrgConfigPath.PathBase + list[i]);
                // Plain files at the top of PathBase are left alone; every other entry is examined
                // as a game directory.
                if (!prodir.isFile()) {
                    // 判断目录是否只有存档文件夹 或为空
                    String[] prolist = prodir.list();
                    if (prolist != null) {
                        // For a game directory holding only save, deleteUnsavedDir removes save
                        // when it has no save file and returns true, and the now empty game
                        // directory is then deleted. If a save file exists, both stay.
                        if (prolist.length == 1 && prolist[0].equals("save")) {
                            if (deleteUnsavedDir(OrgConfigPath.PathBase + list[i] + "/save")) {
                                prodir.delete();
                            }
                        } else if (prolist.length <= 0) {
                            // An empty game directory is deleted outright.
                            prodir.delete();
                        } else {
                            // 清除存档及游戏数据文件以外的文件和文件夹
                            String onlineDirtory = OrgConfigPath.PathBase + list[i] + "/online";
                            File onlineDir = new File(onlineDirtory);
                            // Game directories that have content but no online folder are left
                            // untouched.
                            if (onlineDir.exists()) {
                                for (int j = 0; j < prolist.length; j++) {
                                    // Everything outside the keep list goes, including the online
                                    // folder itself. Example: entries online, save, game.oge and
                                    // temp leave only save and game.oge behind.
                                    if (!prolist[j].equals("save") && !prolist[j].equals("game.oge") && !prolist[j].equals("map.oge") && !prolist[j].equals("game.in") && !prolist[j].equals("down.status")) {
                                        File deleteFile = new File(OrgConfigPath.PathBase + list[i] + "/" + prolist[j]);
                                        if (deleteFile.isDirectory()) {
                                            // Directories go through FileUtils.deleteFile because
                                            // File.delete only removes an empty directory.
                                            FileUtils.deleteFile(deleteFile);
                                        } else {
                                            deleteFile.delete();
                                        }
                                    }
                                }
                                // save 目录中无存档内容时删除
                                deleteUnsavedDir(OrgConfigPath.PathBase + list[i] + "/save");

                                // The directory is listed again after the deletions and is removed
                                // only when nothing is left, e.g. when save held no save files and
                                // no game data files existed.
                                File proG = new File(OrgConfigPath.PathBase + list[i]);
                                String[] prolist2 = proG.list();
                                if (prolist2.length <= 0) {
                                    proG.delete();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes the directory at path unless some entry name contains "save" (a case-sensitive
     * substring), and returns whether it deleted. Example: save1.dat and thumb.png keep it and
     * return false; thumb.png alone deletes it and returns true. A missing or unlistable directory
     * also returns true.
     */
    private static boolean deleteUnsavedDir(String path) {
        File saveFile = new File(path);
        boolean isDelete = true;
        String[] saveGame = saveFile.list();
        if (saveGame != null) {
            for (int j = 0; j < saveGame.length; j++) {
                if (saveGame[j].contains("save")) {
                    isDelete = false;
                    break;
                }
            }
        }
        if (isDelete) {
            FileUtils.deleteFile(saveFile);
        }
        return isDelete;
    }
}
