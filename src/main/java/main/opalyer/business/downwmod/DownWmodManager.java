/*
 * Tracks mod groups per game index in a single shared manager. Groups already on disk are read by
 * loadGroupData into groupDataList, which the lookup methods such as containsMod, findModData and
 * resolveModId scan. Groups queued for download live in groupsByGindex, and their DownloadTask
 * objects sit in tasks under the key game index plus group id. addGroupData starts a task only
 * when no task exists, and startFirstGroupTask starts the next one later. Progress and results
 * reach a single optional DownWmodCallback through the notify methods.
 */
package main.opalyer.business.downwmod;

import android.text.TextUtils;

import engine.font.BinaryFileReader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.task.TaskExecutor;
import main.opalyer.Root.log.Logger;
import main.box.data.DFileData;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.downwmod.data.ModData.ModData;
import main.opalyer.business.downwmod.data.ModData.ResFileData;
import main.opalyer.business.downwmod.data.ModData.RoleData;

public class DownWmodManager {

    public static String TAG = "DownWmodManager";
    private static DownWmodManager instance;

    /**
     * Keys are the plain concatenation of game index and group id, so game "12" and group "7" give
     * "127". addGroupData, pauseGroup, restartGroup, removeGroupEntry and deleteGroup all build
     * the key this way.
     */
    private ConcurrentHashMap<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    /**
     * Queued groups, keyed first by game index and then by group id. addGroupData fills it, and
     * removeGroupEntry, deleteGroup and deleteAllGroups empty it.
     */
    private ConcurrentHashMap<String, HashMap<String, GroupData>> groupsByGindex = new ConcurrentHashMap<>();

    /**
     * Every notify method checks this for null, so events raised before setListener is called are
     * dropped.
     */
    DownWmodCallback listener;

    /**
     * Filled only from disk by loadGroupData. The lookups in this class read this list, not the
     * download map.
     */
    private List<GroupData> groupDataList = new ArrayList<>();

    private DownWmodManager() {

    }

    /**
     * The method is synchronized and also re-checks inside a class lock. The first call creates
     * the one instance lazily.
     */
    public static synchronized DownWmodManager getInstance() {

        if (instance == null) {
            synchronized (DownWmodManager.class) {
                if (instance == null) {
                    instance = new DownWmodManager();
                }
            }
        }
        return instance;
    }

