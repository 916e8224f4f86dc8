/*
 * Compares dotted version names to decide two things: whether the running build differs from the
 * version recorded on the device, and whether a server version is newer than the running one.
 * checkUpdate() reads the version kept in the ufrist.oge file and in the splash preferences. When
 * either is missing or older, it rewrites both with the running version, so it returns true once
 * per version change. isUpdateAvailable() serves the server check, and both rely on
 * isOlderVersion's part-by-part numeric compare.
 */
package main.opalyer.business.update;

import android.content.Context;

import java.util.ArrayList;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.Root.log.Logger;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.FileUtils;
import main.opalyer.util.SharedPrefs;
import main.opalyer.splash.SplashConstants;

public class UpdateChecker {
    private static String logTag="Update";

    public boolean isUpdateAvailable(String version) {
        try {
            // Missing parts of the client's version count as 0, so "1.0" is older than "1.0.1".
            String client = MyApplication.appInfo.getVersionName();
            while (client.split("\\.").length < version.split("\\.").length) {
                client += ".0";
            }
            // Only as many parts as the server version has are compared, so extra client parts are
            // ignored: client "2.1.5" against server "2.1" gives false.
            if(isOlderVersion(client,version)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean checkUpdate(Context context) {
        // Starts true so a first launch with no record file skips the comparison and writes the
        // records.
        boolean needUpdate = true;
        try {
            String path=OrgConfigPath.PathBaseLocation + "ufrist.oge";
            // A record file or an earlier launch means there is something to compare; the string
            // read back is the version name this method last wrote to the file.
            if (FileUtils.exists(path) || !isFirstLaunch()) {
                FileBuffer fileBuffer = new FileBuffer(path);
                String serverId=fileBuffer.readString();
                fileBuffer.clear();
                String clientId = MyApplication.appInfo.getVersionName();
                String startedId = getSavedVersion();

                // Both records must be at least the running version; a saved version still at its
                // default "0" against "3.2.1" compares 0 < 3 and keeps needUpdate true.
                if (!isOlderVersion(serverId, clientId) && !isOlderVersion(startedId, clientId)) {
                    needUpdate = false;
                }
            }

            if (needUpdate) {
                // Record layout: the running version name followed by two false flags, written in
                // this order.
                ArrayList<Byte> gbuffItems = new ArrayList<>();

                FileBuffer.putString(MyApplication.appInfo.getVersionName(), gbuffItems);
                FileBuffer.putBoolean(false, gbuffItems);
                FileBuffer.putBoolean(false, gbuffItems);

                FileBuffer.writeBytesToFile(path, gbuffItems);

                // Also clears the first-launch flag, so later calls take the comparison branch.
                saveCurrentVersion();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is reported as no change.
            needUpdate = false;
        }

        return needUpdate;
    }

    /**
     * True only when version is strictly older than version2, comparing each dot-separated part as
     * an integer up to version2's length: "1.9.0" against "1.10.0" gives true at the second part
     * (9 < 10), and equal versions give false. A parse failure, or a version with fewer parts than
     * version2, is caught and yields false.
     */
    private boolean isOlderVersion(String version, String version2) {
        try {
            Logger.debug(logTag,version);
            Logger.debug(logTag,version2);
            String[] v2 = version.split("\\.");
            String[] v1 = version2.split("\\.");
            for (int a = 0; a < v1.length; a++) {
                if (Integer.valueOf(v2[a]) < Integer.valueOf(v1[a])) {
                    return true;
                } else if (Integer.valueOf(v2[a]) > Integer.valueOf(v1[a])) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isFirstLaunch() {
        try {
            // A missing key counts as a first launch, and so does an exception.
            return new SharedPrefs(MyApplication.AppContext, SplashConstants.prefsName).getBoolean(SplashConstants.isStartKey, true);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public String getSavedVersion() {
        try {
            // Gives "0" when nothing is saved, which compares older than any version whose first
            // part is above 0.
            return new SharedPrefs(MyApplication.AppContext, SplashConstants.prefsName).getString(SplashConstants.startVersionInfoKey, "0");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void saveCurrentVersion() {
        try {
            SharedPrefs prefs = new SharedPrefs(MyApplication.AppContext, SplashConstants.prefsName);
            prefs.putBoolean(SplashConstants.isStartKey, false);
            prefs.putString(SplashConstants.startVersionInfoKey, MyApplication.appInfo.getVersionName());
            prefs.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
