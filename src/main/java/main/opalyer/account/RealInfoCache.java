/*
 * Persists per-user values (star start and end, a minimum play duration) and one value shared by
 * all users (newShowTime) as small files under OrgConfigPath.PathBase + "realInfo/", and loads
 * them back into public fields. ensureDirs must run first: it sets realInfoUserDir from the
 * logged-in uid, and until then that field is null and per-user paths begin with "null". Each save
 * deletes the old file and writes a fresh one through FileBuffer; each load leaves its field
 * unchanged when the file is missing. Errors are printed and swallowed.
 */
package main.opalyer.account;

import java.io.File;
import java.util.ArrayList;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.file.FileBuffer;

public class RealInfoCache {
    /**
     * Also recomputed in ensureDirs, so it follows PathBase at that time rather than only at
     * construction.
     */
    public String realInfoDir = OrgConfigPath.PathBase + "realInfo/";
    /**
     * Ends with the uid and "/"; unset until ensureDirs succeeds.
     */
    public String  realInfoUserDir;
    public long    starStart   = 0;
    public long    starEnd     = 0;
    /**
     * Stored in realInfoDir rather than the user directory, so it is shared across users.
     */
    public long    newShowTime = 0;
    public  int minDurPlay  = 0;

    public void ensureDirs() {
        // The return value of mkdirs is ignored; a failed creation shows up only when later writes
        // fail.
        realInfoDir = OrgConfigPath.PathBase + "realInfo/";
        File realInfoDirPaht = new File(realInfoDir);
        if (!realInfoDirPaht.exists()) {
            realInfoDirPaht.mkdirs();
        }

        try {
            // If userData or login is null, the exception is thrown before assignment, so
            // realInfoUserDir keeps its previous value.
            realInfoUserDir = OrgConfigPath.PathBase + "realInfo/" + MyApplication.userData.login.uid + "/";
            File realInfoUserDirPath = new File(realInfoUserDir);
            if (!realInfoUserDirPath.exists()) {
                realInfoUserDirPath.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveStar(long star_start, long star_end) {
        // The name is appended straight to the directory, giving ".../realInfo/<uid>/_star".
        String infoPath = realInfoUserDir + "_star";
        try {
            File infoExist = new File(infoPath);
            if (infoExist.exists()) {
                infoExist.delete();
            }

            ArrayList<Byte> bytes = new ArrayList<>();
            // Both longs are stored as decimal strings, start first, e.g. 1500 becomes "1500";
            // loadStar reads them back in the same order.
            FileBuffer.putString("" + star_start, bytes);
            FileBuffer.putString("" + star_end, bytes);
            FileBuffer.writeBytesToFile(infoPath, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void saveShowNew(long showShowNew) {
        String infoPath = realInfoDir + "_showNew";
        try {
            File infoExist = new File(infoPath);
            if (infoExist.exists()) {
                infoExist.delete();
            }

            ArrayList<Byte> bytes = new ArrayList<>();
            FileBuffer.putString("" + showShowNew, bytes);
            FileBuffer.writeBytesToFile(infoPath, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void saveMinDurPlay(int minutes) {
        String infoPath = realInfoUserDir + "_mindurplay";
        try {
            File infoExist = new File(infoPath);
            if (infoExist.exists()) {
                infoExist.delete();
            }

            ArrayList<Byte> bytes = new ArrayList<>();
            int tempValue = minutes;
            // Stored as a binary int and read with readInt, unlike the string-encoded longs.
            FileBuffer.putInt(tempValue, bytes);
            FileBuffer.writeBytesToFile(infoPath, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loadStar() {
        String infoPath = realInfoUserDir + "_star";

        try {
            // Loaded before the star file check, so these two refresh even when no star file
            // exists.
            loadShowNew();
            loadMinDurPlay();

            File infoFile = new File(infoPath);
            if (!infoFile.exists()) {
                return;
            }
            FileBuffer buffer = new FileBuffer(infoPath);
            // A non-numeric string throws and is caught, leaving starEnd at its old value even if
            // starStart was already updated.
            starStart = Long.valueOf(buffer.readString());
            starEnd = Long.valueOf(buffer.readString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadShowNew() {
        String infoPath = realInfoDir + "_showNew";
        try {
            File infoFile = new File(infoPath);
            if (!infoFile.exists()) {
                return;
            }
            FileBuffer buffer = new FileBuffer(infoPath);
            newShowTime = Long.valueOf(buffer.readString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadMinDurPlay() {
        String infoPath = realInfoUserDir + "_mindurplay";
        try {
            File infoFile = new File(infoPath);
            if (!infoFile.exists()) {
                return;
            }
            FileBuffer buffer = new FileBuffer(infoPath);
            minDurPlay = buffer.readInt();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void clearCacheFile(){
        // Runs on a new thread, so the files may still exist when this method returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File rootFile = new File(realInfoUserDir);
                if (rootFile.exists()){
                    File[] children = rootFile.listFiles();
                    if (children != null) {
                        // Only direct children are deleted; deleting the directory succeeds only
                        // if it is then empty.
                        for (File child : children) {
                            child.delete();
                        }
                    }
                    rootFile.delete();
                }
            }
        }).start();
    }

}