    /**
     * Entries from an earlier call stay in the list, because new groups are appended without
     * clearing it first.
     */
    public void loadGroupData() {
        try {
            // If the base path is missing, list() returns null. The resulting exception is caught
            // at the end, leaving groupDataList as it was.
            String gindexList[] = new File(OrgConfigPath.PathBase).list();
            ArrayList<GroupData> groupDatas = new ArrayList<>();
            for (int i = 0; i < gindexList.length; i++) {
                // Any leftover "wmod" directory of a game is deleted before that game's wmodnew
                // groups are read.
                File oldFile = new File(OrgConfigPath.PathBase + gindexList[i] + "/wmod");
                if (oldFile.exists())
                    BinaryFileReader.deleteRecursive(oldFile);
                File groupsFile = new File(OrgConfigPath.PathBase + gindexList[i] + "/wmodnew/group/");
                if (groupsFile.exists()) {
                    String groupDirs[] = groupsFile.list();
                    for (int j = 0; j < groupDirs.length; j++) {

                        if (groupDirs[j].endsWith(".oge")) {
                            GroupData gd = new GroupData();
                            gd.readData(OrgConfigPath.PathBase + gindexList[i] + "/wmodnew/group/" + groupDirs[j]);
                            // Only groups whose checkModStart returns true are kept.
                            if (gd.checkModStart()) {
                                Logger.debug(TAG, "ADD groupData NAME:" + gd.groupName);
                                // This inner catch means a failure on one file skips just that
                                // group and the scan continues with the next file.
                                try {
                                    // A file whose name is longer than 23 characters and whose
                                    // group has at least one role is renamed to the first role's
                                    // beModId plus ".oge". That id also becomes the group's modId
                                    // before writeData saves it. The result of renameTo is not
                                    // checked.
                                    if (groupDirs[j].length() > 23 && gd.roleDatas.size() > 0) {
                                        File f = new File(OrgConfigPath.PathBase + gindexList[i] + "/wmodnew/group/" + groupDirs[j]);
                                        f.renameTo(new File(OrgConfigPath.PathBase + gindexList[i] + "/wmodnew/group/" + gd.roleDatas.get(0).beModId + ".oge"));
                                        gd.modId = gd.roleDatas.get(0).beModId;
                                        gd.writeData();
                                    }
                                    groupDataList.add(gd);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug(TAG, "readWmodOverData OVER");
    }

    /**
     * Returns false with no other effect when this game already has a queued group with the same
     * id. Otherwise it stores the group and drops the loaded group of the same game and mod. It
     * starts a task only when the task map is empty. Example: if groups A and B are added back to
     * back, A starts at once and B waits without a task until startFirstGroupTask runs.
     */
    public boolean addGroupData(GroupData groupData) {
        if (groupsByGindex.containsKey(groupData.beGindex)) {
            if (groupsByGindex.get(groupData.beGindex).containsKey(groupData.groupId))
                return false;
            else
                groupsByGindex.get(groupData.beGindex).put(groupData.groupId, groupData);
        } else {
            HashMap<String, GroupData> groupMap = new HashMap<>();

            groupMap.put(groupData.groupId, groupData);
            groupsByGindex.put(groupData.beGindex, groupMap);
        }
        removeMod(groupData.beGindex, groupData.modId);
        if (tasks.size() == 0) {
            tasks.put(groupData.beGindex + groupData.groupId, new DownloadTask());
            tasks.get(groupData.beGindex + groupData.groupId).start(groupData.beGindex, groupData.groupId, groupData.guid);
        }

        return true;
    }

    /**
     * Returns the live map, not a copy. deleteGroup changes it through this getter.
     */
    public ConcurrentHashMap<String, HashMap<String, GroupData>> getGroupMap() {
        return groupsByGindex;
    }

    public ConcurrentHashMap<String, DownloadTask> getTasks() {
        return tasks;
    }

    /**
     * Forwards download progress to the listener and does nothing when none is set.
     */
    public void notifyDownloadState(int state, String modID, String gindex, String groupID, String errorID) {
        if (listener != null) {
            listener.onProgress(state, modID, gindex, groupID, errorID);
        }
    }

    public void notifyModState(String groupID, String gindex, boolean isSuc, String modID) {
        if (listener != null) {
            listener.onModResult(groupID, gindex, isSuc);
        }
    }

    public void notifyState(int state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public void setListener(DownWmodCallback downWmodCallback) {
        this.listener = downWmodCallback;
    }

    public void reset() {
    }

    public List<GroupData> getGroupDataList() {
        return groupDataList;
    }

    /**
     * Acts only when both a queued group and a task under the concatenated key exist. The pause is
     * passed to the GroupData, not to the DownloadTask.
     */
    public void pauseGroup(String beGindex, String groupID) {
        if (groupsByGindex.containsKey(beGindex) && tasks.containsKey(beGindex + groupID)) {
            if (groupsByGindex.get(beGindex).containsKey(groupID)) {
                groupsByGindex.get(beGindex).get(groupID).pause();
            }
        }
    }

    /**
     * Uses the same guards as pauseGroup and passes restart to the GroupData.
     */
    public void restartGroup(String beGindex, String groupID) {
        if (groupsByGindex.containsKey(beGindex) && tasks.containsKey(beGindex + groupID)) {
            if (groupsByGindex.get(beGindex).containsKey(groupID)) {
                groupsByGindex.get(beGindex).get(groupID).restart();
            }
        }
    }

    public int findGroupIndex(String wmodid, String gtid) {
        int index = -1;
        try {
            // When the map is null, it is recreated empty and -1 is returned.
            if (groupsByGindex == null) {
                groupsByGindex = new ConcurrentHashMap<>();
                return index;
            }
            for (int i = 0; i < groupsByGindex.size(); i++) {
                if (groupsByGindex.get(i).containsKey(wmodid) && groupsByGindex.get(i).get(wmodid).groupId.equals(gtid))
                    return i;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * True when a group of this game with this id was read from disk, i.e. it is downloaded.
     */
    public boolean isGroupDownloaded(String beGindex, String groupID) {
        for (GroupData group : groupDataList) {
            if (group.beGindex.equals(beGindex) && group.groupId.equals(groupID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches on game index and mod id among loaded groups only. Queued groups are not consulted.
     */
    public boolean containsMod(String beGindex, String modID) {
        for (GroupData group : groupDataList) {
            if (group.beGindex.equals(beGindex) && group.modId.equals(modID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes at most the first match. The break right after remove ends the loop before the
     * iterator moves on.
     */
    public void removeMod(String beGindex, String modID) {
        for (GroupData group : groupDataList) {
            if (group.beGindex.equals(beGindex) && group.modId.equals(modID)) {
                groupDataList.remove(group);
                break;
            }
        }
    }

    /**
     * Removes only the first loaded group of this game, even when the game has several.
     */
    public void removeGroup(String beGindex) {
        for (GroupData group : groupDataList) {
            if (group.beGindex.equals(beGindex)) {
                groupDataList.remove(group);
                break;
            }
        }
    }

    //删除组实体、组任务
    public void removeGroupEntry(String beGindex, String groupID) {
        // Does nothing unless the group is queued. A task found here is taken out of the map
        // without being cancelled, unlike in deleteGroup.
        if (groupsByGindex.containsKey(beGindex) && groupsByGindex.get(beGindex).containsKey(groupID)) {
            groupsByGindex.get(beGindex).remove(groupID);
            if (tasks.containsKey(beGindex + groupID)) {
                tasks.remove(beGindex + groupID);
            }
        }
    }

    /**
     * Puts one DFileData for every resource file of every mod into the given map, or into a new
     * one when null is passed. The files come from the first loaded group whose modId matches.
     * Keys are the mod id, an underscore and the file name, lower-cased: mod "AB" and file
     * "Img.png" give "ab_img.png". A later file with the same key replaces the earlier one.
     * Returns false when no group matches or reading fails.
     */
    public boolean collectResFiles(HashMap<String, DFileData> needDownloadResFiles, String modid) {
        HashMap<String, DFileData> fileList = needDownloadResFiles == null ? new HashMap<String, DFileData>() : needDownloadResFiles;
        GroupData gData = findGroupByModId(modid);
        if (gData == null)
            return false;
        try {
            for (ModData mData : gData.modDatas) {
                Logger.debug(TAG, "size:" + mData.resFileDatas.size());
                for (ResFileData rData : mData.resFileDatas) {
                    DFileData temp = new DFileData(rData.fileName, rData.fileMd5, rData.fileSize, 1, rData.startPos);
                    String key = mData.modId + "_" + temp.fileName;
                    Logger.debug(TAG, "key:" + key);
                    fileList.put(key.toLowerCase(), temp);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the first loaded group whose modId equals the argument, or null when none does.
     */
    public GroupData findGroupByModId(String modID) {
        GroupData group = null;
        try {
            for (GroupData data : groupDataList) {
                if (data.modId.equals(modID)) {
                    group = data;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return group;
    }

    /**
     * Searches the mods inside every loaded group and returns the first with an equal modId. The
     * outer check stops at the next group once one is found, and TextUtils.equals treats two nulls
     * as equal.
     */
    public ModData findModData(String modId){
        ModData modData = null;
        for(GroupData groupData : groupDataList){
            if(modData != null){
                break;
            }
            for(ModData item : groupData.modDatas){
                if(TextUtils.equals(modId,item.modId)){
                    modData = item;
                    break;
                }
            }
        }
        return modData;
    }

    /**
     * A mod counts as unavailable when another loaded group of the same game, with a different
     * modId, reports it through containsModFromRoleDatas. Example: game "5" has a group with mod
     * "x" whose roles report "y". Asking for "y" gives false, while asking for "x" gives true
     * because a group's own mod is skipped.
     */
    public boolean isModAvailable(String gindex, String groupId, String modId) {
        boolean isAvailable = true;
        int size = groupDataList == null ? 0 : groupDataList.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(groupDataList.get(i).beGindex, gindex)) {
                if (!TextUtils.equals(groupDataList.get(i).modId, modId)) {
                    if (groupDataList.get(i).containsModFromRoleDatas(modId)) {
                        isAvailable = false;
                        break;
                    }
                }
            }
        }
        return isAvailable;
    }

    /**
     * Only groups with an empty modId are searched, and a role whose roleName equals roleId
     * supplies its beModId. The break leaves just the role loop, so a match in a later group
     * overrides an earlier one. With no match, the given modId comes back unchanged.
     */
    public String resolveModId(String modId, String roleId) {
        String temp = modId;
        try {
            for (GroupData groupData : groupDataList) {
                if (TextUtils.equals(groupData.modId, "")) {
                    for (RoleData roleData : groupData.roleDatas) {
                        if (TextUtils.equals(roleData.roleName, roleId)) {
                            temp = roleData.beModId;
                            break;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return temp;
    }

    /**
     * True only for a queued group whose downType is not 4. A missing game, a missing group or a
     * null entry gives false.
     */
    public boolean isGroupActive(String gindex, String groupId) {
        boolean state = false;
        if (groupsByGindex == null) {
            return state;
        }
        if (groupsByGindex.containsKey(gindex)) {
            HashMap<String, GroupData> groupMap = groupsByGindex.get(gindex);
            if (groupMap.containsKey(groupId)) {
                GroupData groupData = groupMap.get(groupId);
                if(groupData == null){
                    return false;
                }
                state = groupData.downType != 4;
            }
        }
        return state;
    }

    /**
     * 删除组
     */
    public boolean deleteGroup(String gindex, String groupID) {
        try {
            // 1 删除task
            if (getTasks().get(gindex + groupID) != null) {
                getTasks().get(gindex + groupID).cancel();
                getTasks().remove(gindex + groupID);
            }
            // 2 删除Oge文件
            if (getGroupMap() != null) {
                ((GroupData)(((HashMap) getGroupMap().get(gindex)).get(groupID))).deleteGroupOge();
                (((HashMap) getGroupMap().get(gindex))).remove(groupID);
                // 3 删除组
                if (((HashMap) getGroupMap().get(gindex)).size() == 0) {
                    getGroupMap().remove(gindex);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts a task for the first group that the map iteration yields, in any game, and then
     * stops. HashMap order is not insertion order, so which queued group runs next is not fixed.
     * Tasks that already exist are not checked.
     */
    public void startFirstGroupTask(String beGindex) {
        if (groupsByGindex == null) {
            return;
        }
        for (String mGindex : groupsByGindex.keySet()) {
            HashMap<String, GroupData> map = groupsByGindex.get(mGindex);
            if (map == null || map.size() <= 0) {
                continue;
            }
            Set<Map.Entry<String, GroupData>> set = map.entrySet();
            Iterator<Map.Entry<String, GroupData>> iterator = set.iterator();
            Map.Entry<String, GroupData> next = iterator.next();
            String groupId = next.getKey();
            GroupData groupData = map.get(groupId);
            if (groupData != null) {
                tasks.put(groupData.beGindex + groupData.groupId, new DownloadTask());
                getTasks().get(groupData.beGindex + groupData.groupId).start(groupData.beGindex, groupData.groupId, groupData.guid);
                break;
            }
        }
    }

    /**
     * Deletes each loaded group's file through onlyDeleteGroupOge and clears both group stores,
     * then cancels every task.
     */
    public void deleteAllGroups() {
        Logger.debug(TAG, "登陆删除所有Group配置信息");
        if (groupDataList != null) {
            for (GroupData data : groupDataList) {
                data.onlyDeleteGroupOge();
            }
            groupDataList.clear();
        }
        if (groupsByGindex != null) {
            groupsByGindex.clear();
        }
        if (tasks != null) {
            // Iterators of ConcurrentHashMap tolerate removal during the loop, so removing entries
            // while iterating does not throw.
            Set<Map.Entry<String, DownloadTask>> entries = tasks.entrySet();
            for (Map.Entry<String, DownloadTask> tmp : entries) {
                String key = tmp.getKey();
                tasks.get(key).cancel();
                tasks.remove(key);
            }
            tasks.clear();
        }
    }

    /**
     * 上传通关版玩家玩的分组id
     */
    public void setUserPlayGroup(final String groupId, final String gindex) {
        // Sends a GET with gindex, group_id and the login token on a TaskExecutor thread and
        // ignores the response. Any error, such as a missing login, is only printed.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String requestUrl = MyApplication.webConfig.wmodUser + "/set_user_play_group";

                    HashMap<String, String> params = new HashMap<>();
                    params.put("gindex", gindex);
                    params.put("group_id", groupId);
                    params.put("token", MyApplication.userData.login.token);
                    new DefaultHttp().createGet().url(requestUrl).setParam(params).getResultSynBeString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Receives the events forwarded by notifyDownloadState, notifyModState and notifyState.
     */
    public interface DownWmodCallback {

        void onProgress(int code, String modId, String gindex, String groupId, String errorCode);

        void onModResult(String modId, String gindex, boolean isSuccess);

        void onStateChanged(int code);
    }
}
