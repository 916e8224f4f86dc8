/*
 * Loads and stores engine display and reading settings held in static GameGlobals fields, plus the
 * user's notify flag. Read first looks for a legacy binary file, box.od. If it exists, Read takes
 * the values from it in a fixed order, forces a few of them, writes them all into
 * SharedPreferences and deletes the file. Later calls therefore fall through to reading the
 * preferences with defaults. Write stores the same fields under the key constants.
 */
package main.opalyer.Data;

import engine.font.GameGlobals;

import java.io.File;

import main.opalyer.MyApplication;
import main.opalyer.account.UserInfoStore;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.FileUtils;
import main.opalyer.util.SharedPrefs;

public class DBox {
    public static final String ISANTIALIAS_KEY = "isantialias";
    public static final String ISUSERBITMAPFONT_KEY = "isuserbitmapfont";
    public static final String ISZOOM_KEY = "iszoom";
    public static final String ISBUTTONTWICE_KEY = "isbuttontwice";
    public static final String ISHEIGHTANTIANIAS_KEY = "isheightantianias";
    public static final String READSPEED_KEY = "readspeed";
    public static final String FontZoom_KEY = "fontzoom";
    public static final String NOTIFY_KEY = "notify_key";


    /**
     * 写入设置
     */
    public static void Write() {
        SharedPrefs sharedPrefs = new SharedPrefs(MyApplication.AppContext, UserInfoStore.ORG_BOX_SETTING_PREF);
        sharedPrefs.putBoolean(ISANTIALIAS_KEY, GameGlobals.autoSave);
        sharedPrefs.putBoolean(ISUSERBITMAPFONT_KEY, GameGlobals.animateText);
        sharedPrefs.putBoolean(ISZOOM_KEY, GameGlobals.smoothScaling);
        sharedPrefs.putBoolean(ISBUTTONTWICE_KEY, GameGlobals.needsRestart);
        sharedPrefs.putBoolean(ISHEIGHTANTIANIAS_KEY, GameGlobals.showAnimations);
        sharedPrefs.putInt(READSPEED_KEY, GameGlobals.maxRetries);
        sharedPrefs.putFloat(FontZoom_KEY, GameGlobals.zoomScale);

        sharedPrefs.putBoolean(NOTIFY_KEY, MyApplication.userData.isNotify);
        // All values are put first and committed once at the end.
        sharedPrefs.commit();
    }

    /**
     * 读取设置
     */
    public static void Read() {
        File file = new File(OrgConfigPath.PathBase + "box.od");
        if (file.exists()) {
            FileBuffer fileBuffer = new FileBuffer(OrgConfigPath.PathBase + "box.od");
            // The read order must match the file layout: three booleans, the wifi boolean, two
            // more booleans, two ints, and then one more int that is discarded.
            GameGlobals.autoSave = fileBuffer.readBoolean();
            GameGlobals.animateText = fileBuffer.readBoolean();
            GameGlobals.smoothScaling = fileBuffer.readBoolean();
            // The values read for smoothScaling and inWifi are overwritten with true. The reads
            // are still needed to move the buffer past those fields.
            GameGlobals.smoothScaling = true;
            MyApplication.userData.inWifi = fileBuffer.readBoolean();
            MyApplication.userData.inWifi = true;
            GameGlobals.needsRestart = fileBuffer.readBoolean();
            GameGlobals.showAnimations = fileBuffer.readBoolean();
            GameGlobals.maxRetries = fileBuffer.readInt();
            // Zoom is stored as an integer percentage, so 150 becomes 1.5f. A stored 0 is turned
            // into 1 below.
            GameGlobals.zoomScale = (float) fileBuffer.readInt() / 100f;
            fileBuffer.readInt();
            if (GameGlobals.zoomScale == 0) {
                GameGlobals.zoomScale = 1;
            }

            fileBuffer.clear();
            //读取之后马上写入
            Write();
            FileUtils.deleteFile(OrgConfigPath.PathBase + "box.od");
        } else {

            // Defaults apply when a key is absent: antialias, bitmap font, zoom and the height
            // setting are true, button-twice is false, read speed is 2, font zoom is 1.0 and
            // notify is true.
            SharedPrefs sharedPrefs = new SharedPrefs(MyApplication.AppContext, UserInfoStore.ORG_BOX_SETTING_PREF);
            GameGlobals.autoSave = sharedPrefs.getBoolean(ISANTIALIAS_KEY, true);//抗锯齿
            GameGlobals.animateText = sharedPrefs.getBoolean(ISUSERBITMAPFONT_KEY, true);
            GameGlobals.smoothScaling = sharedPrefs.getBoolean(ISZOOM_KEY, true);
            GameGlobals.needsRestart = sharedPrefs.getBoolean(ISBUTTONTWICE_KEY, false);//是否按钮只响应一次
            GameGlobals.showAnimations = sharedPrefs.getBoolean(ISHEIGHTANTIANIAS_KEY, true);

            GameGlobals.maxRetries = sharedPrefs.getInt(READSPEED_KEY, 2);
            GameGlobals.zoomScale = sharedPrefs.getFloat(FontZoom_KEY, 1.0f);
            MyApplication.userData.isNotify = sharedPrefs.getBoolean(NOTIFY_KEY, true);
        }

    }

    public static boolean GetH5TipStatus(){
        File file = new File(OrgConfigPath.PathBase +"hftip.o");
        // Returns true while the hftip.o marker file is absent, and false once it exists.
        return !file.exists();
    }
}
