package main.opalyer.util;

import android.os.Environment;

/**
 * Whether external storage is mounted for reading and writing.
 */
public class SdCardUtil {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasSdCard() {
        return isSdCardAvailable();
    }
}
