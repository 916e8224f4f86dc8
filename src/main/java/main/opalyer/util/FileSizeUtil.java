package main.opalyer.util;

import java.io.File;

/**
 * Checks on the files a downloaded game left on disk.
 */
public class FileSizeUtil {

    /**
     * True when the path is a folder holding at least one file, at any depth.
     */
    public static boolean hasFiles(String path) {
        if (path == null) return false;
        return hasFiles(new File(path));
    }

    private static boolean hasFiles(File dir) {
        File[] list = dir.listFiles();
        if (list == null) return false;
        for (File f : list) {
            if (f.isFile() || hasFiles(f)) return true;
        }
        return false;
    }
}
