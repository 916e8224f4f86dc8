package main.opalyer.business.downwmod;

import java.util.HashMap;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Root.log.Logger;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.downwmod.data.ModData.ModData;
import main.opalyer.business.downwmod.data.ModData.ResFileData;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.Md5Util;

/**
 * Downloads one mod group on its own thread: for each mod its mod.bin, the mod's .oge file, then
 * every resource not yet in it, each checked by md5. A paused group (downType 2) waits; a mod that
 * fails ten times ends the task. A finished group (downType 4) moves from the queue to the
 * downloaded groups and is then reported; a failed mod is reported at once.
 */
public class DownloadTask {

    private String tag = "DownloadTask";
    private Thread thread;
    private volatile boolean cancelled = false;

    public void start(final String beGindex, final String groupId, final String guid) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                downGroup(beGindex, groupId);
            }
        });
        thread.start();
    }

    public void cancel() {
        cancelled = true;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void downGroup(String beGindex, String groupId) {
        HashMap<String, GroupData> groups = DownWmodManager.getInstance().getGroupMap().get(beGindex);
        GroupData group = groups == null ? null : groups.get(groupId);
        if (group == null || group.modDatas == null) {
            return;
        }
        for (ModData mod : group.modDatas) {
            boolean success = false;
            while (!cancelled && !success && mod.downTimes < 10) {
                if (mod.downType == 2) {
                    if (!sleep()) {
                        return;
                    }
                    continue;
                }
                success = downMod(mod);
                if (!success) {
                    mod.downTimes++;
                }
            }
            if (cancelled) {
                return;
            }
            if (!success) {
                DownWmodManager.getInstance().notifyModState(groupId, beGindex, false, mod.modId);
                Logger.error(tag, "mod " + mod.modId + " failed");
                return;
            }
        }
        group.downType = 4;
        group.writeData();
        DownWmodManager.getInstance().getGroupDataList().add(group);
        DownWmodManager.getInstance().removeGroupEntry(beGindex, groupId);
        DownWmodManager.getInstance().notifyModState(groupId, beGindex, true, group.modId);
    }

    /**
     * True once every resource of the mod is in its .oge file and checked.
     */
    private boolean downMod(ModData mod) {
        try {
            if (mod.downType == 4 && mod.isFinish()) {
                return true;
            }
            byte[] modBin = mod.downModBin();
            if (modBin == null || !mod.readDataFrom(modBin) || !mod.writeData()) {
                return false;
            }
            String path = OrgConfigPath.PathBase + mod.beGindex + "/wmodnew/mod/" + mod.modId + ".oge";
            for (int i = 0; i < mod.resFileDatas.size(); i++) {
                if (cancelled) {
                    return false;
                }
                ResFileData res = mod.resFileDatas.get(i);
                if (res.downType == 1) {
                    continue;
                }
                byte[] data = mod.downFile(i);
                if (data == null || !res.fileMd5.toLowerCase().equals(Md5Util.md5(data).toLowerCase())) {
                    return false;
                }
                if (FileBuffer.writeAt(path, res.startPos, data, "")) {
                    res.downType = 1;
                }
            }
            if (!mod.checkRes()) {
                return false;
            }
            mod.downType = 4;
            mod.writeFinish();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean sleep() {
        try {
            Thread.sleep(1000);
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }
}
