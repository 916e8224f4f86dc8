/*
 * Models one downloadable group of mods for an engine index. A group is built from a server JSON
 * reply, saved to and loaded from a binary .oge file under the engine's wmodnew/group folder, and
 * compared with a fresh reply to decide whether to update. roleDatas names the mod ids. The
 * constructor and getMods add a ModData to modDatas only when no entry with that mod id is already
 * there. Those ModData objects come from the JSON, from DownWmodManager's in-memory copies, or
 * from each mod's own .oge file. Download state is pushed down to the mods by pause, restart and
 * setDownOneTime, and progress, completion and failure are read back up from them. File paths are
 * built from beGindex and modId, so both must be set before readData, writeData or deleteGroupOge.
 */
package main.opalyer.business.downwmod.data.ModData;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.Root.log.Logger;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupData
{
    public static final String GROUP="group";
    /**
     * Magic string written first in a group file; readData returns without changing anything when
     * the file's value differs.
     */
    public static final String MS = "WMODGB";
    /**
     * Format version written after MS; readData ignores files with any other version.
     */
    public static final int GROUP_VER = 2;


    public boolean isChecked = false;
    public String msg="";//错误信息
    public String groupTime="";
    public String groupName = "";
    public String groupId = "";
    // ver:mod的整个版本
    public String groupVer = "";
    //这个mod对应的引擎
    public String beGindex = "";
    //这个mod对应的引擎ver
    public String beVer = "";
    //这个mod对应哪个用户
    public String beUid = "";
    //这个mod属于哪个story
    public String storyId = "";


    /**
     * Number of role records; writeData recomputes it from roleDatas and readData takes it from
     * the file.
     */
    public int roleCount=0;

    /**
     * Set by getGroupType: 5 when checkMod passes, else 0.
     */
    private int type = 0;
    /**
     * Mods of this group. Many checks here treat a null or empty list as not done.
     */
    public List<ModData> modDatas;

    //下载状态
    public  int downType = -1;
    /**
     * guid and cdn_url are passed into each ModData and used to build its download URLs.
     */
    public String guid="";
    public String cdn_url="";
    public List<RoleData> roleDatas;
    public long nowLength=0;
    public long afterlength=0;
    public String speed="0B/s";
    /**
     * Names this group's .oge file; the instance paths use it, not groupId.
     */
    public String modId="";

    /**
     * Starts with empty lists, which readData's roleDatas.clear() and the loops in pause, restart
     * and getMods rely on.
     */
    public GroupData(){
        roleDatas =new ArrayList<>();
        modDatas=new ArrayList<>();
    }

    /**
     * Holds only an error message. Both lists stay null, so readData, getMods, pause and restart
     * need an instance made by one of the other constructors.
     */
    public GroupData(String msg){
        this.msg = msg;
    }

    /**
     * 服务器返回
     * @param jsonMod
     */
    public GroupData(JSONObject jsonMod){

        // The owner is the currently logged-in user, not a value from the reply.
        beUid = MyApplication.userData.login.uid;
        beGindex = jsonMod.optString("gindex");
        guid=jsonMod.optString("guid");
        cdn_url=jsonMod.optString("cdn_url");
        beVer = jsonMod.optString("gver");
        groupName = jsonMod.optString("group_name");
        groupId = jsonMod.optString("groupId");
        groupVer = jsonMod.optString("group_ver");
        storyId  =  jsonMod.optString("storyId");
        roleCount = jsonMod.optInt("roleCount");
        groupTime=jsonMod.optString("gTime");

        roleDatas= new ArrayList<>();
        // An element that fails to parse is skipped after its stack trace is printed, and the rest
        // still load.
        JSONArray roleItems = jsonMod.optJSONArray("list");
        for (int i = 0; i < roleItems.length(); i++) {
            try {
                roleDatas.add(new RoleData(roleItems.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        modDatas=new ArrayList<>();
        ModData modData;
        // Builds one ModData per role, carrying the group's engine index, engine version, guid and
        // CDN base. A second role with a mod id already present adds nothing, so modDatas can be
        // shorter than roleDatas.
        for(RoleData r:roleDatas){
            try {
                modData=new ModData(r.beModId,r.beModVer,beGindex,beVer,r.modDownUrl,guid,cdn_url);
                if(!containsRole(modData.modId)){
                    modDatas.add(modData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * 判断是否需要更新：-2 数据错乱，0 需要更新，1 不需要更新
     */
    public int isNeedUpdate(JSONObject jsonGroup,String gIndex){
        // Loads this group's saved file over the current fields first, so beGindex and modId must
        // already point at it. Returns -2 if the saved owner is not the logged-in user. Returns 0
        // if the online groupVer is higher, the mod counts differ, or any mod at the same position
        // has another id or a higher version, and 1 otherwise. Example: local groupVer "3" and
        // online "4" give 0.
        GroupData onlineGroupData;
        readData( OrgConfigPath.PathBase + beGindex + "/wmodnew/group/"+modId+".oge");
        //证明数据错乱了，返回-2
        try {
            // If reading the login uid throws, the stack trace is printed and the method goes on
            // to the version checks.
            if (!TextUtils.equals(beUid, MyApplication.userData.login.uid)) {
                return  -2;
            }
        }
        catch (Exception ex){

            ex.printStackTrace();
        }
        //generate data
        onlineGroupData = new GroupData(jsonGroup);
        //判断groupVer
        if(isBiger(onlineGroupData.groupVer,groupVer)){
            return 0;
        }
        //判断modId和modVer
        int onlineModSize = onlineGroupData.modDatas == null ? 0 : onlineGroupData.modDatas.size();
        int localModSize = modDatas == null ? 0 : modDatas.size();
        if (onlineModSize != localModSize) {
            return 0;
        }
        // Mods are compared by position, so the same mods in another order count as needing an
        // update.
        for(int i = 0;i < localModSize;i ++ ){
            if(!TextUtils.equals(onlineGroupData.modDatas.get(i).modId,modDatas.get(i).modId)){
                return 0;
            }
            if(isBiger(onlineGroupData.modDatas.get(i).modVer,modDatas.get(i).modVer)){
                return 0;
            }
        }
        return 1;
    }

    /**
     * Serializes the group in this order: MS, GROUP_VER, name, id, version, engine index, guid,
     * CDN base, engine version, time, owner uid, story id, role count, role records, then guid
     * again and modId. readData reads the same order, so the two must change together. Any
     * exception gives false.
     */
    public boolean writeData(){

        try {
            ArrayList<Byte> bytes=new ArrayList<>();
            FileBuffer.putRawString(MS,bytes);
            FileBuffer.putInt(GROUP_VER,bytes);
            FileBuffer.putString(this.groupName,bytes);
            FileBuffer.putString(this.groupId,bytes);
            FileBuffer.putString(this.groupVer,bytes);
            FileBuffer.putString(this.beGindex,bytes);
            FileBuffer.putString(this.guid,bytes);
            FileBuffer.putString(this.cdn_url,bytes);
            FileBuffer.putString(this.beVer,bytes);
            FileBuffer.putString(this.groupTime,bytes);
            // The owner is refreshed from the current login before saving; if that throws, the old
            // beUid is kept.
            try {
                beUid = MyApplication.userData.login.uid;
            } catch (Exception e) {
                e.printStackTrace();
            }
            FileBuffer.putString(beUid,bytes);
            FileBuffer.putString(this.storyId,bytes);
            // Recomputed so the stored count matches the role records that follow it.
            roleCount = roleDatas == null ? 0 : roleDatas.size();
            FileBuffer.putInt(roleCount,bytes);
            for(int i =0;i<roleCount;i++){
                roleDatas.get(i).writeData(bytes);
            }
            String path = OrgConfigPath.PathBase + beGindex + "/wmodnew/group/"+modId+".oge";
            // The group folder is created before the file is written.
            FileUtils.makeDirs(OrgConfigPath.PathBase + beGindex + "/wmodnew/group/");
            FileBuffer.putString(this.guid,bytes);
            FileBuffer.putString(this.modId,bytes);
            FileBuffer.writeBytesToFile(path,bytes);
            return true;
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }


    /**
     * Fills this object from a file written by writeData. An empty path, another magic or another
     * version return with no change. An exception while reading leaves whatever fields were
     * already read in place. roleDatas must be non-null.
     */
    public void readData(String path){
        if(TextUtils.isEmpty(path)){
            return;
        }
        FileBuffer fileBuffer=new FileBuffer(path);

        String ms = fileBuffer.readFixedString();
        if (!ms.equals(MS)) {
            return;
        }
        int ver = fileBuffer.readInt();
        if (ver != GROUP_VER) {
            return;
        }
        try {
            this.groupName = fileBuffer.readString();
            this.groupId = fileBuffer.readString();
            this.groupVer = fileBuffer.readString();
            this.beGindex = fileBuffer.readString();
            this.guid = fileBuffer.readString();
            this.cdn_url = fileBuffer.readString();
            this.beVer = fileBuffer.readString();
            this.groupTime = fileBuffer.readString();
            this.beUid = fileBuffer.readString();
            this.storyId = fileBuffer.readString();
            roleCount = fileBuffer.readInt();
            // Existing roles are dropped, so reading twice does not duplicate them.
            roleDatas.clear();
            for (int i = 0; i < roleCount; i++) {
                RoleData roleData = new RoleData();
                roleData.readData(fileBuffer);
                roleDatas.add(roleData);
            }
            // This second guid, stored after the role records, replaces the one read above.
            guid = fileBuffer.readString();
            // modId is read from the end of the file, after every role record.
            modId = fileBuffer.readString();
            fileBuffer.clear();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * True only if there is at least one role and, for every role, its mod file exists and
     * modDatas holds that mod id. The first role that fails returns false at once.
     */
    public boolean checkMod(){
        if(roleDatas == null||roleDatas.size() == 0){
            return false;
        }
        boolean succ = false;
        for(RoleData roleData:roleDatas){
            String path = OrgConfigPath.PathBase + beGindex + "/wmodnew/mod/"+roleData.beModId+".oge";
            if(FileUtils.exists(path)&&containsMod(roleData.beModId)){
                succ = true;
            }else{
                succ = false;
                return succ;
            }
        }

        return succ;
    }

    /**
     * Takes each role's mod from the manager's in-memory copy, or else from its mod file. Every
     * role is looked at.
     */
    public void getMods(){
        // A mod found in the manager is preferred over the file, and an id already in modDatas is
        // not added again. A file's mod is added only when ModData.readData returns true.
        for(RoleData roleData:roleDatas){
            String path = OrgConfigPath.PathBase + beGindex + "/wmodnew/mod/"+roleData.beModId+".oge";
            ModData modData = DownWmodManager.getInstance().findModData(roleData.beModId);
            if(modData!=null){
                if(!containsRole(roleData.beModId)){
                    modDatas.add(modData);
                }
                continue;
            }else {
                if(FileUtils.exists(path)){
                    try {
                        ModData modData1 = new ModData();
                        if(!containsRole(roleData.beModId)&&modData1.readData(path)) {

                            modDatas.add(modData1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Checks modDatas, not roleDatas, for an entry with this modId. It creates an empty modDatas
     * when it is null, so callers can add to it right after.
     */
    private boolean containsRole(String Id){
        if(modDatas==null){
            modDatas=new ArrayList<>();
        }
        boolean isContant=false;
        for(ModData data:modDatas){
            try{
                if(TextUtils.equals(data.modId,Id)){
                    isContant=true;
                    break;
                }
            }catch (Exception e){
                e.printStackTrace();
                isContant=false;
            }

        }
        return isContant;
    }

    /**
     * True only when there is at least one mod and every mod has downType 4 and all of its
     * resources done. An empty or null list gives false.
     */
    public boolean isFinish(){
        int sizeMod=modDatas==null?0:modDatas.size();
        if(sizeMod==0){
            return false;
        }else{
            for(int i=0;i<sizeMod;i++){
                if(!(modDatas.get(i).downType==4&&modDatas.get(i).isFinish())){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True if any mod's downTimes has reached 10; an empty or null list gives false.
     */
    public boolean downFailed(){
        int sizeMod=modDatas==null?0:modDatas.size();
        if(sizeMod==0){
            return false;
        }else{
            for(int i=0;i<sizeMod;i++){
                if(modDatas.get(i).downTimes>=10){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 0-100
     * @return
     */
    public int getProgress(){

        // A single mod with downType 4 reports 99. Otherwise the result is done files over all
        // files across every mod. Example: two mods with 3 and 1 files, 2 of them done, give
        // (2/4)*100 = 50. A null modDatas lands in the catch and gives 0.
        try {
            int totalMod=modDatas.size();
            int readedFile=0,totalFile=0;

            if (modDatas.size()>0){
                if(modDatas.get(0).downType== 4&&modDatas.size()-1==0){
                    return 99;
                }else{
                    // afterlength becomes the total size of every mod's resources with
                    // downType 1.
                    afterlength=0;
                    //当前下载进度
                    for(ModData m:modDatas){
                        totalFile+=m.resFileDatas.size();
                        for(int j=0;j<m.resFileDatas.size();j++){
                            if(m.resFileDatas.get(j).downType== 1){
                                readedFile++;
                                afterlength=afterlength+m.resFileDatas.get(j).fileSize;
                            }
                        }
                    }
                }
                // The files of every mod are counted together. With no files, 0/0 is NaN, which
                // casts to 0.
                return (int)((readedFile*1.0f/totalFile)*100f);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return 0;

    }


    /**
     * Sets type from checkMod, so it touches mod files on disk.
     */
    private void getGroupType(){
        if(checkMod()){
            type = 5;
        }
        else{
            type = 0;
        }
    }



    /**
     * Sets the group and every mod to downType 2; modDatas must be non-null.
     */
    public void pause(){

        this.downType= 2;
        for(ModData modData:modDatas){
            modData.downType=2;
        }

    }

    /**
     * Sets the group and every mod to downType 1; modDatas must be non-null.
     */
    public void restart(){

        this.downType=1;
        for(ModData modData:modDatas){
            modData.downType=1;
        }

    }
    /**
     * Runs ModData.checkRes on each mod and stops at the first that fails, logging its id. No mods
     * gives false.
     */
    public boolean checkRes (){

        if(modDatas==null||modDatas.size()==0){
            return  false;
        }
        boolean out=true;
        for(ModData modData:modDatas){
            if(!modData.checkRes()){
                Logger.debug(DownWmodManager.TAG,modData.modId+"check failed!");
                out=false;
                break;
            }
        }
        return out;
    }

    /**
     * Deletes the group file named by modId. Then, for each role whose mod the manager reports as
     * available, it calls that role's deleteModOge with the engine index. Returns false if any
     * step throws.
     */
    public boolean deleteGroupOge(){

        try {
            FileUtils.deleteFile(OrgConfigPath.PathBase + this.beGindex + "/wmodnew/group/"+modId+".oge");
            for(RoleData data:roleDatas){
                if(DownWmodManager.getInstance().isModAvailable(beGindex, groupId,data.beModId)){
                    data.deleteModOge(beGindex);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes the whole group folder of this engine index, so every group file there goes, not
     * only this one.
     */
    public boolean onlyDeleteGroupOge(){

        try {
            String path= OrgConfigPath.PathBase + this.beGindex + "/wmodnew/group/";
            FileBuffer.deleteRecursive(new File(path));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Unlike containsRole, leaves a null modDatas alone and returns false.
     */
    public boolean containsMod(String Id){
        if(modDatas==null){
           return false;
        }
        boolean isContant=false;
        for(ModData data: modDatas){
            if(TextUtils.equals(data.modId,Id)){
                isContant=true;
                break;
            }
        }
        return isContant;
    }
    /**
     * Matches against the roles' beModId, so it works before modDatas is filled.
     */
    public boolean containsModFromRoleDatas(String Id){
        if(roleDatas==null){
            return false;
        }
        boolean isContant=false;
        for(RoleData data: roleDatas){
            if(TextUtils.equals(data.beModId,Id)){
                isContant=true;
                break;
            }
        }
        return isContant;
    }

    /**
     * Compares two version strings as whole numbers, counting an empty or non-digit string as 0.
     * Example: "4" vs "3" is true, while "1.2" vs "1" is false because "1.2" counts as 0. A digit
     * string too large for an int throws and gives false.
     */
    private boolean isBiger(String online,String local){
        try {
            int onlineNum = 0;
            int localNum = 0;
            if (!TextUtils.isEmpty(online) && TextUtils.isDigitsOnly(online)) {
                onlineNum = Integer.valueOf(online);
            }
            if (!TextUtils.isEmpty(local) && TextUtils.isDigitsOnly(local)) {
                localNum = Integer.valueOf(local);
            }
            return onlineNum > localNum;
        }
        catch (NumberFormatException nex){
            nex.printStackTrace();
        }
        return false;
    }

    /**
     * Only checks that the mod file exists, not that its download finished.
     */
    public static boolean isHaveModDown(String gIndex,int modId){
        try {
            String path = OrgConfigPath.PathBase + gIndex + "/wmodnew/mod/"+modId+".oge";
            File file = new File(path);
            if(file.exists()){
                return  true;
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the file name from the groupId argument, while the instance methods use modId.
     */
    public static void removeGroup(String groupId,String gIndex){
        try {
            String path = OrgConfigPath.PathBase + gIndex + "/wmodnew/group/"+groupId+".oge";
            FileUtils.deleteFile(path);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Marks every mod's isDownOneTime; a null list is skipped.
     */
    public void setDownOneTime(){
        if(modDatas != null){
            for(int i = 0,size = modDatas.size();i < size;i ++){
                modDatas.get(i).isDownOneTime = true;
            }
        }
    }

    public String getModId() {
        return modId;
    }

    public void setModId(String modId) {
        this.modId = modId;
    }

    /**
     * Like checkMod, but it reads each mod file's saved downType instead of looking in modDatas.
     * Returns true only when every role has a file whose header reads and shows downType 4. A
     * missing file, an unreadable header, an unfinished mod, an exception or no roles give false.
     */
    public boolean checkModStart(){
        try {
            if(roleDatas == null||roleDatas.size() == 0){
                return false;
            }
            boolean succ = false;
            for(RoleData roleData:roleDatas){
                String path = OrgConfigPath.PathBase + beGindex + "/wmodnew/mod/"+roleData.beModId+".oge";
                if(FileUtils.exists(path)){
                    ModData modData = new ModData();
                    if(modData.readDataStart(path)){
                        if(modData != null && modData.downType != 4){//说明mod中有资源没有 下载 完成
                            return false;
                        }else{
                            succ = true;
                        }
                    }else{
                        return false;
                    }
                }else{
                    return  false;
                }
            }
            return  succ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
