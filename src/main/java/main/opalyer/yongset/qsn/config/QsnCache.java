/*
 * Stores qsn state in small files under cacheDir and in SharedPrefs. Each file begins with the int
 * version, followed by its fields written through FileBuffer, and every save deletes the old file
 * first. When a file is missing, has a different version or cannot be read, the loaders return
 * default values. The info flag is mirrored into the SharedPrefs dialog flag. The status string is
 * also saved in SharedPrefs under qsnFirstKey and the user's uid, which is what isShownToday
 * compares.
 */
package main.opalyer.yongset.qsn.config;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.SharedPrefs;
import main.opalyer.splash.SplashConstants;

public class QsnCache {

    /**
     * Changing this number makes every existing file read as having no data. The time, info and
     * status loaders also delete such files; loadNight leaves them in place.
     */
    public static int version = 12;
    public static String INFO_FILE = "qsnsinfo";
    public static String NIGHT_FILE = "qsnnight";
    public static String TIME_FILE = "qsntime";
    public static String STATUS_FILE = "qsnstatus_dialog";
    /**
     * Computed when the class loads; ensureCacheDir recomputes it, so a later change to PathBase
     * takes effect on the next save or load.
     */
    public static String cacheDir = OrgConfigPath.PathBase + "qsnset/";

    /**
     * Every save and load method calls this first; the two async delete methods use cacheDir as it
     * currently stands.
     */
    public static void ensureCacheDir() {
        cacheDir = OrgConfigPath.PathBase + "qsnset/";
        File file = new File(cacheDir);
        if(!file.exists()){
            file.mkdirs();
        }
    }

