/*
 * Records two yes/no markers as small files under OrgConfigPath.PathBase, each holding one boolean
 * encoded by FileBuffer. The write methods run on TaskExecutor and always store true. The read
 * methods run on the caller's thread and give false when the file is absent. deleteFile removes
 * both files on a new thread. Because writes and deletes are queued, a read made right after one
 * may still see the earlier state.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import java.io.File;
import java.util.ArrayList;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Root.task.TaskExecutor;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.FileUtils;

public class ISRemindUsedMobile {
    public static final String IS_REMIND_USED_MOBEL = "isremendplay.cg";
    public static final String IS_REMIND_USED_DOWN = "isremenddown.cg";
    /**
     * Each file is checked and removed on its own, so a missing first file does not stop the
     * second from being deleted.
     */
    public static void deleteFile(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String fileName = OrgConfigPath.PathBase+IS_REMIND_USED_MOBEL;
                File file = new File(fileName);
                if (file.exists()) {
                    file.delete();
                }


                String fileName2 = OrgConfigPath.PathBase+IS_REMIND_USED_DOWN;
                File file2 = new File(fileName2);
                if (file2.exists()) {
                    file2.delete();
                }

            }
        }).start();
    }

    /**
     * Reads on the calling thread; when the file exists, the result is whatever boolean FileBuffer
     * decodes from it.
     */
    public static boolean readIsHaveRecord() {
        String fileName = OrgConfigPath.PathBase+IS_REMIND_USED_MOBEL;
        if(FileUtils.exists(fileName)){
            FileBuffer fileBuffer = new FileBuffer(fileName);
            return fileBuffer.readBoolean();
        }
        return false;
    }
    public static void writeIsHaveRecord() {

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String fileName = OrgConfigPath.PathBase+IS_REMIND_USED_MOBEL;
                File file = new File(fileName);
                // Any earlier file is removed first, then the one-value byte list below is written
                // under the same name.
                if (file.exists()) {
                    file.delete();
                }
                // The list holds only the encoded true, so this method can set the marker but
                // never clear it; clearing is left to deleteFile.
                ArrayList<Byte> bytes = new ArrayList<Byte>();
                FileBuffer.putBoolean(true,bytes);

                FileBuffer.writeBytesToFile(fileName,bytes);

            }
        });
    }

    /**
     * Same steps as writeIsHaveRecord, applied to the IS_REMIND_USED_DOWN file.
     */
    public static void writeIsDownMobel() {

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String fileName = OrgConfigPath.PathBase+IS_REMIND_USED_DOWN;
                File file = new File(fileName);
                if (file.exists()) {
                    file.delete();
                }
                ArrayList<Byte> bytes = new ArrayList<Byte>();
                FileBuffer.putBoolean(true,bytes);

                FileBuffer.writeBytesToFile(fileName,bytes);

            }
        });
    }

    /**
     * Mirror of readIsHaveRecord for the IS_REMIND_USED_DOWN file; no file means false.
     */
    public static boolean readIsDownMobel() {
        String fileName = OrgConfigPath.PathBase+IS_REMIND_USED_DOWN;
        if(FileUtils.exists(fileName)){
            FileBuffer fileBuffer = new FileBuffer(fileName);
            return fileBuffer.readBoolean();
        }
        return false;
    }
}
