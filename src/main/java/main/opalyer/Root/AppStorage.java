package main.opalyer.Root;

import java.io.File;

import main.opalyer.Data.OrgConfigPath;

/**头像等图片的存放目录**/
public class AppStorage {

    /** Where the camera shot and the cropped avatars (heads.jpg, oheads.jpg, theads.jpg) go;
     * the same folder as LoginConstant.FILE_PATH. */
    public static String path = OrgConfigPath.PathBase + "head/";

    /***
     * 保证目录存在
     */
    public static void init()
    {
        // Rebuilt on every call so that a changed PathBase takes effect. A failed mkdirs is
        // ignored.
        path = OrgConfigPath.PathBase + "head/";
        File file = new File(path);
        if (!file.exists())
        {
            file.mkdirs();
        }
    }
}