    /**
     * Writes on a new thread and returns at once, so a loadNight straight afterwards may still see
     * the old file or none. The layout is version, day, hour, isOpen.
     */
    public static void saveNight(final int day, final int hour, final boolean isOpen){
        new Thread(new Runnable() {
            @Override
            public void run() {
                ensureCacheDir();
                String file = cacheDir + NIGHT_FILE;
                try {
                    File f = new File(file);
                    if(f.exists()){
                        f.delete();
                    }
                    ArrayList<Byte> dataList = new ArrayList<>();
                    FileBuffer.putInt(version, dataList);
                    FileBuffer.putInt(day, dataList);
                    FileBuffer.putInt(hour, dataList);
                    FileBuffer.putBoolean(isOpen, dataList);

                    FileBuffer.writeBytesToFile(file, dataList);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Runs synchronously. If the file is missing or its version differs, it returns 0, 0, false.
     * If a read throws partway through, fields read so far keep their values and the rest stay at
     * their defaults.
     */
    public static QsnState loadNight(){
        QsnState qsnState = new QsnState();

        ensureCacheDir();
        String file = cacheDir + NIGHT_FILE;
        try {
            File f = new File(file);
            if(!f.exists()){
                return qsnState;
            }
            FileBuffer buffer = new FileBuffer(file);
            if(buffer.readInt() != version){
                return qsnState;
            }
            qsnState.day = buffer.readInt();
            qsnState.hour = buffer.readInt();
            qsnState.isOpen = buffer.readBoolean();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return qsnState;
    }

    public static void deleteNightAsync(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dir = cacheDir + NIGHT_FILE;
                File file = new File(dir);
                if (file.exists()) {
                    FileBuffer.deleteRecursive(file);
                }
            }
        }).start();

    }

    /**
     * Runs synchronously on the caller's thread. The two longs are stored as decimal strings after
     * version and day; for example, an elapsed value of 600 is written as "600".
     */
    public static void saveTime(final String day, final long startTime, final long elapsed) {
        ensureCacheDir();
        String file = cacheDir + TIME_FILE;
        try {
            File f = new File(file);
            if (f.exists()) {
                f.delete();
            }

            ArrayList<Byte> dataList = new ArrayList<>();
            FileBuffer.putInt(version, dataList);
            FileBuffer.putString(day, dataList);
            FileBuffer.putString(startTime + "", dataList);
            FileBuffer.putString(elapsed + "", dataList);

            FileBuffer.writeBytesToFile(file, dataList);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * A malformed number makes Long.parseLong throw. The catch then returns the record with the
     * fields read before the failure, and the rest stay at their defaults.
     */
    public static QsnTimeRecord loadTime() {
        QsnTimeRecord timeRecord = new QsnTimeRecord();
        ensureCacheDir();
        String file = cacheDir + TIME_FILE;
        try {
            File f = new File(file);
            if (!f.exists()) {
                return timeRecord;
            }

            FileBuffer buffer = new FileBuffer(file);
            int verion = buffer.readInt();
            if(verion != version){
                if(f.exists()){
                    f.delete();
                }
                return timeRecord;
            }

            timeRecord.date = buffer.readString();
            timeRecord.startTime = Long.parseLong(buffer.readString());
            timeRecord.elapsed = Long.parseLong(buffer.readString());
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return timeRecord;
    }

    public static void deleteTimeAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dir = cacheDir + TIME_FILE;
                File file = new File(dir);
                if (file.exists()) {
                    FileBuffer.deleteRecursive(file);
                }
            }
        }).start();

    }

    /**
     * The SharedPrefs flag is updated even when the file write throws, so the two copies can
     * differ.
     */
    public static void saveOpenQsn(boolean isOpen) {
        ensureCacheDir();
        String file = cacheDir + INFO_FILE;
        try {
            File f = new File(file);
            if (f.exists()) {
                f.delete();
            }

            ArrayList<Byte> dataList = new ArrayList<>();
            FileBuffer.putInt(version, dataList);
            FileBuffer.putBoolean(isOpen, dataList);

            FileBuffer.writeBytesToFile(file, dataList);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        saveDialogFlag(isOpen);
    }

    /**
     * Returns false for a missing, unreadable or version-mismatched file; a mismatched file is
     * also deleted.
     */
    public static boolean readOpenQsn() {
        ensureCacheDir();
        String file = cacheDir + INFO_FILE;
        try {
            File f = new File(file);
            if (!f.exists()) {
                return false;
            }

            FileBuffer buffer = new FileBuffer(file);
            int verion = buffer.readInt();
            if(verion != version){
                if(f.exists()){
                    f.delete();
                }
                return false;
            }

            return buffer.readBoolean();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return false;
    }

    /**
     * Returns false when the key was never written or SharedPrefs throws.
     */
    public static boolean readDialogFlag(){
        try {
            return new SharedPrefs(MyApplication.AppContext, SplashConstants.prefsName).getBoolean(SplashConstants.qsnStatusKey, false);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return false;
    }

    public static void saveDialogFlag(boolean isOpen){
        try {
            new SharedPrefs(MyApplication.AppContext, SplashConstants.prefsName).putBoolean(SplashConstants.qsnStatusKey, isOpen);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The per-uid entry is written only when login data exists; it is what isShownToday compares
     * with today.
     */
    public static void saveStatusDate(String date){
        try {
            SharedPrefs prefs = new SharedPrefs(MyApplication.AppContext, SplashConstants.prefsName);
            prefs.putString(SplashConstants.qsnFirstKey, date);
            if(MyApplication.userData != null && MyApplication.userData.login != null) {
                prefs.putString(MyApplication.userData.login.uid, date);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reads only the shared qsnFirstKey entry, not the per-uid one.
     */
    public static String loadStatusDate(){
        try {
            SharedPrefs prefs = new SharedPrefs(MyApplication.AppContext, SplashConstants.prefsName);
            return prefs.getString(SplashConstants.qsnFirstKey);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    /**
     * Returns true only for a logged-in user whose uid entry equals today's yyyy-MM-dd string. A
     * value saved on an earlier day compares unequal and gives false.
     */
    public static boolean isShownToday(){
        try {
            SharedPrefs prefs = new SharedPrefs(MyApplication.AppContext, SplashConstants.prefsName);
            String todayStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if(MyApplication.userData != null
                    && MyApplication.userData.login != null
                    && todayStr.equals(prefs.getString(MyApplication.userData.login.uid))) {
                return true;
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * The same string is also passed to saveStatusDate, so isShownToday can only be true if status
     * was today's yyyy-MM-dd string.
     */
    public static void saveStatusDialog(String status){
        ensureCacheDir();
        String file = cacheDir + STATUS_FILE;
        try {
            File f = new File(file);
            if (f.exists()) {
                f.delete();
            }

            ArrayList<Byte> dataList = new ArrayList<>();
            FileBuffer.putInt(version, dataList);
            FileBuffer.putString(status, dataList);

            FileBuffer.writeBytesToFile(file, dataList);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        saveStatusDate(status);
    }

    /**
     * Returns "" for a missing, unreadable or version-mismatched file; a mismatched file is also
     * deleted.
     */
    public static String loadStatusDialog(){
        ensureCacheDir();
        String file = cacheDir + STATUS_FILE;
        try {
            File f = new File(file);
            if (!f.exists()) {
                return "";
            }

            FileBuffer buffer = new FileBuffer(file);
            int verion = buffer.readInt();
            if(verion != version){
                if(f.exists()){
                    f.delete();
                }
                return "";
            }

            return buffer.readString();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return "";
    }

    /**
     * QsnChecker compares day with Calendar.DAY_OF_MONTH and hour with HOUR_OF_DAY. The defaults
     * of 0 and false never match an "opened" state.
     */
    public static class QsnState{
        public int day = 0;
        public int hour = 0;
        public boolean isOpen = false;
    }

    /**
     * QsnChecker stores date as yyyy-MM-dd, startTime as epoch milliseconds and elapsed as
     * accumulated seconds.
     */
    public static class QsnTimeRecord{
        public String date = "";
        public long startTime = 0L;
        public long elapsed = 0L;
    }
}
