/*
 * Holds the flower directory path under OrgConfigPath.PathBase; ensureFlowerDir recomputes it, so
 * a later PathBase change applies, then creates any missing folders.
 */
package main.opalyer.Root;

import java.io.File;

import main.opalyer.Data.OrgConfigPath;

/**花朵缓存目录**/
public class FlowerCacheDir {

    public static String flowerDir=OrgConfigPath.PathBase+"flower/";


    /***
     * 保证程序cache目录可知、可用
     *
     */
    public static void ensureFlowerDir()
    {
        flowerDir=OrgConfigPath.PathBase+"flower/";
        File file = new File(flowerDir);
        if (!file.exists())
        {
            file.mkdirs();
        }
    }

}
