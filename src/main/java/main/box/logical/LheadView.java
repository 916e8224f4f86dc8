/*
 * Holds the head/ folder path under DRemberValue.PathBase and creates that folder, with any
 * missing parents, when it is absent.
 */
package main.box.logical;

import java.io.File;

import main.box.data.DRemberValue;

public class LheadView {
    public static final String FilePath = (String.valueOf(DRemberValue.PathBase) + "head/");

    public static void MakeDirs() {
        File mediaStorageDir = new File(FilePath);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
    }
}
