package main.opalyer.splash.gameResPath;

import android.os.Environment;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.util.SdCardUtil;

/**
 * Where game resources are stored: on a removable SD card or in the phone's own storage.
 */
public class GameResPathManager {

    private static GameResPathManager instance;

    public static synchronized GameResPathManager getInstance() {
        if (instance == null) {
            instance = new GameResPathManager();
        }
        return instance;
    }

    /**
     * A removable card is mounted for reading and writing.
     */
    public boolean isSdcardAvailable() {
        return SdCardUtil.isSdCardAvailable() && Environment.isExternalStorageRemovable();
    }

    /**
     * The resource folder lies on that card.
     */
    public boolean isSdcardSelected() {
        return OrgConfigPath.PathBase.startsWith(Environment.getExternalStorageDirectory().getPath());
    }
}
