/*
 * Keeps the badges a user owns and saves them to a per-user binary cache file under the app base
 * path, named by user id. The file holds an int count followed by each badge's own serialized
 * form. Reading walks the same order, so write and read here must stay in step with
 * PlayGameBadge's own write and read.
 */
package main.opalyer.business.gamedetail.comment.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.business.friendly.palygame.data.PlayGameBadge;
import main.opalyer.file.FileBuffer;

public class OwnGameBadge {

    public List<PlayGameBadge> mOwnGameBadges = new ArrayList<>();

    public OwnGameBadge() {

    }
    public OwnGameBadge(List<PlayGameBadge> ownGameBadges) {
        mOwnGameBadges = ownGameBadges;
    }

    /**
     * mkdir creates only the final bagecache directory, so the base path must already exist.
     */
    public void writeCache(int mUid) {
        String path = OrgConfigPath.PathBase + "bagecache/" + mUid +".ownbadge";

        File file = new File(OrgConfigPath.PathBase + "bagecache/");
        if(!file.exists()) {
            file.mkdir();
        }
        ArrayList<Byte> bytes = new ArrayList<Byte>();
        write(bytes);
        FileBuffer.writeBytesToFile(path, bytes);
    }

    private void write(List<Byte> data) {
        int size = mOwnGameBadges.size();
        FileBuffer.putInt(size, data);
        for (int i = 0; i < size; i++) {
            PlayGameBadge badge = mOwnGameBadges.get(i);
            badge.write(data);
        }
    }

    /**
     * Returns false when no file exists or reading throws. Otherwise the badges from the file are
     * appended to the current list, which is not cleared first.
     */
    public Boolean readCache(int mUid) {
        String path = OrgConfigPath.PathBase + "bagecache/" + mUid +".ownbadge";
        File file = new File(path);
        if (!file.exists()) {
            return false;
        } else {
            try {
                FileBuffer fileBuffer = new FileBuffer(path);
                read(fileBuffer);
                fileBuffer.clear();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    private void read(FileBuffer data) {
        int badgeCount = data.readInt();
        for (int i = 0; i < badgeCount; i++) {
            PlayGameBadge badge = new PlayGameBadge();
            badge.read(data);
            mOwnGameBadges.add(badge);
        }
    }

    /**
     * Errors are printed and swallowed, so callers get no signal of whether the file was removed.
     */
    public static void deleteFile(int mUid) {
        try {
            String path = OrgConfigPath.PathBase + "bagecache/" + mUid +".ownbadge";
            File file = new File(path);
            if(file.exists()){
                file.delete();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
