/*
 * Keeps response bodies as files under OK_CACHE_PATH, one per key, named by the MD5 of the key
 * plus FILE_EX. getCache reads a file on the calling thread, and setCache writes one later on an
 * RxJava io thread. Both build the path the same way, so a key written by one is found by the
 * other. clearCache deletes the whole directory path.
 */
package main.opalyer.NetWork.OrgOkhttp.Cache;

import java.util.ArrayList;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Root.log.Logger;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.FileUtils;
import main.opalyer.util.Md5Util;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OkHttpCache {

    public static final String OK_CACHE_PATH = OrgConfigPath.PathBase + "httpcache/";
    public static final String FILE_EX = "_o";

    /**
     * Seven days in seconds: 60 * 60 * 24 * 7 = 604800.
     */
    public static final int MAX_CACHE_TIME = 60 * 60 * 24 * 7;
    private static String TAG = OkHttpCache.class.getSimpleName();

    public static String getCache(String key) {

        try {
            Logger.debug(TAG, "getCache key" + key);
            // Hashing turns any key, such as a full URL with its query string, into a fixed-length
            // file name. setCache must hash the same way or reads miss.
            key = Md5Util.md5(key);
            key += FILE_EX;
            String totalPath = OK_CACHE_PATH + key;
            if (FileUtils.exists(totalPath)) {
                FileBuffer fileBuffer = new FileBuffer(totalPath);
                String context = fileBuffer.readString();
                Logger.debug(TAG, context);
                return context;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // A missing file and a failed read both give the empty string, which callers treat as
        // having no cached copy.
        return "";
    }

    public static void setCache(final String key, String context) {
        try {
            Logger.debug(TAG, "setCache key" + key);
            // The write runs on an io thread, so setCache returns before the file exists, and an
            // immediate getCache may still see the previous content or none.
            Observable.just(context).map(new Func1<String, String>() {
                @Override
                public String call(String s) {
                    String totalPath = null;

                    try {
                        String finalKey = Md5Util.md5(key);
                        finalKey += FILE_EX;
                        totalPath = OK_CACHE_PATH + finalKey;


                        if (FileUtils.exists(totalPath)) {
                            FileUtils.deleteFile(totalPath);
                        }

                        ArrayList<Byte> outBuffer = new ArrayList<>();
                        // The string is serialized with FileBuffer.putString, the counterpart of
                        // the readString call in getCache.
                        FileBuffer.putString(s, outBuffer);
                        FileBuffer.writeBytesToFile(totalPath, outBuffer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Stays null if hashing threw before the path was built. The value only
                    // reaches the log subscriber.
                    return totalPath;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    Logger.debug(TAG, "setCache success" + s + "_context:" + s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void clearCache() {
        FileUtils.deleteFile(OK_CACHE_PATH);
    }

}
